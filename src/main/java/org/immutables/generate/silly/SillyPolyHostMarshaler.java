/*
 * Adapts SillyPolyHost to the Marshaler base type through one shared object and forwards all reads
 * and writes to static methods of _Marshaling_SillyPolyHost. The static unmarshal and marshal
 * methods and the overridden instance methods reach the same helpers, so both calling styles
 * produce the same JSON. Iterables have their own pair of helpers. Parameters count as non-null
 * unless marked @Nullable, and the caller keeps ownership of the parser and generator.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillyPolyHostMarshaler extends org.immutables.common.marshal.Marshaler<SillyPolyHost> {
  /**
   * The single instance, created at class initialization, and the private constructor allows no
   * other.
   */
  private static final SillyPolyHostMarshaler INSTANCE = new SillyPolyHostMarshaler();

  private SillyPolyHostMarshaler() {}

  public static SillyPolyHostMarshaler instance() {
    return INSTANCE;
  }

  /**
   * Static form of unmarshalInstance, and only the parser decides the result.
   */
  public static SillyPolyHost unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillyPolyHost nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillyPolyHost.unmarshalSillyPolyHost(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyPolyHost instance) throws java.io.IOException {
    _Marshaling_SillyPolyHost.marshalSillyPolyHost(jsonGenerator, instance);
  }

  @Override
  public SillyPolyHost unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyPolyHost.unmarshalSillyPolyHost(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyPolyHost instance) throws java.io.IOException {
    _Marshaling_SillyPolyHost.marshalSillyPolyHost(jsonGenerator, instance);
  }

  /**
   * Parses a sequence through the collection helper instead of repeated single reads.
   */
  public Iterable<SillyPolyHost> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyPolyHost.unmarshalIterableOfSillyPolyHost(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillyPolyHost> instance) throws java.io.IOException {
    _Marshaling_SillyPolyHost.marshalIterableOfSillyPolyHost(jsonGenerator, instance);
  }

  /**
   * Class literal kept in step with the Marshaler type argument.
   */
  public Class<SillyPolyHost> getExpectedType() {
    return SillyPolyHost.class;
  }

  /**
   * Shows the call that obtains this singleton.
   */
  @Override
  public String toString() {
    return "SillyPolyHostMarshaler.instance()";
  }

}
