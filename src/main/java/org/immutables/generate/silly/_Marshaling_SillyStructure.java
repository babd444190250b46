/*
 * Converts SillyStructure values to and from JSON with Jackson's streaming API. Writing emits the
 * attributes in a fixed order. It leaves out opt3 and tup3 when their Optionals are absent and
 * subs6 when the list is empty, and it delegates nested substructures and tuples to
 * SillySubstructureMarshaler and SillyTuplieMarshaler. Reading starts on the object's START_OBJECT
 * and routes each field name to a reader. That reader advances onto the value, checks the token
 * for primitive attributes, and sets the value on an ImmutableSillyStructure builder. Unknown
 * fields are skipped, and the object is built once END_OBJECT is seen.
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

import org.immutables.common.marshal.internal.BuiltinMarshalingRoutines;
import org.immutables.common.marshal.internal.MarshalingSupport;

@ParametersAreNonnullByDefault
final class _Marshaling_SillyStructure {
  private _Marshaling_SillyStructure() {}

  static void marshalIterableOfSillyStructure(JsonGenerator g, Iterable<SillyStructure> it)
      throws IOException {
    g.writeStartArray();
    for (SillyStructure i : it) {
      marshalSillyStructure(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillyStructure(JsonGenerator g, SillyStructure i) throws IOException {
    g.writeStartObject();
    g.writeFieldName("attr1");
    BuiltinMarshalingRoutines.marshal(g, i.attr1());
    g.writeFieldName("flag2");
    BuiltinMarshalingRoutines.marshal(g, i.flag2());
    Optional<Integer> opt3Value = i.opt3();
    if (opt3Value.isPresent()) {
      g.writeFieldName("opt3");
      // Unboxes the Integer to int before writing, so the int overload of marshal is chosen.
      int unwrappedopt3Value = opt3Value.get();
      BuiltinMarshalingRoutines.marshal(g, unwrappedopt3Value);
    }
    g.writeFieldName("very4");
    BuiltinMarshalingRoutines.marshal(g, i.very4());
    g.writeFieldName("wet5");
    BuiltinMarshalingRoutines.marshal(g, i.wet5());
    List<SillySubstructure> subs6Collection = i.subs6();
    // An empty subs6 writes nothing rather than []. On reading, a missing subs6 adds no elements,
    // so an empty list still reads back empty.
    if (!subs6Collection.isEmpty()) {
      // writeArrayFieldStart writes the field name and the opening bracket in one call, and the
      // writeEndArray below closes it.
      g.writeArrayFieldStart("subs6");
      for (SillySubstructure e : subs6Collection) {
        SillySubstructureMarshaler.marshal(g, e);
      }
      g.writeEndArray();
    }
    g.writeFieldName("nest7");
    SillySubstructureMarshaler.marshal(g, i.nest7());
    Optional<SillyTuplie> tup3Value = i.tup3();
    if (tup3Value.isPresent()) {
      g.writeFieldName("tup3");
      SillyTuplie unwrappedtup3Value = tup3Value.get();
      SillyTuplieMarshaler.marshal(g, unwrappedtup3Value);
    }
    g.writeFieldName("int9");
    BuiltinMarshalingRoutines.marshal(g, i.int9());
    g.writeEndObject();
  }

  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyStructure", attributeName, attributeType, message);
  }

  /**
   * Reads a JSON array of structures, or an object whose values are structures with the keys
   * ignored. Any other starting token fails the START_ARRAY check.
   */
  static Iterable<SillyStructure> unmarshalIterableOfSillyStructure(JsonParser p)
      throws IOException {
    List<SillyStructure> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Moves from the key onto its value, which must be the START_OBJECT that
        // unmarshalSillyStructure checks for.
        p.nextToken();
        result.add(unmarshalSillyStructure(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillyStructure>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyStructure(p));
      }
    }
    return result;
  }

  /**
   * Requires the parser on START_OBJECT and leaves it on the matching END_OBJECT. This lets the
   * iterable reader step straight to the next element.
   */
  static SillyStructure unmarshalSillyStructure(JsonParser p)
      throws IOException {
    ImmutableSillyStructure.Builder builder = ImmutableSillyStructure.builder();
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
      // A parse error raised while reading any attribute becomes a failed check, tagged with the
      // last field name seen and ? as the type.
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
      ImmutableSillyStructure.Builder builder,
      String attributeName)
      throws IOException {
    // Each case reads exactly one value. A name repeated in the JSON runs its reader again on the
    // second value.
    switch (attributeName) {
    case "attr1":
      unmarshalAttributeAttr1(p, builder);
      break;
    case "flag2":
      unmarshalAttributeFlag2(p, builder);
      break;
    case "opt3":
      unmarshalAttributeOpt3(p, builder);
      break;
    case "very4":
      unmarshalAttributeVery4(p, builder);
      break;
    case "wet5":
      unmarshalAttributeWet5(p, builder);
      break;
    case "subs6":
      unmarshalAttributeSubs6(p, builder);
      break;
    case "nest7":
      unmarshalAttributeNest7(p, builder);
      break;
    case "tup3":
      unmarshalAttributeTup3(p, builder);
      break;
    case "int9":
      unmarshalAttributeInt9(p, builder);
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
    // A scalar needs no further work because the nextToken above already consumed it, while a
    // container is skipped whole.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  private static void unmarshalAttributeAttr1(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    String value = BuiltinMarshalingRoutines.unmarshal(
        p,
        (String) null,
        String.class);
    builder.attr1(value);
  }

  private static void unmarshalAttributeFlag2(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    // Arguments are evaluated left to right, so nextToken moves onto the value before
    // getCurrentToken fetches it for the message. Swapping them would report the field-name token
    // instead.
    ensure(
        p.nextToken().isScalarValue(),
        "flag2",
        "boolean",
        p.getCurrentToken());
    // The check only requires a scalar token, so a string or number still reaches getBooleanValue,
    // and the parser then decides whether it is accepted.
    boolean value = p.getBooleanValue();
    builder.flag2(value);
  }

  private static void unmarshalAttributeOpt3(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t != JsonToken.VALUE_NULL) {
      // The null test comes before the scalar check, so null means absent here instead of failing
      // the check.
      ensure(
          t.isScalarValue(),
          "opt3",
          "Optional<Integer>",
          t);
      int value = p.getIntValue();
      builder.opt3(value);
    }
  }

  private static void unmarshalAttributeVery4(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    ensure(
        p.nextToken().isScalarValue(),
        "very4",
        "long",
        p.getCurrentToken());
    // The value is read as a long, so a number beyond int range such as 3000000000 is kept whole.
    long value = p.getLongValue();
    builder.very4(value);
  }

  private static void unmarshalAttributeWet5(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    ensure(
        p.nextToken().isScalarValue(),
        "wet5",
        "double",
        p.getCurrentToken());
    // getDoubleValue also accepts integer tokens, so a JSON 5 reads as 5.0.
    double value = p.getDoubleValue();
    builder.wet5(value);
  }

  private static void unmarshalAttributeSubs6(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    // Accepts three shapes: an array adds each element in order, a single non-null value adds just
    // that one, and null adds nothing. For [{...},{...}] addSubs6 runs twice, and for a bare {...}
    // it runs once.
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t == JsonToken.START_ARRAY) {
      // Each nextToken lands on an element's first token, and the substructure marshaler reads
      // from there.
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        SillySubstructure value = SillySubstructureMarshaler.unmarshal(
            p,
            (SillySubstructure) null,
            SillySubstructure.class);
        builder.addSubs6(value);
      }
    } else if (t != JsonToken.VALUE_NULL) {
      SillySubstructure value = SillySubstructureMarshaler.unmarshal(
          p,
          (SillySubstructure) null,
          SillySubstructure.class);
      builder.addSubs6(value);
    }
  }

  private static void unmarshalAttributeNest7(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    // nest7 has no null check, so the substructure marshaler receives whatever token follows,
    // including a null.
    SillySubstructure value = SillySubstructureMarshaler.unmarshal(
        p,
        (SillySubstructure) null,
        SillySubstructure.class);
    builder.nest7(value);
  }

  private static void unmarshalAttributeTup3(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    // An explicit null leaves tup3 unset, which matches the writer omitting an absent tuple.
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t != JsonToken.VALUE_NULL) {
      SillyTuplie value = SillyTuplieMarshaler.unmarshal(
          p,
          (SillyTuplie) null,
          SillyTuplie.class);
      builder.tup3(value);
    }
  }

  private static void unmarshalAttributeInt9(
      JsonParser p,
      ImmutableSillyStructure.Builder builder)
      throws IOException {
    ensure(
        p.nextToken().isScalarValue(),
        "int9",
        "int",
        p.getCurrentToken());
    // Any scalar passes the check above, so a quoted number or a boolean reaches getIntValue and
    // the parser decides how to treat it.
    int value = p.getIntValue();
    builder.int9(value);
  }
}
