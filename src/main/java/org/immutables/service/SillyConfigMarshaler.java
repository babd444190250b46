/*
 * Adapts the SillyConfig JSON routines to the Marshaler base type through one shared instance that
 * holds no state. The static methods and the instance overrides all forward to
 * _Marshaling_SillyConfig, so every path reads and writes the same two-field object. Callers own
 * the parser or generator, and none of these methods closes it.
 */
package org.immutables.service;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.WillNotClose;

import org.immutables.common.marshal.Marshaler;

/**
 * Marshaler for {@link SillyConfig} instances.
 */
@ParametersAreNonnullByDefault
public final class SillyConfigMarshaler extends Marshaler<SillyConfig> {

  /**
   * Holds no state, so one instance can serve every caller; the private constructor keeps it the
   * only one.
   */
  private static final SillyConfigMarshaler INSTANCE = new SillyConfigMarshaler();

  private SillyConfigMarshaler() {
  }

  /**
   * Returns the shared instance.
   * @return marshaler instance
   */
  public static SillyConfigMarshaler instance() {
    return INSTANCE;
  }

  public static SillyConfig unmarshal(
      @WillNotClose
      JsonParser parser,
      @Nullable
      SillyConfig nullSample,
      Class<?> expectedClass)
      throws IOException {
    // Expects the parser to be on the object's opening token already, and the builder then
    // requires both attributes.
    return _Marshaling_SillyConfig.unmarshalSillyConfig(parser);
  }

  public static void marshal(
      @WillNotClose
      JsonGenerator generator,
      SillyConfig instance)
      throws IOException {
    _Marshaling_SillyConfig.marshalSillyConfig(generator, instance);
  }

  @Override
  public SillyConfig unmarshalInstance(@WillNotClose JsonParser parser) throws IOException {
    return _Marshaling_SillyConfig.unmarshalSillyConfig(parser);
  }

  @Override
  public void marshalInstance(@WillNotClose JsonGenerator generator, SillyConfig instance) throws IOException {
    _Marshaling_SillyConfig.marshalSillyConfig(generator, instance);
  }

  /**
   * Builds its list from either a JSON array of objects or an object whose field values are
   * objects.
   */
  public Iterable<SillyConfig> unmarshalIterable(@WillNotClose JsonParser parser) throws IOException {
    return _Marshaling_SillyConfig.unmarshalIterableOfSillyConfig(parser);
  }

  public void marshalIterable(@WillNotClose JsonGenerator generator, Iterable<SillyConfig> instance)
      throws IOException {
    _Marshaling_SillyConfig.marshalIterableOfSillyConfig(generator, instance);
  }

  public Class<SillyConfig> getExpectedType() {
    return SillyConfig.class;
  }

  @Override
  public String toString() {
    return "SillyConfigMarshaler.instance()";
  }
}
