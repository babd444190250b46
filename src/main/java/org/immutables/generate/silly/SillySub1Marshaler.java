/*
 * Adapts SillySub1 to the Marshaler base type through one shared object and forwards every read
 * and write to static methods of _Marshaling_SillySub1. The static unmarshal and marshal pair and
 * the overridden instance methods share those helpers, so both calling styles give the same JSON.
 * Iterables use their own helper pair. The caller owns the parser and generator and must close
 * them.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillySub1Marshaler extends org.immutables.common.marshal.Marshaler<SillySub1> {
  /**
   * Created once at class initialization, and the private constructor keeps it the only instance.
   */
  private static final SillySub1Marshaler INSTANCE = new SillySub1Marshaler();

  private SillySub1Marshaler() {}

  public static SillySub1Marshaler instance() {
    return INSTANCE;
  }

  /**
   * Static entry point whose result depends only on the parser, through the same helper as
   * unmarshalInstance.
   */
  public static SillySub1 unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillySub1 nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillySub1.unmarshalSillySub1(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySub1 instance) throws java.io.IOException {
    _Marshaling_SillySub1.marshalSillySub1(jsonGenerator, instance);
  }

  @Override
  public SillySub1 unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySub1.unmarshalSillySub1(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySub1 instance) throws java.io.IOException {
    _Marshaling_SillySub1.marshalSillySub1(jsonGenerator, instance);
  }

  /**
   * Reads a sequence through the collection helper, not through repeated single reads.
   */
  public Iterable<SillySub1> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySub1.unmarshalIterableOfSillySub1(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillySub1> instance) throws java.io.IOException {
    _Marshaling_SillySub1.marshalIterableOfSillySub1(jsonGenerator, instance);
  }

  /**
   * Class literal that matches the Marshaler type argument.
   */
  public Class<SillySub1> getExpectedType() {
    return SillySub1.class;
  }

  /**
   * Prints the accessor call for this singleton.
   */
  @Override
  public String toString() {
    return "SillySub1Marshaler.instance()";
  }

}
