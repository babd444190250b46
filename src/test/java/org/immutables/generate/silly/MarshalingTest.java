/*
 * Checks generated marshalers by writing values to JSON text with a Jackson generator and reading
 * them back with a Jackson parser. Every test goes through the helpers toJson and fromJson, or
 * through the same generator and parser calls written out. Before a marshaler reads, the parser is
 * moved onto the first token. The tests cover round trips, arrays and keyed objects as iterables,
 * skipped unknown fields, error messages that name the failing attribute, and subtypes chosen by
 * the shape of the JSON.
 */
package org.immutables.generate.silly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.StringWriter;

import org.immutables.common.marshal.Marshaler;
import org.junit.Test;

public class MarshalingTest {
  /**
   * One factory creates every generator and parser in this class.
   */
  static final JsonFactory JSON = new JsonFactory();

  /**
   * Closing the generator in try-with-resources flushes its buffered output into the StringWriter,
   * so the text is complete when it is read afterwards.
   */
  static <T> String toJson(Marshaler<T> marshaler, T value) throws IOException {
    StringWriter writer = new StringWriter();
    try (JsonGenerator generator = JSON.createGenerator(writer)) {
      marshaler.marshalInstance(generator, value);
    }
    return writer.toString();
  }

  static <T> T fromJson(Marshaler<T> marshaler, String json) throws IOException {
    try (JsonParser parser = JSON.createParser(json)) {
      // Moves the parser onto START_OBJECT or START_ARRAY first. unmarshalInstance works from the
      // current token; the notObject case shows that "[]" fails with a message that names
      // START_ARRAY.
      parser.nextToken();
      return marshaler.unmarshalInstance(parser);
    }
  }

  /**
   * Sets every attribute, including the optional opt3 and tup3 and one subs6 element, so a round
   * trip covers each kind of attribute.
   */
  static ImmutableSillyStructure structure() {
    return ImmutableSillyStructure.builder()
        .attr1("x")
        .flag2(true)
        .opt3(3)
        .very4(4L)
        .wet5(5.5)
        .addSubs6(ImmutableSillySubstructure.builder().build())
        .nest7(ImmutableSillySubstructure.builder().build())
        .tup3(ImmutableSillyTuplie.builder().build())
        .int9(9)
        .build();
  }

  @Test
  public void structuresRoundTrip() throws IOException {
    ImmutableSillyStructure structure = structure();
    String json = toJson(SillyStructureMarshaler.instance(), structure);
    assertEquals(structure, fromJson(SillyStructureMarshaler.instance(), json));

    ImmutableSillyStructureWithId withId = ImmutableSillyStructureWithId.builder()
        .id("i1")
        .attr1("x")
        .flag2(false)
        .very4(4L)
        .wet5(5.5)
        .nest7(ImmutableSillySubstructure.builder().build())
        .int9(9)
        .build();
    // The id is written as "_id" and comes first. The absent optional opt3 is left out entirely
    // rather than written as null.
    String idJson = toJson(SillyStructureWithIdMarshaler.instance(), withId);
    assertTrue(idJson, idJson.startsWith("{\"_id\":\"i1\","));
    assertFalse(idJson, idJson.contains("opt3"));
    assertEquals(withId, fromJson(SillyStructureWithIdMarshaler.instance(), idJson));
  }

  @Test
  public void iterablesAsArrayOrObject() throws IOException {
    SillyStructureMarshaler marshaler = SillyStructureMarshaler.instance();
    // other differs in attr1 and has opt3 absent, so the list holds one value with the optional
    // and one without it.
    ImmutableSillyStructure other = structure().withAttr1("y").withOpt3(Optional.<Integer>absent());
    StringWriter writer = new StringWriter();
    try (JsonGenerator generator = JSON.createGenerator(writer)) {
      marshaler.marshalIterable(generator, ImmutableList.of(structure(), other));
    }
    try (JsonParser parser = JSON.createParser(writer.toString())) {
      parser.nextToken();
      assertEquals(ImmutableList.of(structure(), other), marshaler.unmarshalIterable(parser));
    }
    // unmarshalIterable also accepts an object: the field values become the elements in field
    // order, and the keys k1 and k2 are dropped.
    String object = "{\"k1\":" + toJson(marshaler, other) + ",\"k2\":" + toJson(marshaler, other) + "}";
    try (JsonParser parser = JSON.createParser(object)) {
      parser.nextToken();
      assertEquals(ImmutableList.of(other, other), marshaler.unmarshalIterable(parser));
    }
  }

  @Test
  public void readingRules() throws IOException {
    // The unknown fields "extra" (with a nested array and object), "more" and "ignored" inside
    // nest7 are skipped. A null opt3 or tup3 reads as absent, and subs6 given as the single object
    // {} reads as a list of one.
    String json = "{\"extra\":{\"deep\":[1,{}]},\"attr1\":\"x\",\"flag2\":true,\"opt3\":null,"
        + "\"very4\":4,\"wet5\":5.5,\"subs6\":{},\"nest7\":{\"ignored\":1},\"tup3\":null,\"int9\":9,\"more\":2}";
    SillyStructure read = fromJson(SillyStructureMarshaler.instance(), json);
    assertFalse(read.opt3().isPresent());
    assertFalse(read.tup3().isPresent());
    assertEquals(1, read.subs6().size());
    assertEquals(9, read.int9());
  }

