/*
 * Converts SillyStructureWithId values to and from JSON using Jackson's streaming generator and
 * parser. The layout adds a string identifier, written first under the JSON key _id and read back
 * into the builder's id, to the usual attribute set. Optional attributes and an empty subs6 list
 * are left out when writing. Nested values are delegated to SillySubstructureMarshaler and
 * SillyTuplieMarshaler. Reading requires the parser on START_OBJECT and dispatches each field name
 * to a reader that moves onto the value and sets it on an ImmutableSillyStructureWithId builder.
 * Unrecognised fields are skipped, and the object is built after END_OBJECT.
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
final class _Marshaling_SillyStructureWithId {
  private _Marshaling_SillyStructureWithId() {}

  /**
   * Writes every element as an object inside a single array; no elements yield [].
   */
  static void marshalIterableOfSillyStructureWithId(
      JsonGenerator g,
      Iterable<SillyStructureWithId> it)
      throws IOException {
    g.writeStartArray();
    for (SillyStructureWithId i : it) {
      marshalSillyStructureWithId(g, i);
    }
    g.writeEndArray();
  }

  static void marshalSillyStructureWithId(JsonGenerator g, SillyStructureWithId i)
      throws IOException {
    g.writeStartObject();
    // The JSON key is _id while the accessor and builder method are id, so the writer and the
    // dispatch switch must use the same spelling.
    g.writeFieldName("_id");
    BuiltinMarshalingRoutines.marshal(g, i.id());
    g.writeFieldName("attr1");
    BuiltinMarshalingRoutines.marshal(g, i.attr1());
    g.writeFieldName("flag2");
    BuiltinMarshalingRoutines.marshal(g, i.flag2());
    Optional<Integer> opt3Value = i.opt3();
    if (opt3Value.isPresent()) {
      g.writeFieldName("opt3");
      // Unboxing to int happens only inside the presence check, so an absent opt3 never reaches
      // get().
      int unwrappedopt3Value = opt3Value.get();
      BuiltinMarshalingRoutines.marshal(g, unwrappedopt3Value);
    }
    g.writeFieldName("very4");
    BuiltinMarshalingRoutines.marshal(g, i.very4());
    g.writeFieldName("wet5");
    BuiltinMarshalingRoutines.marshal(g, i.wet5());
    List<SillySubstructure> subs6Collection = i.subs6();
    // Omitting an empty list keeps the output shorter, and reading it back still gives an empty
    // list because no addSubs6 call is made.
    if (!subs6Collection.isEmpty()) {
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

  /**
   * Tags every check with the type name SillyStructureWithId, so failures identify both the type
   * and the attribute.
   */
  private static void ensure(boolean condition, String attributeName, String attributeType, Object message) {
    MarshalingSupport.ensureCondition(condition, "SillyStructureWithId", attributeName, attributeType, message);
  }

  /**
   * Takes either a JSON array of objects, or an object whose field values are objects; for the
   * object form only the values are kept. A top-level string fails the START_ARRAY check.
   */
  static Iterable<SillyStructureWithId> unmarshalIterableOfSillyStructureWithId(JsonParser p)
      throws IOException {
    List<SillyStructureWithId> result = Lists.newArrayList();
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.START_OBJECT) {
      while ((t = p.nextToken()) != JsonToken.END_OBJECT) {
        ensure(
            t == JsonToken.FIELD_NAME,
            "*",
            "",
            t);
        // Steps past the key onto the value so the single-object reader starts on its
        // START_OBJECT.
        p.nextToken();
        result.add(unmarshalSillyStructureWithId(p));
      }
    } else {
      ensure(
          t == JsonToken.START_ARRAY,
          "*",
          "List<SillyStructureWithId>",
          t);
      while ((t = p.nextToken()) != JsonToken.END_ARRAY) {
        result.add(unmarshalSillyStructureWithId(p));
      }
    }
    return result;
  }

  /**
   * The parser must start on START_OBJECT and ends on the matching END_OBJECT. That ending
   * position is what lets list and map readers continue with the next token.
   */
  static SillyStructureWithId unmarshalSillyStructureWithId(JsonParser p)
      throws IOException {
    ImmutableSillyStructureWithId.Builder builder = ImmutableSillyStructureWithId.builder();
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
      // Reports any JsonParseException from the loop under the field that was being read, with ?
      // for the type, since the expected type is not known here.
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
      ImmutableSillyStructureWithId.Builder builder,
      String attributeName)
      throws IOException {
    // A JSON field spelled id rather than _id has no case, falls to the default branch and is
    // skipped.
    switch (attributeName) {
    case "_id":
      unmarshalAttributeId(p, builder);
      break;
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
    // For a scalar, the nextToken above already consumed the value. For {"a":{"b":1}} skipChildren
    // stops on the outer END_OBJECT.
    if (!t.isScalarValue()) {
      p.skipChildren(); // Ignore unrecognized object
    }
  }

  private static void unmarshalAttributeId(
      JsonParser p,
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    // The id is read through the same String routine as attr1, with null as the default passed in.
    String value = BuiltinMarshalingRoutines.unmarshal(
        p,
        (String) null,
        String.class);
    builder.id(value);
  }

  private static void unmarshalAttributeAttr1(
      JsonParser p,
      ImmutableSillyStructureWithId.Builder builder)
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
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    // nextToken is evaluated before getCurrentToken, so the failure message shows the value token
    // that was rejected.
    ensure(
        p.nextToken().isScalarValue(),
        "flag2",
        "boolean",
        p.getCurrentToken());
    boolean value = p.getBooleanValue();
    builder.flag2(value);
  }

  private static void unmarshalAttributeOpt3(
      JsonParser p,
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t != JsonToken.VALUE_NULL) {
      // Runs only for a non-null token, so "opt3": null is accepted and simply leaves opt3 unset.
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
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    ensure(
        p.nextToken().isScalarValue(),
        "very4",
        "long",
        p.getCurrentToken());
    // Read as a long, so large values such as 3000000000 do not need to fit in an int.
    long value = p.getLongValue();
    builder.very4(value);
  }

  private static void unmarshalAttributeWet5(
      JsonParser p,
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    ensure(
        p.nextToken().isScalarValue(),
        "wet5",
        "double",
        p.getCurrentToken());
    // Integer tokens are accepted too, and 7 is read as 7.0.
    double value = p.getDoubleValue();
    builder.wet5(value);
  }

  private static void unmarshalAttributeSubs6(
      JsonParser p,
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    // An array adds each element, a single object adds one element, and null adds none. Repeated
    // subs6 fields each call addSubs6 again for their values.
    JsonToken t = p.nextToken();
    // We skip attribute if value is explicitly null
    if (t == JsonToken.START_ARRAY) {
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
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    // Advance to the value token
    p.nextToken();
    // No null check here, so an explicit null for nest7 is passed straight to the substructure
    // marshaler.
    SillySubstructure value = SillySubstructureMarshaler.unmarshal(
        p,
        (SillySubstructure) null,
        SillySubstructure.class);
    builder.nest7(value);
  }

  private static void unmarshalAttributeTup3(
      JsonParser p,
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    // A null tuple is skipped and leaves tup3 unset, the same as when the writer omits an absent
    // tup3.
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
      ImmutableSillyStructureWithId.Builder builder)
      throws IOException {
    ensure(
        p.nextToken().isScalarValue(),
        "int9",
        "int",
        p.getCurrentToken());
    // Relies on the scalar check above; whether a non-numeric scalar converts is left to
    // getIntValue.
    int value = p.getIntValue();
    builder.int9(value);
  }
}
