/*
 * Adapts SillyPolyHost2 to the Marshaler base type through one shared object and forwards every
 * read and write to static methods of _Marshaling_SillyPolyHost2. The static unmarshal and marshal
 * pair and the overridden instance methods call the same helpers, so callers with or without a
 * Marshaler reference get the same JSON. Single values and Iterables go through separate helpers.
 * The caller owns the parser and generator and must close them.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillyPolyHost2Marshaler extends org.immutables.common.marshal.Marshaler<SillyPolyHost2> {
  /**
   * Built once when the class initializes, and the private constructor keeps it the only instance.
   */
  private static final SillyPolyHost2Marshaler INSTANCE = new SillyPolyHost2Marshaler();

  private SillyPolyHost2Marshaler() {}

  public static SillyPolyHost2Marshaler instance() {
    return INSTANCE;
  }

  /**
   * Static entry point that builds the result from the parser alone, through the same helper as
   * unmarshalInstance.
   */
  public static SillyPolyHost2 unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillyPolyHost2 nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillyPolyHost2.unmarshalSillyPolyHost2(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyPolyHost2 instance) throws java.io.IOException {
    _Marshaling_SillyPolyHost2.marshalSillyPolyHost2(jsonGenerator, instance);
  }

  @Override
  public SillyPolyHost2 unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyPolyHost2.unmarshalSillyPolyHost2(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyPolyHost2 instance) throws java.io.IOException {
    _Marshaling_SillyPolyHost2.marshalSillyPolyHost2(jsonGenerator, instance);
  }

  /**
   * Reads a sequence of values through the collection helper instead of looping over
   * unmarshalInstance.
   */
  public Iterable<SillyPolyHost2> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyPolyHost2.unmarshalIterableOfSillyPolyHost2(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillyPolyHost2> instance) throws java.io.IOException {
    _Marshaling_SillyPolyHost2.marshalIterableOfSillyPolyHost2(jsonGenerator, instance);
  }

  /**
   * Returns the class literal that matches the Marshaler type argument.
   */
  public Class<SillyPolyHost2> getExpectedType() {
    return SillyPolyHost2.class;
  }

  /**
   * Prints the accessor call that yields this singleton.
   */
  @Override
  public String toString() {
    return "SillyPolyHost2Marshaler.instance()";
  }

}
