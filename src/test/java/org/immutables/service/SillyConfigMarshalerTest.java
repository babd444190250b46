/*
 * Round-trips SillyConfig through its generated marshaler, first through the static marshal and
 * unmarshal pair and then through the instance's iterable methods. The parser is moved onto the
 * first token before each read.
 */
package org.immutables.service;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.StringWriter;

import org.junit.Test;

public class SillyConfigMarshalerTest {
  private static final JsonFactory JSON = new JsonFactory();

  @Test
  public void oneConfigOrAList() throws IOException {
    SillyConfig config = ImmutableSillyConfig.builder().param1("p").param2(2).build();
    StringWriter writer = new StringWriter();
    try (JsonGenerator generator = JSON.createGenerator(writer)) {
      SillyConfigMarshaler.marshal(generator, config);
    }
    // Fields are written in the order param1, param2.
    assertEquals("{\"param1\":\"p\",\"param2\":2}", writer.toString());
    try (JsonParser parser = JSON.createParser(writer.toString())) {
      parser.nextToken();
      assertEquals(config, SillyConfigMarshaler.unmarshal(parser, null, SillyConfig.class));
    }

    StringWriter list = new StringWriter();
    try (JsonGenerator generator = JSON.createGenerator(list)) {
      // The list is written as a JSON array and read back as the same two elements in order.
      SillyConfigMarshaler.instance().marshalIterable(generator, ImmutableList.of(config, config));
    }
    try (JsonParser parser = JSON.createParser(list.toString())) {
      parser.nextToken();
      assertEquals(ImmutableList.of(config, config), SillyConfigMarshaler.instance().unmarshalIterable(parser));
    }
  }
}
