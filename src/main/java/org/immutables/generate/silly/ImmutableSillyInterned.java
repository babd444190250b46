package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SillyInterned}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyInterned.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSillyInterned.of()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyInterned extends SillyInterned {
  /**
   * Wraps an instance so the interner compares by attribute values, while the outer equals is
   * identity-based.
   */
  private static class InternProxy {
    final ImmutableSillyInterned instance;

    InternProxy(ImmutableSillyInterned instance) {
      this.instance = instance;
    }

    @Override
    public boolean equals(Object another) {
      // Cast is unchecked; the interner only ever compares proxies with each other.
      return instance.equalTo(((InternProxy) another).instance);
    }

    @Override
    public int hashCode() {
      return instance.computeHashCode();
    }
  }

  /**
   * Strong interner keeps every distinct value reachable for the life of the class, so entries are
   * never released.
   */
  private static final Interner<InternProxy> INTERNER = Interners.newStrongInterner();

  private final int arg1;
  private final int arg2;
  /**
   * Hash is computed once per construction and cached, since interning hashes every new candidate.
   */
  private final int hashCode;

  private static ImmutableSillyInterned intern(ImmutableSillyInterned instance) {
    // Returns the first instance with equal values; the new candidate is dropped if one already
    // exists.
    return INTERNER.intern(new InternProxy(instance)).instance;
  }

  private static ImmutableSillyInterned checkPreconditions(ImmutableSillyInterned instance) {
    // Every construction path goes through here, which is what makes identity equality in equals
    // valid.
    instance = intern(instance);
    return instance;
  }

  private ImmutableSillyInterned(
      int arg1,
      int arg2) {
    this.arg1 = arg1;
    this.arg2 = arg2;
    // Fields must be assigned before computeHashCode, or it would hash the default zeros.
    this.hashCode = computeHashCode();
  }

  private ImmutableSillyInterned(Builder builder) {
    this.arg1 = builder.arg1;
    this.arg2 = builder.arg2;
    this.hashCode = computeHashCode();
  }

  private ImmutableSillyInterned(ImmutableSillyInterned copiedInstance, int arg1, int arg2) {
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.hashCode = computeHashCode();
  }

  /**
   * Copy immutable instance with changed {@link SillyInterned#arg1 arg1} attribute.
   * @return New instance with modified fields
   */
  public ImmutableSillyInterned withArg1(int arg1) {
    // Equal value returns this; otherwise the result is interned and may be an existing instance.
    if (this.arg1 == arg1) {
      return this;
    }
    int arg1ModifiedValue = arg1;
    return checkPreconditions(new ImmutableSillyInterned(this, arg1ModifiedValue, this.arg2));
  }

  /**
   * Copy immutable instance with changed {@link SillyInterned#arg2 arg2} attribute.
   * @return New instance with modified fields
   */
  public ImmutableSillyInterned withArg2(int arg2) {
    if (this.arg2 == arg2) {
      return this;
    }
    int arg2ModifiedValue = arg2;
    return checkPreconditions(new ImmutableSillyInterned(this, this.arg1, arg2ModifiedValue));
  }

  @Override
  public int arg1() {
    return arg1;
  }

  @Override
  public int arg2() {
    return arg2;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyInterned} that have equal
   * attribute values.
   * There is no need to check if this or another object are instances of {@code ImmutableSillyInterned},
   * identity check is possible thanks to interning instances.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Identity suffices only because all instances are interned; a path bypassing intern would
    // break equality.
    return this == another;
  }

  private boolean equalTo(ImmutableSillyInterned another) {
    return arg1 == another.arg1
        && arg2 == another.arg2;
  }

  private int computeHashCode() {
    int h = 31;
    // Example: arg1 1, arg2 2 gives (31*17+1)*17+2 = 8978.
    h = h * 17 + arg1;
    h = h * 17 + arg2;
    return h;
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  /**
   * Prints the immutable value {@code SillyInterned} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("arg1", arg1())
        .add("arg2", arg2())
        .toString();
  }

  /**
   * Construct a new immutable {@code SillyInterned} instance.
   * @return An immutable SillyInterned instance
   */
  public static ImmutableSillyInterned of(int arg1, int arg2) {
    return checkPreconditions(new ImmutableSillyInterned(arg1, arg2));
  }

  /**
   * Creates a builder for {@link ImmutableSillyInterned ImmutableSillyInterned}.
   * @return A new ImmutableSillyInterned builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyInterned ImmutableSillyInterned}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyInterned: required attribute '%s' is not set";

    private int arg1;
    /**
     * Flags track assignment, since zero is a valid value for either argument.
     */
    private boolean arg1IsSet;
    private int arg2;
    private boolean arg2IsSet;

    private Builder() {
    }

    /**
     * Copy given instance.
     * @param fromInstance SillyInterned instance to take all attribute values from
     * @return This builder instance
     */
    public Builder copy(SillyInterned fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      arg1(fromInstance.arg1());
      arg2(fromInstance.arg2());
      return this;
    }

    /**
     * Assign initial value of {@link SillyInterned#arg1 arg1} attribute.
     * @return This builder instance
     */
    public Builder arg1(int arg1) {
      this.arg1 = arg1;
      arg1IsSet = true;
      return this;
    }

    /**
     * Assign initial value of {@link SillyInterned#arg2 arg2} attribute.
     * @return This builder instance
     */
    public Builder arg2(int arg2) {
      this.arg2 = arg2;
      arg2IsSet = true;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyInterned ImmutableSillyInterned}.
     * @return An immutable instance of SillyInterned
     */
    public ImmutableSillyInterned build() {
      // Both arguments are required; a missing one throws IllegalStateException naming it.
      Preconditions.checkState(arg1IsSet, REQUIRED_ATTRIBUTE, "arg1");
      Preconditions.checkState(arg2IsSet, REQUIRED_ATTRIBUTE, "arg2");
      return ImmutableSillyInterned.checkPreconditions(new ImmutableSillyInterned(this));
    }
  }
}
