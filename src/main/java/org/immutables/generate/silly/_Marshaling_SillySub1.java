/*
 * Writes each SillySub1 as an object with its int attribute under "a", and reads such objects back
 * into the generated builder. Reading starts from the parser's current token. unmarshalAttribute
 * sends "a" to an int reader and skips every other field, including object and array values.
 * Failed checks and parse errors go to MarshalingSupport.ensureCondition, named with this type and
 * the attribute.
 */
package org.immutables.generate.silly;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.common.marshal.internal.BuiltinMarshalingRoutines;
import org.immutables.common.marshal.internal.MarshalingSupport;

/**
 * Streams SillySub1 values to and from JSON as {"a": int}.
 */
@ParametersAreNonnullByDefault
final class _Marshaling_SillySub1 {
  private _Marshaling_SillySub1() {}

  static void marshalIterableOfSillySub1(JsonGenerator g, Iterable<SillySub1> it)
      throws IOException {
    g.writeStartArray();
    for (SillySub1 i : it) {
      marshalSillySub1(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillySub1(JsonGenerator g, SillySub1 i) throws IOException {
    g.writeStartObject();
    g.writeFieldName("a");
    BuiltinMarshalingRoutines.marshal(g, i.a());
    g.writeEndObject();
  }

  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillySub1", attributeName, attributeType, message);
  }

  /**
   * Accepts either [{"a":1},{"a":2}] or {"p":{"a":1},"q":{"a":2}}; both yield two values, in
   * document order.
   */
  static Iterable<SillySub1> unmarshalIterableOfSillySub1(JsonParser p)
      throws IOException {
    List<SillySub1> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Moves past the field name onto the value object.
        p.nextToken();
        result.add(unmarshalSillySub1(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillySub1>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillySub1(p));
      }
    }
    return result;
  }

  static SillySub1 unmarshalSillySub1(JsonParser p)
      throws IOException {
    ImmutableSillySub1.Builder builder = ImmutableSillySub1.builder();
    // Starts empty, so an error before the first field name is reported with no attribute.
    String attributeName = "";
    try {
      JsonToken t = p.getCurrentToken();
      ensure(
          t == JsonToken.START_OBJECT,
          "new {",
          "",
          t);
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);

        attributeName = p.getText();
        // A repeated "a" field calls builder.a again with the later value.
        unmarshalAttribute(p, builder, attributeName);
      }
    } catch (JsonParseException jsonParse) {
      ensure(
          false,
          attributeName,
          "?",
          jsonParse.getMessage());
    }
    return builder.build();
  }

  private static void unmarshalAttribute(
      JsonParser p,
      ImmutableSillySub1.Builder builder,
      String attributeName)
      throws IOException {
    switch (attributeName) {
    case "a":
      unmarshalAttributeA(p, builder);
      break;
    default:
      unmarshalUnknownAttribute(p, attributeName);
      break;
    }
  }

  private static void unmarshalUnknownAttribute(
      JsonParser p,
      String attributeName)
      throws IOException {
    // Allows unknown arrays/objects to be ignored
    JsonToken t = p.nextToken();
    // Scalars need no further step; skipChildren moves over a whole nested object or array.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  private static void unmarshalAttributeA(
      JsonParser p,
      ImmutableSillySub1.Builder builder)
      throws IOException {
    // The check advances to the value token first. Any scalar passes, including strings, booleans
    // and null, so the conversion to int is left to getIntValue.
    ensure(
        p.nextToken().isScalarValue(),
        "a",
        "int",
        p.getCurrentToken());
    int value = p.getIntValue();
    builder.a(value);
  }
}
