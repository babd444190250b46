package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.common.collect.ImmutableOrdinalSet;

/**
 * Immutable holder of an ordinal set of SillyOrdinal values. There is no of() factory; instances
 * come only from the builder or withSet.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyOrdinalHolder extends SillyOrdinalHolder {
  private final ImmutableOrdinalSet<SillyOrdinal> set;

  private static ImmutableSillyOrdinalHolder checkPreconditions(ImmutableSillyOrdinalHolder instance) {
    return instance;
  }

  /**
   * Stores the set as given, so callers must pass an already-immutable ordinal set. The
   * copiedInstance parameter is not read.
   */
  private ImmutableSillyOrdinalHolder(
      ImmutableSillyOrdinalHolder copiedInstance,
      ImmutableOrdinalSet<SillyOrdinal> set) {
    this.set = set;
  }

  private ImmutableSillyOrdinalHolder(Builder builder) {
    // Duplicates are collapsed by ImmutableSet first, then the result is converted into the
    // ordinal-based set representation.
    this.set = ImmutableOrdinalSet.copyOf(builder.setBuilder.build());
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param set The value of {@code set} attribute 
   * @return modified immutable object
   * @see #set
 */

  public ImmutableSillyOrdinalHolder withSet(Iterable<? extends SillyOrdinal> set) {
    // Identity match only. Passing the set returned by set() returns this unchanged.
    if (this.set == set) return this;
    ImmutableOrdinalSet<SillyOrdinal> setModifiedValue = ImmutableOrdinalSet.copyOf(set);
    return checkPreconditions(new ImmutableSillyOrdinalHolder(this, setModifiedValue));
  }

  /**
   * @return The value of {@code set} attribute
   * @see SillyOrdinalHolder#set() set
   */
  @Override
  public ImmutableOrdinalSet<SillyOrdinal> set() {
    return set;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyOrdinalHolder} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyOrdinalHolder
          && equalTo((ImmutableSillyOrdinalHolder) another);
  }

  private boolean equalTo(ImmutableSillyOrdinalHolder another) {
    return set.equals(another.set);
  }

  /**
   * With set hash s, the result is 31*17+s = 527+s, wrapping on int overflow.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + set.hashCode();
    return h;
  }

  /**
   * Computes a hash code from attributes: {@code set}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyOrdinalHolder} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("set", set())
        .toString();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A builder for creating immutable instances of {@link SillyOrdinalHolder}.
   * Use {@linkplain ImmutableSillyOrdinalHolder#builder()} to create a new builder.
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Unused: this type has no required attributes, and an empty set builds fine.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyOrdinalHolder: required attribute '%s' is not set";

    private ImmutableSet.Builder<SillyOrdinal> setBuilder = ImmutableSet.builder();

    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code SillyOrdinalHolder} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param fromInstance An instance whose attribute values to copy
     * @return A reference to this Builder
     */
    public Builder copy(SillyOrdinalHolder fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      // Elements are added to what the builder already holds; duplicates merge because it is a
      // set.
      addAllSet(fromInstance.set());
      return this;
    }

    /**
     * Adds one element to {@link SillyOrdinalHolder#set() set} set.
     * @param setElement A set element
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder addSet(SillyOrdinal setElement) {
      setBuilder.add(setElement);
      return this;
    }

    /**
     * Adds elements to {@link SillyOrdinalHolder#set() set} set. Nulls are not permitted
     * @param setElements The elements that will be added to set set
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder addAllSet(Iterable<? extends SillyOrdinal> setElements) {
      setBuilder.addAll(setElements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyOrdinalHolder}.
     * @return An immutable instance of SillyOrdinalHolder
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSillyOrdinalHolder build() {
      // With no required attributes this never throws IllegalStateException; an empty set is
      // valid.
      return checkPreconditions(new ImmutableSillyOrdinalHolder(this));
    }
  }
}
