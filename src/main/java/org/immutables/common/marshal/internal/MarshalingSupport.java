package org.immutables.common.marshal.internal;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.StringWriter;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.common.marshal.Marshaler;

/**
 * Checks and polymorphic dispatch that the generated marshaling code calls.
 */
@ParametersAreNonnullByDefault
public final class MarshalingSupport {
  private MarshalingSupport() {}

  /**
   * One factory is shared by all calls. Jackson factories may be used from many threads once
   * configured.
   */
  private static final JsonFactory JSON_FACTORY = new JsonFactory();

  /**
   * @throws IllegalStateException naming the type, attribute, expected type and what was found,
   *           when the condition is false
   */
  public static void ensureCondition(
      boolean condition,
      String type,
      String attribute,
      String attributeType,
      @Nullable Object found) {
    if (!condition) {
      throw new IllegalStateException(mismatch(type, attribute, attributeType, found));
    }
  }

  private static String mismatch(String type, String attribute, String attributeType, @Nullable Object found) {
    // A null found value is printed as "null".
    return String.format("Cannot unmarshal %s attribute '%s': expected %s, found %s",
        type, attribute, attributeType, found);
  }

  /**
   * Writes the value with the first marshaler whose expected type it is an instance of.
   * @throws IllegalArgumentException when no marshaler takes the value
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void marshalWithOneOfMarshalers(
      JsonGenerator generator,
      Object value,
      Marshaler[] marshalers) throws IOException {
    // The first match wins, so a subtype's marshaler must come before its supertype's. An empty
    // array always reaches the exception below.
    for (Marshaler marshaler : marshalers) {
      if (marshaler.getExpectedType().isInstance(value)) {
        marshaler.marshalInstance(generator, value);
        return;
      }
    }
    throw new IllegalArgumentException("No marshaler for " + value.getClass().getName());
  }

  /**
   * Reads the value at the current token with the first marshaler that can read it. The value is
   * buffered as JSON text, and each marshaler reads it from a parser of its own; the given parser
   * is left on the value's last token.
   * @throws IllegalStateException as {@link #ensureCondition} does, when no marshaler can read it
   */
  public static Object unmarshalWithOneOfMarshalers(
      JsonParser parser,
      String type,
      String attribute,
      String attributeType,
      Marshaler<?>[] marshalers) throws IOException {
    StringWriter buffer = new StringWriter();
    try (JsonGenerator generator = JSON_FACTORY.createGenerator(buffer)) {
      // Copies the whole value and leaves the given parser on its last token. The buffer is needed
      // because a marshaler failing partway would otherwise use up tokens of the shared parser.
      generator.copyCurrentStructure(parser);
    }
    String json = buffer.toString();
    // The first marshaler that reads without throwing wins. IOException and runtime failures of
    // earlier ones are dropped.
    for (Marshaler<?> marshaler : marshalers) {
      try (JsonParser valueParser = JSON_FACTORY.createParser(json)) {
        // A new parser starts before the first token. This puts it on the value, where
        // unmarshalInstance expects it.
        valueParser.nextToken();
        return marshaler.unmarshalInstance(valueParser);
      } catch (IOException | RuntimeException cannotRead) {
        // Falls through to the next marshaler
      }
    }
    // The message shows the buffered JSON text as what was found.
    throw new IllegalStateException(mismatch(type, attribute, attributeType, json));
  }
}
