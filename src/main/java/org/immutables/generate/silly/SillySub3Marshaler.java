/*
 * Adapts SillySub3 to the Marshaler base type through one shared object and forwards every read
 * and write to static methods of _Marshaling_SillySub3. The static unmarshal and marshal pair and
 * the overridden instance methods share those helpers, so both calling styles give identical JSON.
 * Iterables use a separate helper pair. The caller owns the parser and generator and must close
 * them.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillySub3Marshaler extends org.immutables.common.marshal.Marshaler<SillySub3> {
  /**
   * Created once at class initialization, and the private constructor keeps it the only instance.
   */
  private static final SillySub3Marshaler INSTANCE = new SillySub3Marshaler();

  private SillySub3Marshaler() {}

  public static SillySub3Marshaler instance() {
    return INSTANCE;
  }

  /**
   * Static entry point whose result comes only from the parser, through the same helper as
   * unmarshalInstance.
   */
  public static SillySub3 unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillySub3 nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillySub3.unmarshalSillySub3(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySub3 instance) throws java.io.IOException {
    _Marshaling_SillySub3.marshalSillySub3(jsonGenerator, instance);
  }

  @Override
  public SillySub3 unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySub3.unmarshalSillySub3(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySub3 instance) throws java.io.IOException {
    _Marshaling_SillySub3.marshalSillySub3(jsonGenerator, instance);
  }

  /**
   * Reads a sequence through the collection helper, not through repeated single reads.
   */
  public Iterable<SillySub3> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySub3.unmarshalIterableOfSillySub3(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillySub3> instance) throws java.io.IOException {
    _Marshaling_SillySub3.marshalIterableOfSillySub3(jsonGenerator, instance);
  }

  /**
   * Class literal that matches the Marshaler type argument.
   */
  public Class<SillySub3> getExpectedType() {
    return SillySub3.class;
  }

  /**
   * Prints the accessor call for this singleton.
   */
  @Override
  public String toString() {
    return "SillySub3Marshaler.instance()";
  }

}
