/*
 * Converts SillyPolyHost2 values to and from JSON with Jackson's streaming generator and parser.
 * Writing emits one object per value. Field s is always written, and o is written only when its
 * Optional holds a value. Each polymorphic value goes to MarshalingSupport together with the
 * SillySub2 and SillySub3 marshalers. Reading walks the object's field tokens and hands each name
 * to a per-attribute reader that fills an ImmutableSillyPolyHost2 builder, then builds once
 * END_OBJECT is reached. Each reader must leave the parser on the last token of its value, so the
 * next nextToken lands on a field name or the closing brace.
 */
package org.immutables.generate.silly;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.common.marshal.Marshaler;
import org.immutables.common.marshal.internal.MarshalingSupport;

@ParametersAreNonnullByDefault
final class _Marshaling_SillyPolyHost2 {
  private _Marshaling_SillyPolyHost2() {}

  /**
   * Wraps the elements in one JSON array, so an empty iterable yields [].
   */
  static void marshalIterableOfSillyPolyHost2(JsonGenerator g, Iterable<SillyPolyHost2> it)
      throws IOException {
    g.writeStartArray();
    for (SillyPolyHost2 i : it) {
      marshalSillyPolyHost2(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillyPolyHost2(JsonGenerator g, SillyPolyHost2 i) throws IOException {
    g.writeStartObject();
    g.writeFieldName("s");
    // The same two marshalers, in the same order, are offered for s and o when writing and when
    // reading.
    MarshalingSupport.marshalWithOneOfMarshalers(
        g,
        i.s(),
        new Marshaler[] {
            SillySub2Marshaler.instance(),
            SillySub3Marshaler.instance()});
    // An absent o writes no field at all rather than null, and the reader leaves o unset when the
    // field is missing.
    Optional<SillyAbstract> oValue = i.o();
    if (oValue.isPresent()) {
      g.writeFieldName("o");
      SillyAbstract unwrappedoValue = oValue.get();
      MarshalingSupport.marshalWithOneOfMarshalers(
          g,
          unwrappedoValue,
          new Marshaler[] {
              SillySub2Marshaler.instance(),
              SillySub3Marshaler.instance()});
    }
    g.writeEndObject();
  }

  /**
   * Passes SillyPolyHost2 as the type name on every check, so each message carries the type, the
   * attribute and the expected type.
   */
  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyPolyHost2", attributeName, attributeType, message);
  }

  /**
   * Accepts an array of objects, or an object whose field values are objects, with the keys
   * dropped. For {"a":{...},"b":{...}} the loop sees FIELD_NAME a, steps onto its START_OBJECT and
   * reads one host, then repeats for b, which gives a list of two.
   */
  static Iterable<SillyPolyHost2> unmarshalIterableOfSillyPolyHost2(JsonParser p)
      throws IOException {
    List<SillyPolyHost2> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        p.nextToken();
        result.add(unmarshalSillyPolyHost2(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillyPolyHost2>",
          t);
      // Each nextToken lands on an element's START_OBJECT, and unmarshalSillyPolyHost2 consumes up
      // to its END_OBJECT, so the following call reaches the next element or END_ARRAY.
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyPolyHost2(p));
      }
    }
    return result;
  }

  /**
   * Expects the parser to already sit on START_OBJECT. attributeName lives outside the try so that
   * a JsonParseException is reported with the field being read, or with the empty string if the
   * failure comes before the first field.
   */
  static SillyPolyHost2 unmarshalSillyPolyHost2(JsonParser p)
      throws IOException {
    ImmutableSillyPolyHost2.Builder builder = ImmutableSillyPolyHost2.builder();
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
      ImmutableSillyPolyHost2.Builder builder,
      String attributeName)
      throws IOException {
    // Names without a case fall to the default branch and are skipped, so extra JSON fields do not
    // stop a read.
    switch (attributeName) {
    case "s":
      unmarshalAttributeS(p, builder);
      break;
    case "o":
      unmarshalAttributeO(p, builder);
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
    // A scalar is fully consumed by the single nextToken. For a container, skipChildren moves to
    // the matching end; for "x":[1,[2]] it stops on the outer END_ARRAY.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  private static void unmarshalAttributeS(
      JsonParser p,
      ImmutableSillyPolyHost2.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    // Unlike o, s has no null check, so an explicit null is handed to the marshalers as is.
    SillyAbstract value = (SillyAbstract) MarshalingSupport.unmarshalWithOneOfMarshalers(
        p,
        "SillyPolyHost2",
        "s",
        "SillyAbstract",
        new Marshaler[] {
            SillySub2Marshaler.instance(),
            SillySub3Marshaler.instance()});
    builder.s(value);
  }

  private static void unmarshalAttributeO(
      JsonParser p,
      ImmutableSillyPolyHost2.Builder builder)
      throws IOException {
    // A JSON null for o is consumed here and leaves o unset, which gives the same result as
    // omitting the field.
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t != JsonToken.VALUE_NULL) {
      SillyAbstract value = (SillyAbstract) MarshalingSupport.unmarshalWithOneOfMarshalers(
          p,
          "SillyPolyHost2",
          "o",
          "SillyAbstract",
          new Marshaler[] {
              SillySub2Marshaler.instance(),
              SillySub3Marshaler.instance()});
      builder.o(value);
    }
  }
}
