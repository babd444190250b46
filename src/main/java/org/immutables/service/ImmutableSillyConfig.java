package org.immutables.service;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SillyConfig}.
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyConfig extends SillyConfig {
  /**
   * param1 is never null in a built instance: both the builder setter and withParam1 reject null,
   * and build() refuses an unset param1.
   */
  private final String param1;
  private final int param2;

  private ImmutableSillyConfig(Builder builder) {
    this.param1 = builder.param1;
    this.param2 = builder.param2;
  }

  /**
   * The original instance is accepted but not read; only the two passed values are stored.
   */
  private ImmutableSillyConfig(
      ImmutableSillyConfig original,
      String param1,
      int param2) {
    this.param1 = param1;
    this.param2 = param2;
  }

  // No invariants to check; instances are returned unchanged.
  private static ImmutableSillyConfig validate(ImmutableSillyConfig instance) {
    return instance;
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public ImmutableSillyConfig withParam1(String value) {
    String newValue = Preconditions.checkNotNull(value);
    // Reference comparison, not equals(): an equal but distinct string still yields a new copy,
    // and only the identical reference returns this.
    if (this.param1 == newValue) return this;
    return validate(new ImmutableSillyConfig(this, newValue, this.param2));
  }

  /**
   * @return A modified copy of the {@code this} object
   */
  public ImmutableSillyConfig withParam2(int value) {
    // Setting param2 to its current value returns this instead of allocating a copy.
    if (this.param2 == value) return this;
    return validate(new ImmutableSillyConfig(this, this.param1, value));
  }

  /**
   * @return The value of the {@code param1} attribute
   */
  @Override
  public String param1() {
    return param1;
  }

  /**
   * @return The value of the {@code param2} attribute
   */
  @Override
  public int param2() {
    return param2;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSillyConfig
        && equalTo((ImmutableSillyConfig) another);
  }

  private boolean equalTo(ImmutableSillyConfig another) {
    // param1 can be dereferenced without a null check because every instance holds a non-null
    // param1.
    return param1.equals(another.param1)
        && param2 == another.param2;
  }

  /**
   * Computes a hash code from attributes: {@code param1}, {@code param2}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Example: param1 "a" (hash 97) and param2 2 give (31*17+97)*17+2 = 10610; int overflow simply
    // wraps.
    int h = 31;
    h = h * 17 + param1.hashCode();
    h = h * 17 + param2;
    return h;
  }

  /**
   * Prints the immutable value {@code SillyConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("param1", param1)
        .add("param2", param2)
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableSillyConfig ImmutableSillyConfig}.
   * @return A new ImmutableSillyConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyConfig ImmutableSillyConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyConfig: required attribute '%s' is not set";

    @Nullable
    private String param1;
    /**
     * An int has no unset state, so param2IsSet tracks whether param2 was given; 0 alone would be
     * indistinguishable from unset.
     */
    private int param2;
    private boolean param2IsSet;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code org.immutables.service.SillyConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder copy(SillyConfig instance) {
      Preconditions.checkNotNull(instance);
      // Goes through the setters, so a null param1 from the source instance fails here rather than
      // at build time.
      param1(instance.param1());
      param2(instance.param2());
      return this;
    }

    /**
     * Initializes the value for the {@link SillyConfig#param1() param1} attribute.
     * @param param1 The value for param1 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder param1(String param1) {
      this.param1 = Preconditions.checkNotNull(param1);
      return this;
    }

    /**
     * Initializes the value for the {@link SillyConfig#param2() param2} attribute.
     * @param param2 The value for param2 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder param2(int param2) {
      this.param2 = param2;
      this.param2IsSet = true;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyConfig ImmutableSillyConfig}.
     * @return An immutable instance of SillyConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSillyConfig build() {
      // Both required attributes are checked before construction; the message names the first one
      // missing.
      Preconditions.checkState(param1 != null, REQUIRED_ATTRIBUTE, "param1");
      Preconditions.checkState(param2IsSet, REQUIRED_ATTRIBUTE, "param2");
      return validate(new ImmutableSillyConfig(this));
    }
  }
}
