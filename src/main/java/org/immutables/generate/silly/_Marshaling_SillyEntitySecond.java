/*
 * Writes each SillyEntitySecond as an object holding only its id, and reads such objects back
 * through the generated builder. Reading starts from the parser's current token, so callers must
 * already have advanced onto the opening brace or bracket. Each attribute reader then pulls its
 * own value token. Field names other than "_id" are skipped. Failed checks and parse errors go to
 * MarshalingSupport.ensureCondition, tagged with the type name.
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
import org.immutables.common.repository.Id;

/**
 * Streams SillyEntitySecond values to and from JSON as {"_id": id}, the id written as MongoDB's extended JSON.
 */
@ParametersAreNonnullByDefault
final class _Marshaling_SillyEntitySecond {
  private _Marshaling_SillyEntitySecond() {}

  /**
   * Writes the values in iteration order as one JSON array; an empty iterable gives [].
   */
  static void marshalIterableOfSillyEntitySecond(JsonGenerator g, Iterable<SillyEntitySecond> it)
      throws IOException {
    g.writeStartArray();
    for (SillyEntitySecond i : it) {
      marshalSillyEntitySecond(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillyEntitySecond(JsonGenerator g, SillyEntitySecond i) throws IOException {
    g.writeStartObject();
    g.writeFieldName("_id");
    BuiltinMarshalingRoutines.marshal(g, i.id());
    g.writeEndObject();
  }

  /**
   * Passes each check on with this type's name, so a report names SillyEntitySecond and the
   * attribute in question.
   */
  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyEntitySecond", attributeName, attributeType, message);
  }

  /**
   * Accepts two shapes: an array of objects, or an object whose field values are the items, with
   * the field names dropped. For example {"x":{...},"y":{...}} yields two items in document order.
   */
  static Iterable<SillyEntitySecond> unmarshalIterableOfSillyEntitySecond(JsonParser p)
      throws IOException {
    List<SillyEntitySecond> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Moves from the field name onto its value, because unmarshalSillyEntitySecond reads from
        // the current token.
        p.nextToken();
        result.add(unmarshalSillyEntitySecond(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillyEntitySecond>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyEntitySecond(p));
      }
    }
    return result;
  }

  static SillyEntitySecond unmarshalSillyEntitySecond(JsonParser p)
      throws IOException {
    ImmutableSillyEntitySecond.Builder builder = ImmutableSillyEntitySecond.builder();
    // Holds the last field name seen, so a parse error can be reported against it; it stays empty
    // if the error comes before the first field.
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
      ImmutableSillyEntitySecond.Builder builder,
      String attributeName)
      throws IOException {
    switch (attributeName) {
    case "_id":
      unmarshalAttributeId(p, builder);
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
    // A scalar is consumed by nextToken itself. For an object or array, skipChildren stops on the
    // matching end token, so the caller's next nextToken lands on the following field.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  private static void unmarshalAttributeId(
      JsonParser p,
      ImmutableSillyEntitySecond.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    // The typed null argument fixes the call to the Id type.
    Id value = BuiltinMarshalingRoutines.unmarshal(
        p,
        (Id) null,
        Id.class);
    builder.id(value);
  }
}
