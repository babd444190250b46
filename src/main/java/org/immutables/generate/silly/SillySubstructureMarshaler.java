/*
 * Connects SillySubstructure to the Marshaler base type through one shared object, and each method
 * only forwards to a static method of _Marshaling_SillySubstructure. The static unmarshal and
 * marshal pair and the overridden instance methods use the same helpers, so callers with a
 * Marshaler reference and static callers read and write the same JSON. Iterables go through
 * separate helpers. Parameters are non-null by default, and the caller keeps ownership of the
 * parser and generator.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillySubstructureMarshaler extends org.immutables.common.marshal.Marshaler<SillySubstructure> {
  /**
   * The one shared instance, built during class initialization, and the private constructor keeps
   * it unique.
   */
  private static final SillySubstructureMarshaler INSTANCE = new SillySubstructureMarshaler();

  private SillySubstructureMarshaler() {}

  public static SillySubstructureMarshaler instance() {
    return INSTANCE;
  }

  /**
   * Static counterpart of unmarshalInstance, and the result depends only on the parser.
   */
  public static SillySubstructure unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillySubstructure nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillySubstructure.unmarshalSillySubstructure(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySubstructure instance) throws java.io.IOException {
    _Marshaling_SillySubstructure.marshalSillySubstructure(jsonGenerator, instance);
  }

  @Override
  public SillySubstructure unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySubstructure.unmarshalSillySubstructure(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillySubstructure instance) throws java.io.IOException {
    _Marshaling_SillySubstructure.marshalSillySubstructure(jsonGenerator, instance);
  }

  /**
   * Sequence form, handled by the collection helper instead of repeated single reads.
   */
  public Iterable<SillySubstructure> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillySubstructure.unmarshalIterableOfSillySubstructure(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillySubstructure> instance) throws java.io.IOException {
    _Marshaling_SillySubstructure.marshalIterableOfSillySubstructure(jsonGenerator, instance);
  }

  /**
   * Class literal that matches the Marshaler type argument.
   */
  public Class<SillySubstructure> getExpectedType() {
    return SillySubstructure.class;
  }

  /**
   * Gives the accessor call for this singleton as its printed form.
   */
  @Override
  public String toString() {
    return "SillySubstructureMarshaler.instance()";
  }

}
