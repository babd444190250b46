/*
 * Connects SillyStructureWithId to the Marshaler base type through one shared object, and each
 * method only forwards to a static method of _Marshaling_SillyStructureWithId. The static
 * unmarshal and marshal pair and the overridden instance methods use the same helpers, so code
 * holding a Marshaler and code calling statically see identical JSON. Collections go through
 * separate Iterable helpers. Parameters are non-null by default, and the caller owns the parser
 * and generator and closes them.
 */
package org.immutables.generate.silly;

@javax.annotation.ParametersAreNonnullByDefault
public final class SillyStructureWithIdMarshaler extends org.immutables.common.marshal.Marshaler<SillyStructureWithId> {
  /**
   * Single shared instance built during class initialization, and the private constructor keeps it
   * unique.
   */
  private static final SillyStructureWithIdMarshaler INSTANCE = new SillyStructureWithIdMarshaler();

  private SillyStructureWithIdMarshaler() {}

  public static SillyStructureWithIdMarshaler instance() {
    return INSTANCE;
  }

  /**
   * Static counterpart of unmarshalInstance, and the result depends only on the parser.
   */
  public static SillyStructureWithId unmarshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser,
      @javax.annotation.Nullable SillyStructureWithId nullOfDefaultEmptyTree,
      Class<?> embeddedTypeofDefaultEmptyTree) throws java.io.IOException {
    return _Marshaling_SillyStructureWithId.unmarshalSillyStructureWithId(jsonParser);
  }

  public static void marshal(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyStructureWithId instance) throws java.io.IOException {
    _Marshaling_SillyStructureWithId.marshalSillyStructureWithId(jsonGenerator, instance);
  }

  @Override
  public SillyStructureWithId unmarshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyStructureWithId.unmarshalSillyStructureWithId(jsonParser);
  }

  @Override
  public void marshalInstance(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      SillyStructureWithId instance) throws java.io.IOException {
    _Marshaling_SillyStructureWithId.marshalSillyStructureWithId(jsonGenerator, instance);
  }

  /**
   * Sequence form, handled by the collection helper instead of repeated single reads.
   */
  public Iterable<SillyStructureWithId> unmarshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonParser jsonParser)
      throws java.io.IOException {
    return _Marshaling_SillyStructureWithId.unmarshalIterableOfSillyStructureWithId(jsonParser);
  }

  public void marshalIterable(
      @javax.annotation.WillNotClose com.fasterxml.jackson.core.JsonGenerator jsonGenerator,
      Iterable<SillyStructureWithId> instance) throws java.io.IOException {
    _Marshaling_SillyStructureWithId.marshalIterableOfSillyStructureWithId(jsonGenerator, instance);
  }

  /**
   * Class literal that matches the Marshaler type argument.
   */
  public Class<SillyStructureWithId> getExpectedType() {
    return SillyStructureWithId.class;
  }

  /**
   * Gives the accessor call for this singleton as its printed form.
   */
  @Override
  public String toString() {
    return "SillyStructureWithIdMarshaler.instance()";
  }

}
