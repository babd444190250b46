/*
 * Adapts SillyEntitySecond to the shared Marshaler type through one eagerly created instance.
 * Static and instance entry points call the same _Marshaling_SillyEntitySecond methods, so either
 * route reads and writes identically. None of them closes the parser or generator it is given.
 */
package org.immutables.generate.silly;

/**
 * Singleton marshaler for SillyEntitySecond; each method only forwards to
 * _Marshaling_SillyEntitySecond, which defines how fields map to JSON.
 */
@javax.annotation.ParametersAreNonnullByDefault
public final class SillyEntitySecondMarshaler extends org.immutables.common.marshal.Marshaler<SillyEntitySecond> {
  /**
   * Created when the class loads; the private constructor keeps it the only instance.
   */
  private static final SillyEntitySecondMarshaler INSTANCE = new SillyEntitySecondMarshaler();

  private SillyEntitySecondMarshaler() {}

  public static SillyEntitySecondMarshaler instance() {
    return INSTANCE;
  }

  /**
   * The default and embedded-type arguments are ignored; the result comes from the parser alone.
   */
  public static SillyEntitySecond unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillyEntitySecond nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillyEntitySecond.unmarshalSillyEntitySecond(jsonParser);
  }

  /**
   * Gives the same output as marshalInstance, for callers that hold no instance.
   */
  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyEntitySecond instance) throws java.io.IOException {
    _Marshaling_SillyEntitySecond.marshalSillyEntitySecond(jsonGenerator, instance);
  }

  @Override
  public SillyEntitySecond unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyEntitySecond.unmarshalSillyEntitySecond(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyEntitySecond instance) throws java.io.IOException {
    _Marshaling_SillyEntitySecond.marshalSillyEntitySecond(jsonGenerator, instance);
  }

  /**
   * Reads a sequence of SillyEntitySecond values and leaves the parser open for the caller.
   */
  public Iterable<SillyEntitySecond> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyEntitySecond.unmarshalIterableOfSillyEntitySecond(jsonParser);
  }

  /**
   * Writes the whole iterable through the generated helper and leaves the generator open.
   */
  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillyEntitySecond> instance) throws java.io.IOException {
    _Marshaling_SillyEntitySecond.marshalIterableOfSillyEntitySecond(jsonGenerator, instance);
  }

  /**
   * Returns the class literal of the marshaled abstract type, not of any implementation.
   */
  public Class<SillyEntitySecond> getExpectedType() {
    return SillyEntitySecond.class;
  }

  @Override
  public String toString() {
    // Gives the Java expression that yields this instance.
    return "SillyEntitySecondMarshaler.instance()";
  }

}
