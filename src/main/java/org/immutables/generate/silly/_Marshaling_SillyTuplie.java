/*
 * Writes each SillyTuplie as {}, and reads objects back into the generated builder without setting
 * anything, because every field name goes to the unknown-field skipper. Reading starts from the
 * parser's current token, checks for an opening brace, then walks field names to the closing
 * brace. Checks and parse errors are reported through MarshalingSupport.ensureCondition under the
 * type name.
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

import org.immutables.common.marshal.internal.MarshalingSupport;

/**
 * Streams SillyTuplie values to and from JSON as an object with no attributes.
 */
@ParametersAreNonnullByDefault
final class _Marshaling_SillyTuplie {
  private _Marshaling_SillyTuplie() {}

  /**
   * Writes one {} per element inside a single array.
   */
  static void marshalIterableOfSillyTuplie(JsonGenerator g, Iterable<SillyTuplie> it)
      throws IOException {
    g.writeStartArray();
    for (SillyTuplie i : it) {
      marshalSillyTuplie(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillyTuplie(JsonGenerator g, SillyTuplie i) throws IOException {
    g.writeStartObject();
    g.writeEndObject();
  }

  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyTuplie", attributeName, attributeType, message);
  }

  /**
   * Reads from an array of objects, or from an object whose field values are objects, dropping the
   * field names.
   */
  static Iterable<SillyTuplie> unmarshalIterableOfSillyTuplie(JsonParser p)
      throws IOException {
    List<SillyTuplie> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Needed to step from the field name onto the item's opening brace.
        p.nextToken();
        result.add(unmarshalSillyTuplie(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillyTuplie>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyTuplie(p));
      }
    }
    return result;
  }

  static SillyTuplie unmarshalSillyTuplie(JsonParser p)
      throws IOException {
    ImmutableSillyTuplie.Builder builder = ImmutableSillyTuplie.builder();
    // Empty until a field name is read; a parse error reports whatever field was last seen.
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
      ImmutableSillyTuplie.Builder builder,
      String attributeName)
      throws IOException {
    // Any field, for example {"k":[1,2]}, is skipped, and no builder call is made whatever the
    // input holds.
    switch (attributeName) {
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
    // Scalars are already consumed; skipChildren passes over a nested object or array to its
    // closing token.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }
}
