/*
 * Walks a SillyPolyHost's fields from the parser's current token, sends "s" to a reader that
 * accepts an array or a lone value, and skips any other field. The writer emits "s" only when the
 * list has elements. The same three marshalers, in the same order, are given to both the writer
 * and the reader, so a change to the candidate list must be made in both places. Check failures
 * and parse errors are reported through MarshalingSupport.ensureCondition under the type name.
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

import org.immutables.common.marshal.Marshaler;
import org.immutables.common.marshal.internal.MarshalingSupport;

/**
 * Streams SillyPolyHost values to and from JSON: "s" is a list of SillyAbstract, each written and read
 * through the marshaler of SillySub1, SillySub2 or SillySub3.
 */
@ParametersAreNonnullByDefault
final class _Marshaling_SillyPolyHost {
  private _Marshaling_SillyPolyHost() {}

  static void marshalIterableOfSillyPolyHost(JsonGenerator g, Iterable<SillyPolyHost> it)
      throws IOException {
    g.writeStartArray();
    for (SillyPolyHost i : it) {
      marshalSillyPolyHost(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillyPolyHost(JsonGenerator g, SillyPolyHost i) throws IOException {
    g.writeStartObject();
    List<SillyAbstract> sCollection = i.s();
    // An empty list writes no "s" field at all, so the output is {}; reading {} adds nothing, so
    // the list round-trips as empty.
    if (!sCollection.isEmpty()) {
      g.writeArrayFieldStart("s");
      for (SillyAbstract e : sCollection) {
        MarshalingSupport.marshalWithOneOfMarshalers(
            g,
            e,
            new Marshaler[] {
                SillySub1Marshaler.instance(),
                SillySub2Marshaler.instance(),
                SillySub3Marshaler.instance()});
      }
      g.writeEndArray();
    }
    g.writeEndObject();
  }

  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyPolyHost", attributeName, attributeType, message);
  }

  /**
   * Accepts an array of host objects, or an object whose field values are hosts, ignoring the
   * field names.
   */
  static Iterable<SillyPolyHost> unmarshalIterableOfSillyPolyHost(JsonParser p)
      throws IOException {
    List<SillyPolyHost> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Steps onto the field's value so the host reader finds its opening brace as the current
        // token.
        p.nextToken();
        result.add(unmarshalSillyPolyHost(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillyPolyHost>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyPolyHost(p));
      }
    }
    return result;
  }

  static SillyPolyHost unmarshalSillyPolyHost(JsonParser p)
      throws IOException {
    ImmutableSillyPolyHost.Builder builder = ImmutableSillyPolyHost.builder();
    // Remembers the field being read, so a JsonParseException is reported against that field
    // rather than the whole object.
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
      ImmutableSillyPolyHost.Builder builder,
      String attributeName)
      throws IOException {
    switch (attributeName) {
    case "s":
      unmarshalAttributeS(p, builder);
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
    // Objects and arrays are skipped to their closing token, which leaves the parser where the
    // field loop expects it.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  /**
   * Takes either an array of values or a single value, which is added as a one-item list; null
   * adds nothing.
   */
  private static void unmarshalAttributeS(
      JsonParser p,
      ImmutableSillyPolyHost.Builder builder)
      throws IOException {
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t == JsonToken.START_ARRAY) {
      // Each loop turn leaves the parser on an element's first token, which is where unmarshalS
      // starts reading.
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        builder.addS(unmarshalS(p));
      }
    } else if (t != JsonToken.VALUE_NULL) {
      builder.addS(unmarshalS(p));
    }
  }

  /**
   * The host type, attribute name and declared element type are passed along with the candidate
   * marshalers.
   */
  private static SillyAbstract unmarshalS(JsonParser p) throws IOException {
    return (SillyAbstract) MarshalingSupport.unmarshalWithOneOfMarshalers(
        p,
        "SillyPolyHost",
        "s",
        "SillyAbstract",
        new Marshaler[] {
            SillySub1Marshaler.instance(),
            SillySub2Marshaler.instance(),
            SillySub3Marshaler.instance()});
  }
}
