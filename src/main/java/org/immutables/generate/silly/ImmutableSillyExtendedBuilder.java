package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SillyExtendedBuilder}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyExtendedBuilder.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyExtendedBuilder extends SillyExtendedBuilder {

  private static ImmutableSillyExtendedBuilder checkPreconditions(ImmutableSillyExtendedBuilder instance) {
    return instance;
  }

  /**
   * No attributes, so the builder contributes nothing and all instances are equal.
   */
  private ImmutableSillyExtendedBuilder(ImmutableSillyExtendedBuilder.Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyExtendedBuilder} that have equal
   * attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyExtendedBuilder
            && equalTo((ImmutableSillyExtendedBuilder) another);
  }

  /**
   * With no attributes, any two instances compare equal.
   */
  private boolean equalTo(ImmutableSillyExtendedBuilder another) {
    return true;
  }

  private int computeHashCode() {
    // Constant hash keeps hashCode consistent with equals, where all instances are equal.
    return "SillyExtendedBuilder".hashCode();
  }

  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyExtendedBuilder} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableSillyExtendedBuilder ImmutableSillyExtendedBuilder}.
   * @return A new ImmutableSillyExtendedBuilder builder
   */
  public static ImmutableSillyExtendedBuilder.Builder builder() {
    return new ImmutableSillyExtendedBuilder.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyExtendedBuilder ImmutableSillyExtendedBuilder}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder extends SillyExtendedBuilder.Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyExtendedBuilder: required attribute '%s' is not set";


    private Builder() {
    }

    /**
     * Copy given instance.
     * @param fromInstance SillyExtendedBuilder instance to take all attribute values from
     * @return This builder instance
     */
    public ImmutableSillyExtendedBuilder.Builder copy(SillyExtendedBuilder fromInstance) {
      // Null is still rejected even though nothing is copied.
      Preconditions.checkNotNull(fromInstance);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyExtendedBuilder ImmutableSillyExtendedBuilder}.
     * @return An immutable instance of SillyExtendedBuilder
     */
    public ImmutableSillyExtendedBuilder build() {
      // Each call makes a new instance; equality does not depend on identity.
      return ImmutableSillyExtendedBuilder.checkPreconditions(new ImmutableSillyExtendedBuilder(this));
    }
  }
}
