/*
 * Adapts SillyTuplie to the shared Marshaler type through one eagerly created instance. Static and
 * instance entry points call the same _Marshaling_SillyTuplie methods, so both routes behave
 * alike. Parsers and generators passed in are never closed here.
 */
package org.immutables.generate.silly;

/**
 * Singleton marshaler for SillyTuplie; each method only forwards to
 * _Marshaling_SillyTuplie, which defines how fields map to JSON.
 */
@javax.annotation.ParametersAreNonnullByDefault
public final class SillyTuplieMarshaler extends org.immutables.common.marshal.Marshaler<SillyTuplie> {
  /**
   * Built at class load; with the private constructor, no second instance exists.
   */
  private static final SillyTuplieMarshaler INSTANCE = new SillyTuplieMarshaler();

  private SillyTuplieMarshaler() {}

  public static SillyTuplieMarshaler instance() {
    return INSTANCE;
  }

  /**
   * Reads from the parser only; the default and embedded-type arguments go unused.
   */
  public static SillyTuplie unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillyTuplie nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillyTuplie.unmarshalSillyTuplie(jsonParser);
  }

  /**
   * Static twin of marshalInstance, for callers without an instance.
   */
  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyTuplie instance) throws java.io.IOException {
    _Marshaling_SillyTuplie.marshalSillyTuplie(jsonGenerator, instance);
  }

  @Override
  public SillyTuplie unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyTuplie.unmarshalSillyTuplie(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyTuplie instance) throws java.io.IOException {
    _Marshaling_SillyTuplie.marshalSillyTuplie(jsonGenerator, instance);
  }

  /**
   * Reads a sequence of SillyTuplie values and leaves the parser open for the caller.
   */
  public Iterable<SillyTuplie> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyTuplie.unmarshalIterableOfSillyTuplie(jsonParser);
  }

  /**
   * Writes every element through the generated helper, leaving the generator open.
   */
  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillyTuplie> instance) throws java.io.IOException {
    _Marshaling_SillyTuplie.marshalIterableOfSillyTuplie(jsonGenerator, instance);
  }

  /**
   * Returns the abstract type's class literal.
   */
  public Class<SillyTuplie> getExpectedType() {
    return SillyTuplie.class;
  }

  @Override
  public String toString() {
    // Gives the Java expression that yields this instance.
    return "SillyTuplieMarshaler.instance()";
  }

}
