/*
 * Converts SillyConfig values to and from JSON through Jackson's streaming API. Writing emits an
 * object with param1 and then param2. Reading walks an object's fields, hands each known name to a
 * per-attribute routine that fills an ImmutableSillyConfig builder, skips unknown names, and
 * builds at the end, so a missing attribute fails only at build time. Each reader expects the
 * parser to be on its starting token already and leaves it on the closing token it consumed.
 */
package org.immutables.service;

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

@ParametersAreNonnullByDefault
final class _Marshaling_SillyConfig {
  private _Marshaling_SillyConfig() {
  }

  static void marshalIterableOfSillyConfig(JsonGenerator generator, Iterable<SillyConfig> iterable)
      throws IOException {
    generator.writeStartArray();
    for (SillyConfig instance : iterable) {
      marshalSillyConfig(generator, instance);
    }
    generator.writeEndArray();
  }

  static void marshalSillyConfig(JsonGenerator generator, SillyConfig instance)
      throws IOException {
    generator.writeStartObject();
    generator.writeFieldName("param1");
    BuiltinMarshalingRoutines.marshal(generator, instance.param1());
    generator.writeFieldName("param2");
    BuiltinMarshalingRoutines.marshal(generator, instance.param2());
    generator.writeEndObject();
  }

  /**
   * Tags each failure with the type name SillyConfig, the attribute and the expected type, so the
   * message points at the field that broke.
   */
  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyConfig", attributeName, attributeType, message);
  }

  static Iterable<SillyConfig> unmarshalIterableOfSillyConfig(JsonParser parser)
      throws IOException {
    List<SillyConfig> result = Lists.newArrayList();
    JsonToken t = parser.getCurrentToken();
    // In object form the field names are thrown away; only the values become elements, in document
    // order.
    if (t == JsonToken.START_OBJECT) {
      while ((t = parser.nextToken()) != JsonToken.END_OBJECT) {
        ensure(t == JsonToken.FIELD_NAME, "*", "", t);
        // Moves from the field name onto the value, which unmarshalSillyConfig requires to be an
        // opening brace.
        parser.nextToken();
        result.add(unmarshalSillyConfig(parser));
      }
    } else {
      ensure(t == JsonToken.START_ARRAY, "*", "List<SillyConfig>", t);
      while ((t = parser.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyConfig(parser));
      }
    }
    return result;
  }

  static SillyConfig unmarshalSillyConfig(JsonParser parser)
      throws IOException {
    ImmutableSillyConfig.Builder builder = ImmutableSillyConfig.builder();
    // Keeps the last field name seen, so a parse error inside a value is reported against that
    // attribute.
    String attributeName = "";
    try {
      JsonToken t = parser.getCurrentToken();
      ensure(t == JsonToken.START_OBJECT, "new {", "", t);
      while ((t = parser.nextToken()) != JsonToken.END_OBJECT) {
        ensure(t == JsonToken.FIELD_NAME, "*", "", t);
        attributeName = parser.getText();
        unmarshalAttribute(parser, builder, attributeName);
      }
    } catch (JsonParseException jsonParse) {
      ensure(false, attributeName, "?", jsonParse.getMessage());
    }
    // Runs after the loop, so an absent field shows up as the builder's IllegalStateException, and
    // a repeated field keeps its last value.
    return builder.build();
  }

  private static void unmarshalAttribute(
      JsonParser parser,
      ImmutableSillyConfig.Builder builder,
      String attributeName)
      throws IOException {
    switch (attributeName) {
    case "param1":
      unmarshalAttributeParam1(parser, builder);
      break;
    case "param2":
      unmarshalAttributeParam2(parser, builder);
      break;
    default:
      unmarshalUnknownAttribute(parser, attributeName);
    }
  }

  private static void unmarshalUnknownAttribute(
      JsonParser parser,
      String attributeName)
      throws IOException {
    // Advances onto the value; for an object or array, skipChildren jumps to the matching close,
    // so a field like "x":[1,{"y":2}] is passed over whole.
    JsonToken t = parser.nextToken();
    if (!t.isScalarValue()) {
      parser.skipChildren();
    }
  }

  private static void unmarshalAttributeParam1(JsonParser parser, ImmutableSillyConfig.Builder builder)
      throws IOException {
    parser.nextToken();
    String value = BuiltinMarshalingRoutines.unmarshal(parser, (String) null, String.class);
    builder.param1(value);
  }

  private static void unmarshalAttributeParam2(JsonParser parser, ImmutableSillyConfig.Builder builder)
      throws IOException {
    // Rejects only structural tokens, such as the opening of an object or array; the int is then
    // read from the current scalar token.
    ensure(parser.nextToken().isScalarValue(), "param2", "int", parser.getCurrentToken());
    builder.param2(parser.getIntValue());
  }
}
