/*
 * Adapts SillySub2 to the Marshaler base type through one shared object and forwards every read
 * and write to static methods of _Marshaling_SillySub2. The static unmarshal and marshal pair and
 * the overridden instance methods share those helpers, so both calling styles give identical JSON.
 * Iterables have their own helper pair. The caller owns the parser and generator and must close
 * them.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillySub2Marshaler extends org.immutables.common.marshal.Marshaler<SillySub2> {
  /**
   * Built once at class initialization, and the private constructor allows no other instance.
   */
  private static final SillySub2Marshaler INSTANCE = new SillySub2Marshaler();

  private SillySub2Marshaler() {}

  public static SillySub2Marshaler instance() {
    return INSTANCE;
  }

  /**
   * Static entry point that reads its result from the parser alone, through the same helper as
   * unmarshalInstance.
   */
  public static SillySub2 unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillySub2 nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillySub2.unmarshalSillySub2(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySub2 instance) throws java.io.IOException {
    _Marshaling_SillySub2.marshalSillySub2(jsonGenerator, instance);
  }

  @Override
  public SillySub2 unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySub2.unmarshalSillySub2(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySub2 instance) throws java.io.IOException {
    _Marshaling_SillySub2.marshalSillySub2(jsonGenerator, instance);
  }

  /**
   * Reads a sequence through the collection helper instead of single reads in a loop.
   */
  public Iterable<SillySub2> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySub2.unmarshalIterableOfSillySub2(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillySub2> instance) throws java.io.IOException {
    _Marshaling_SillySub2.marshalIterableOfSillySub2(jsonGenerator, instance);
  }

  /**
   * Class literal that matches the Marshaler type argument.
   */
  public Class<SillySub2> getExpectedType() {
    return SillySub2.class;
  }

  /**
   * Prints the accessor call for this singleton.
   */
  @Override
  public String toString() {
    return "SillySub2Marshaler.instance()";
  }

}
