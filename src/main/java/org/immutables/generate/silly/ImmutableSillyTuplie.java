package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SillyTuplie}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyTuplie.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyTuplie extends SillyTuplie {

  /**
   * No attributes to check, so the instance passes through unchanged.
   */
  private static ImmutableSillyTuplie checkPreconditions(ImmutableSillyTuplie instance) {
    return instance;
  }

  /**
   * No attributes, so the builder contributes nothing and all instances are equal.
   */
  private ImmutableSillyTuplie(ImmutableSillyTuplie.Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyTuplie} that have equal
   * attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // instanceof is false for null, so equals(null) returns false.
    return this == another
        || another instanceof ImmutableSillyTuplie
            && equalTo((ImmutableSillyTuplie) another);
  }

  /**
   * With no attributes, any two instances compare equal.
   */
  private boolean equalTo(ImmutableSillyTuplie another) {
    return true;
  }

  private int computeHashCode() {
    // Constant hash keeps hashCode consistent with equals, where all instances are equal.
    return "SillyTuplie".hashCode();
  }

  @Override
  public int hashCode() {
    // The same value on every call and for every instance.
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyTuplie} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // No attributes to add, so this prints only "ImmutableSillyTuplie{}".
    return MoreObjects.toStringHelper(this)
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableSillyTuplie ImmutableSillyTuplie}.
   * @return A new ImmutableSillyTuplie builder
   */
  public static ImmutableSillyTuplie.Builder builder() {
    // Each call returns a fresh builder; the constructor is private, so this is the only way to
    // get one.
    return new ImmutableSillyTuplie.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyTuplie ImmutableSillyTuplie}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyTuplie: required attribute '%s' is not set";


    private Builder() {
    }

    /**
     * Copy given instance.
     * @param fromInstance SillyTuplie instance to take all attribute values from
     * @return This builder instance
     */
    public ImmutableSillyTuplie.Builder copy(SillyTuplie fromInstance) {
      // Null is still rejected even though nothing is copied.
      Preconditions.checkNotNull(fromInstance);
      // Returns the same builder so calls can be chained.
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyTuplie ImmutableSillyTuplie}.
     * @return An immutable instance of SillyTuplie
     */
    public ImmutableSillyTuplie build() {
      // Each call makes a new instance; equality does not depend on identity.
      return ImmutableSillyTuplie.checkPreconditions(new ImmutableSillyTuplie(this));
    }
  }
}
