/*
 * Connects SillyStructure to the Marshaler base type through one shared object and forwards every
 * operation to static methods of _Marshaling_SillyStructure. The static unmarshal and marshal
 * methods and the overridden instance methods call the same helpers, so both routes write and read
 * the same JSON. Single objects and Iterables use separate helpers. Streams are never closed here,
 * and the caller who opened them must close them.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillyStructureMarshaler extends org.immutables.common.marshal.Marshaler<SillyStructure> {
  /**
   * Created once at class initialization, and the private constructor prevents any second
   * instance.
   */
  private static final SillyStructureMarshaler INSTANCE = new SillyStructureMarshaler();

  private SillyStructureMarshaler() {}

  public static SillyStructureMarshaler instance() {
    return INSTANCE;
  }

  /**
   * Static entry point that takes its result only from the parser, through the same helper as
   * unmarshalInstance.
   */
  public static SillyStructure unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillyStructure nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillyStructure.unmarshalSillyStructure(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyStructure instance) throws java.io.IOException {
    _Marshaling_SillyStructure.marshalSillyStructure(jsonGenerator, instance);
  }

  @Override
  public SillyStructure unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyStructure.unmarshalSillyStructure(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyStructure instance) throws java.io.IOException {
    _Marshaling_SillyStructure.marshalSillyStructure(jsonGenerator, instance);
  }

  /**
   * Reads many values through the collection helper instead of calling unmarshalInstance in a
   * loop.
   */
  public Iterable<SillyStructure> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyStructure.unmarshalIterableOfSillyStructure(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillyStructure> instance) throws java.io.IOException {
    _Marshaling_SillyStructure.marshalIterableOfSillyStructure(jsonGenerator, instance);
  }

  /**
   * Returns the class literal that matches the Marshaler type argument.
   */
  public Class<SillyStructure> getExpectedType() {
    return SillyStructure.class;
  }

  /**
   * Prints the accessor call that returns this singleton.
   */
  @Override
  public String toString() {
    return "SillyStructureMarshaler.instance()";
  }

}
