/*
 * Writes each SillySub3 as an object whose "b" array holds its doubles, leaving "b" out when the
 * list is empty, and reads such objects back into the generated builder. The reader starts from
 * the parser's current token and walks the fields. It sends "b" to a reader that adds elements one
 * at a time and skips any other field. Checks and parse errors are reported through
 * MarshalingSupport.ensureCondition with this type's name.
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
 * Streams SillySub3 values to and from JSON as {"b": [double, ...]}.
 */
@ParametersAreNonnullByDefault
final class _Marshaling_SillySub3 {
  private _Marshaling_SillySub3() {}

  static void marshalIterableOfSillySub3(JsonGenerator g, Iterable<SillySub3> it)
      throws IOException {
    g.writeStartArray();
    for (SillySub3 i : it) {
      marshalSillySub3(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillySub3(JsonGenerator g, SillySub3 i) throws IOException {
    g.writeStartObject();
    List<Double> bCollection = i.b();
    // Leaving out an empty list keeps the output at {}, which reads back with no elements added.
    if (!bCollection.isEmpty()) {
      g.writeArrayFieldStart("b");
      // Each Double is unboxed to double before being written.
      for (double e : bCollection) {
        BuiltinMarshalingRoutines.marshal(g, e);
      }
      g.writeEndArray();
    }
    g.writeEndObject();
  }

  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillySub3", attributeName, attributeType, message);
  }

  /**
   * Takes an array of objects, or an object whose field values are the objects; the field names
   * are dropped.
   */
  static Iterable<SillySub3> unmarshalIterableOfSillySub3(JsonParser p)
      throws IOException {
    List<SillySub3> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Advances onto the value so the item reader starts at its brace.
        p.nextToken();
        result.add(unmarshalSillySub3(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillySub3>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillySub3(p));
      }
    }
    return result;
  }

  static SillySub3 unmarshalSillySub3(JsonParser p)
      throws IOException {
    ImmutableSillySub3.Builder builder = ImmutableSillySub3.builder();
    // Tracks the current field for error reports; it stays empty until the first field name is
    // read.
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
      ImmutableSillySub3.Builder builder,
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
    // Nested objects and arrays are skipped to their end token, so the field loop continues with
    // the next field.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  /**
   * Takes either an array of numbers or a single number, which is added as a one-item list; null
   * adds nothing.
   */
  private static void unmarshalAttributeB(
      JsonParser p,
      ImmutableSillySub3.Builder builder)
      throws IOException {
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t == JsonToken.START_ARRAY) {
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        // Any scalar passes. Integer tokens are converted by getDoubleValue, so [1, 2.5] adds 1.0
        // and then 2.5.
        ensure(
            t.isScalarValue(),
            "b",
            "double",
            t);
        double value = p.getDoubleValue();
        builder.addB(value);
      }
    } else if (t != JsonToken.VALUE_NULL) {
      // The same check applies to a lone value; {"b": 4} adds 4.0.
      ensure(
          t.isScalarValue(),
          "b",
          "double",
          t);
      double value = p.getDoubleValue();
      builder.addB(value);
    }
  }
}
