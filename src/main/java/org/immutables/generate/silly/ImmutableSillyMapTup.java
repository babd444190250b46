package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable value pairing an enum-keyed map with an int. Equality and hash cover both fields.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyMapTup extends SillyMapTup {
  private final ImmutableMap<RetentionPolicy, Integer> holder1;
  private final int value;

  /**
   * Converts the caller's map into an enum map. Null keys or values are rejected, and iteration
   * follows RetentionPolicy declaration order.
   */
  private ImmutableSillyMapTup(
      Map<RetentionPolicy, Integer> holder1,
      int value) {
    this.holder1 = Maps.immutableEnumMap(holder1);
    this.value = value;
  }

  /**
   * Stores already-converted values as given. The copiedInstance parameter is not read.
   */
  private ImmutableSillyMapTup(
      ImmutableSillyMapTup copiedInstance,
      ImmutableMap<RetentionPolicy, Integer> holder1,
      int value) {
    this.holder1 = holder1;
    this.value = value;
  }

  /**
   * Constructs a new immutable instance of {@code SillyMapTup}.
   * @param holder1 The value for the {@code holder1} attribute
   * @param value The value for the {@code value} attribute
   * @return A new ImmutableSillyMapTup instance
   */
  public static ImmutableSillyMapTup of(
      Map<RetentionPolicy, Integer> holder1,
      int value) {
    return checkPreconditions(new ImmutableSillyMapTup(
        holder1,
        value));
  }

  private static ImmutableSillyMapTup checkPreconditions(ImmutableSillyMapTup instance) {
    return instance;
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param holder1 The value of {@code holder1} attribute 
   * @return modified immutable object
   * @see #holder1
 */

  public ImmutableSillyMapTup withHolder1(Map<RetentionPolicy, ? extends Integer> holder1) {
    // Identity short-circuit only. An equal but different map still builds a new instance.
    if (this.holder1 == holder1) return this;
    ImmutableMap<RetentionPolicy, Integer> holder1ModifiedValue = Maps.immutableEnumMap(holder1);
    return checkPreconditions(new ImmutableSillyMapTup(this, holder1ModifiedValue, this.value));
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param value The value of {@code value} attribute 
   * @return modified immutable object
   * @see #value
 */

  public ImmutableSillyMapTup withValue(int value) {
    // A primitive comparison, so an equal value always returns this same instance.
    if (this.value == value) return this;
    int valueModifiedValue = value;
    return checkPreconditions(new ImmutableSillyMapTup(this, this.holder1, valueModifiedValue));
  }

  /**
   * @return The value of {@code holder1} attribute
   * @see SillyMapTup#holder1() holder1
   */
  @Override
  public ImmutableMap<RetentionPolicy, Integer> holder1() {
    return holder1;
  }

  /**
   * @return The value of {@code value} attribute
   * @see SillyMapTup#value() value
   */
  @Override
  public int value() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyMapTup} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyMapTup
          && equalTo((ImmutableSillyMapTup) another);
  }

  private boolean equalTo(ImmutableSillyMapTup another) {
    return holder1.equals(another.holder1)
        && value == another.value;
  }

  /**
   * Here value is added raw without hashing. For example, with a holder1 hash of 0 and value 2,
   * the hash is (31*17+0)*17+2 = 8961.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + holder1.hashCode();
    h = h * 17 + value;
    return h;
  }

  /**
   * Computes a hash code from attributes: {@code holder1}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyMapTup} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("holder1", holder1())
        .add("value", value())
        .toString();
  }
}
