/*
 * Writes each SillySub2 as an object with its string attribute under "b", and reads such objects
 * back into the generated builder. Reading begins at the parser's current token and walks the
 * fields until the closing brace, routing "b" to a string reader and skipping the rest. Checks and
 * parse errors are reported through MarshalingSupport.ensureCondition with this type's name.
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
 * Streams SillySub2 values to and from JSON as {"b": string}.
 */
@ParametersAreNonnullByDefault
final class _Marshaling_SillySub2 {
  private _Marshaling_SillySub2() {}

  /**
   * Produces a JSON array with one object per element, in iteration order.
   */
  static void marshalIterableOfSillySub2(JsonGenerator g, Iterable<SillySub2> it)
      throws IOException {
    g.writeStartArray();
    for (SillySub2 i : it) {
      marshalSillySub2(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillySub2(JsonGenerator g, SillySub2 i) throws IOException {
    g.writeStartObject();
    g.writeFieldName("b");
    BuiltinMarshalingRoutines.marshal(g, i.b());
    g.writeEndObject();
  }

  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillySub2", attributeName, attributeType, message);
  }

  /**
   * A leading object means its field values are the items and the field names are ignored;
   * otherwise the token must open an array.
   */
  static Iterable<SillySub2> unmarshalIterableOfSillySub2(JsonParser p)
      throws IOException {
    List<SillySub2> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Reads past the field name so unmarshalSillySub2 sees the item's opening brace.
        p.nextToken();
        result.add(unmarshalSillySub2(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillySub2>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillySub2(p));
      }
    }
    return result;
  }

  static SillySub2 unmarshalSillySub2(JsonParser p)
      throws IOException {
    ImmutableSillySub2.Builder builder = ImmutableSillySub2.builder();
    String attributeName = "";
    try {
      JsonToken t = p.getCurrentToken();
      // The parser must already sit on the opening brace; this method does not advance before
      // checking.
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

        // Kept before dispatch, so a parse failure inside the value is reported against this
        // field.
        attributeName = p.getText();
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
      ImmutableSillySub2.Builder builder,
      String attributeName)
      throws IOException {
    switch (attributeName) {
    case "b":
      unmarshalAttributeB(p, builder);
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
    // skipChildren consumes nested objects and arrays whole; for example {"x":[1,[2]],"b":"v"}
    // skips x and still reads b.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  private static void unmarshalAttributeB(
      JsonParser p,
      ImmutableSillySub2.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    // The value token is handed to BuiltinMarshalingRoutines with a String-typed null, so the call
    // resolves to the String type.
    String value = BuiltinMarshalingRoutines.unmarshal(
        p,
        (String) null,
        String.class);
    builder.b(value);
  }
}
