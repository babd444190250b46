package org.immutables.common.marshal.internal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.common.repository.Id;

/**
 * Marshaling of the built-in attribute types.
 */
@ParametersAreNonnullByDefault
public final class BuiltinMarshalingRoutines {
  private BuiltinMarshalingRoutines() {}

  public static void marshal(JsonGenerator generator, String value) throws IOException {
    generator.writeString(value);
  }

  public static void marshal(JsonGenerator generator, int value) throws IOException {
    generator.writeNumber(value);
  }

  public static void marshal(JsonGenerator generator, long value) throws IOException {
    generator.writeNumber(value);
  }

  public static void marshal(JsonGenerator generator, double value) throws IOException {
    generator.writeNumber(value);
  }

  public static void marshal(JsonGenerator generator, boolean value) throws IOException {
    generator.writeBoolean(value);
  }

  /**
   * Reads the string at the current token.
   * @param parser positioned on the value
   * @param stringNull only selects this overload
   * @param expectedClass only selects this overload
   * @return the string
   * @throws JsonParseException when the current token is not a string
   */
  public static String unmarshal(
      JsonParser parser,
      @Nullable String stringNull,
      Class<?> expectedClass) throws IOException {
    // The parser is not advanced. The caller puts it on the value, and it stays there, since a
    // string is a single token.
    JsonToken t = parser.getCurrentToken();
    // A JSON null is rejected too, because VALUE_NULL is not a string token.
    if (t != JsonToken.VALUE_STRING) {
      throw new JsonParseException(parser, "Expected string, found " + t);
    }
    return parser.getText();
  }

  /**
   * Writes the id as MongoDB's extended JSON, {@code {"$oid": "<hex>"}}.
   */
  public static void marshal(JsonGenerator generator, Id value) throws IOException {
    generator.writeStartObject();
    // Id.toString writes the 24 hex digits that Id.from reads back.
    generator.writeStringField("$oid", value.toString());
    generator.writeEndObject();
  }

  /**
   * Reads an id written as {@code {"$oid": "<hex>"}}, leaving the parser on its end.
   * @param parser positioned on the id's start
   * @param idNull only selects this overload
   * @param expectedClass only selects this overload
   * @return the id
   * @throws JsonParseException when the current value is not an id
   */
  public static Id unmarshal(
      JsonParser parser,
      @Nullable Id idNull,
      Class<?> expectedClass) throws IOException {
    // The checks short-circuit, so each nextToken runs only after the token before it matched. The
    // error then names the first token that differed. "$oid" must be the first field.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT
        || parser.nextToken() != JsonToken.FIELD_NAME
        || !parser.getCurrentName().equals("$oid")
        || parser.nextToken() != JsonToken.VALUE_STRING) {
      throw new JsonParseException(parser, "Expected {\"$oid\": \"<hex>\"}, found " + parser.getCurrentToken());
    }
    // Text of the wrong size or with non-hex characters fails in Id.from with
    // IllegalArgumentException, not JsonParseException.
    Id id = Id.from(parser.getText());
    // A field after "$oid" is rejected. On success the parser rests on END_OBJECT, the id's last
    // token.
    if (parser.nextToken() != JsonToken.END_OBJECT) {
      throw new JsonParseException(parser, "Expected the end of the id, found " + parser.getCurrentToken());
    }
    return id;
  }
}