  @Test
  public void failuresNameTheAttribute() {
    // int9 is the only required attribute missing here; the error names it in quotes.
    IllegalStateException missing = assertThrows(IllegalStateException.class,
        () -> fromJson(SillyStructureMarshaler.instance(),
            "{\"attr1\":\"x\",\"flag2\":true,\"very4\":4,\"wet5\":5.5,\"nest7\":{}}"));
    assertTrue(missing.getMessage(), missing.getMessage().contains("'int9'"));
    // A number where the string attr1 is expected fails with the type name and the attribute in
    // the message.
    IllegalStateException wrongString = assertThrows(IllegalStateException.class,
        () -> fromJson(SillyStructureMarshaler.instance(), "{\"attr1\":5}"));
    assertTrue(wrongString.getMessage(), wrongString.getMessage().contains("SillyStructure attribute 'attr1'"));
    IllegalStateException wrongScalar = assertThrows(IllegalStateException.class,
        () -> fromJson(SillyStructureMarshaler.instance(), "{\"int9\":[]}"));
    assertTrue(wrongScalar.getMessage(), wrongScalar.getMessage().contains("'int9': expected int"));
    IllegalStateException notObject = assertThrows(IllegalStateException.class,
        () -> fromJson(SillyStructureMarshaler.instance(), "[]"));
    assertTrue(notObject.getMessage(), notObject.getMessage().contains("START_ARRAY"));
  }

  @Test
  public void polymorphicHostsChooseTheSubtypeThatFits() throws IOException {
    // The output below carries no type tag, so reading relies on the fields alone: "a" fits Sub1,
    // a string "b" fits Sub2, and an array "b" fits Sub3.
    ImmutableSillyPolyHost host = ImmutableSillyPolyHost.builder()
        .addS(ImmutableSillySub1.builder().a(1).build())
        .addS(ImmutableSillySub2.builder().b("b").build())
        .addS(ImmutableSillySub3.builder().addB(1.5).addB(2.5).build())
        .build();
    String json = toJson(SillyPolyHostMarshaler.instance(), host);
    assertEquals("{\"s\":[{\"a\":1},{\"b\":\"b\"},{\"b\":[1.5,2.5]}]}", json);
    assertEquals(host, fromJson(SillyPolyHostMarshaler.instance(), json));

    // For o, the numeric b 2 does not fit Sub2's string b, so Sub3 takes it as a one-element list.
    // s holds a single value and o is optional.
    SillyPolyHost2 host2 = fromJson(SillyPolyHost2Marshaler.instance(), "{\"s\":{\"b\":\"x\"},\"o\":{\"b\":2}}");
    assertEquals(ImmutableSillySub2.builder().b("x").build(), host2.s());
    assertEquals(ImmutableSillySub3.builder().addB(2).build(), host2.o().get());
    assertEquals(host2, fromJson(SillyPolyHost2Marshaler.instance(), toJson(SillyPolyHost2Marshaler.instance(), host2)));
    // A null o reads as absent.
    assertFalse(fromJson(SillyPolyHost2Marshaler.instance(), "{\"s\":{\"b\":\"x\"},\"o\":null}").o().isPresent());

    // An object under "b" fits none of the subtypes; the error names the host type and the
    // attribute 's'.
    IllegalStateException none = assertThrows(IllegalStateException.class,
        () -> fromJson(SillyPolyHostMarshaler.instance(), "{\"s\":[{\"b\":{}}]}"));
    assertTrue(none.getMessage(), none.getMessage().contains("SillyPolyHost attribute 's'"));
  }

  @Test
  public void subtypeMarshalersOnTheirOwn() throws IOException {
    ImmutableSillySub1 sub1 = ImmutableSillySub1.builder().a(7).build();
    assertEquals("{\"a\":7}", toJson(SillySub1Marshaler.instance(), sub1));
    assertEquals(sub1, fromJson(SillySub1Marshaler.instance(), "{\"a\":7}"));
    ImmutableSillySub2 sub2 = ImmutableSillySub2.builder().b("z").build();
    assertEquals(sub2, fromJson(SillySub2Marshaler.instance(), toJson(SillySub2Marshaler.instance(), sub2)));
    // Sub3 reads the scalar 1.5 as a one-element list and reads null as an empty list.
    assertEquals(ImmutableSillySub3.builder().addB(1.5).build(),
        fromJson(SillySub3Marshaler.instance(), "{\"b\":1.5}"));
    assertEquals(ImmutableSillySub3.builder().build(), fromJson(SillySub3Marshaler.instance(), "{\"b\":null}"));
  }
}
