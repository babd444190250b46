package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SillyLazy}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyLazy.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyLazy extends SillyLazy {
  /**
   * Bits mark which lazy values are computed; volatile publishes val1 and val2 written before the
   * bit is set.
   */
  @GuardedBy("this") private volatile int lazyBitmap;

  private static final int VAL1_LAZILY_INITIALIZED_BIT = 0x1;
  /**
   * Read without the lock only after a volatile read of lazyBitmap shows its bit set.
   */
  @GuardedBy("this") private int val1;
  private static final int VAL2_LAZILY_INITIALIZED_BIT = 0x2;
  @GuardedBy("this") private int val2;

  private static ImmutableSillyLazy checkPreconditions(ImmutableSillyLazy instance) {
    return instance;
  }

  /**
   * No attributes are stored; lazy values are computed on first access.
   */
  private ImmutableSillyLazy(Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyLazy} that have equal
   * attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyLazy
            && equalTo((ImmutableSillyLazy) another);
  }

  /**
   * Lazy values are not compared, so all instances are equal.
   */
  private boolean equalTo(ImmutableSillyLazy another) {
    return true;
  }

  private int computeHashCode() {
    return "SillyLazy".hashCode();
  }

  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyLazy} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableSillyLazy ImmutableSillyLazy}.
   * @return A new ImmutableSillyLazy builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyLazy ImmutableSillyLazy}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyLazy: required attribute '%s' is not set";


    private Builder() {
    }

    /**
     * Copy given instance.
     * @param fromInstance SillyLazy instance to take all attribute values from
     * @return This builder instance
     */
    public Builder copy(SillyLazy fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyLazy ImmutableSillyLazy}.
     * @return An immutable instance of SillyLazy
     */
    public ImmutableSillyLazy build() {
      return ImmutableSillyLazy.checkPreconditions(new ImmutableSillyLazy(this));
    }
  }

  @Override
  public int val1() {
    // Fast path: once the bit is set, no lock is taken.
    if ((lazyBitmap & VAL1_LAZILY_INITIALIZED_BIT) == 0) {
      synchronized (this) {
        // Rechecked under the lock so super.val1 runs at most once even with racing threads.
        if ((lazyBitmap & VAL1_LAZILY_INITIALIZED_BIT) == 0) {
          val1 = super.val1();
          // Set the bit only after assigning val1; the volatile write then publishes the value.
          lazyBitmap |= VAL1_LAZILY_INITIALIZED_BIT;
        }
      }
    }
    return val1;
  }

  @Override
  public int val2() {
    if ((lazyBitmap & VAL2_LAZILY_INITIALIZED_BIT) == 0) {
      synchronized (this) {
        if ((lazyBitmap & VAL2_LAZILY_INITIALIZED_BIT) == 0) {
          // Same ordering as val1: value first, then the bit under the same lock.
          val2 = super.val2();
          lazyBitmap |= VAL2_LAZILY_INITIALIZED_BIT;
        }
      }
    }
    return val2;
  }
}
