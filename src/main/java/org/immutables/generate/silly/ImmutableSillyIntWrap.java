package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link SillyIntWrap}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSillyIntWrap.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyIntWrap extends SillyIntWrap {
  private final int value;

  private static ImmutableSillyIntWrap checkPreconditions(ImmutableSillyIntWrap instance) {
    return instance;
  }

  /**
   * Only the of factory uses this; no builder exists for this type.
   */
  private ImmutableSillyIntWrap(int value) {
    this.value = value;
  }

  private ImmutableSillyIntWrap(ImmutableSillyIntWrap copiedInstance, int value) {
    this.value = value;
  }

  /**
   * Copy immutable instance with changed {@link SillyIntWrap#value value} attribute.
   * @return New instance with modified fields
   */
  public ImmutableSillyIntWrap withValue(int value) {
    // Equal value returns this, avoiding allocation.
    if (this.value == value) {
      return this;
    }
    int valueModifiedValue = value;
    return checkPreconditions(new ImmutableSillyIntWrap(this, valueModifiedValue));
  }

  @Override
  public int value() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyIntWrap} that have equal
   * attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyIntWrap
            && equalTo((ImmutableSillyIntWrap) another);
  }

  private boolean equalTo(ImmutableSillyIntWrap another) {
    return value == another.value;
  }

  private int computeHashCode() {
    int h = 31;
    // Example: value 2 gives 31*17+2 = 529.
    h = h * 17 + value;
    return h;
  }

  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyIntWrap} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("value", value())
        .toString();
  }

  /**
   * Construct a new immutable {@code SillyIntWrap} instance.
   * @return An immutable SillyIntWrap instance
   */
  public static ImmutableSillyIntWrap of(int value) {
    return checkPreconditions(new ImmutableSillyIntWrap(value));
  }
}
