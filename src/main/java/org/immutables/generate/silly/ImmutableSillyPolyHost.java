package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable holder of an ordered list of SillyAbstract elements. Duplicates and insertion order
 * are kept, and there is no of() factory.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyPolyHost extends SillyPolyHost {
  private final ImmutableList<SillyAbstract> s;

  private static ImmutableSillyPolyHost checkPreconditions(ImmutableSillyPolyHost instance) {
    return instance;
  }

  /**
   * Stores the list as given; callers pass an already-immutable list. The copiedInstance parameter
   * is not read.
   */
  private ImmutableSillyPolyHost(
      ImmutableSillyPolyHost copiedInstance,
      ImmutableList<SillyAbstract> s) {
    this.s = s;
  }

  private ImmutableSillyPolyHost(Builder builder) {
    this.s = builder.sBuilder.build();
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param s The value of {@code s} attribute 
   * @return modified immutable object
   * @see #s
 */

  public ImmutableSillyPolyHost withS(Iterable<? extends SillyAbstract> s) {
    // Only the list returned by s() short-circuits; any other Iterable is copied, and nulls are
    // rejected.
    if (this.s == s) return this;
    ImmutableList<SillyAbstract> sModifiedValue = ImmutableList.copyOf(s);
    return checkPreconditions(new ImmutableSillyPolyHost(this, sModifiedValue));
  }

  /**
   * @return The value of {@code s} attribute
   * @see SillyPolyHost#s() s
   */
  @Override
  public ImmutableList<SillyAbstract> s() {
    return s;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyPolyHost} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyPolyHost
          && equalTo((ImmutableSillyPolyHost) another);
  }

  private boolean equalTo(ImmutableSillyPolyHost another) {
    return s.equals(another.s);
  }

  /**
   * With list hash s, the result is 527+s. List hashing depends on order, so the same elements in
   * a different order usually give a different hash.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + s.hashCode();
    return h;
  }

  /**
   * Computes a hash code from attributes: {@code s}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyPolyHost} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("s", s())
        .toString();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A builder for creating immutable instances of {@link SillyPolyHost}.
   * Use {@linkplain ImmutableSillyPolyHost#builder()} to create a new builder.
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Unused, since the s list is optional and may be empty.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyPolyHost: required attribute '%s' is not set";

    private ImmutableList.Builder<SillyAbstract> sBuilder = ImmutableList.builder();

    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code SillyPolyHost} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param fromInstance An instance whose attribute values to copy
     * @return A reference to this Builder
     */
    public Builder copy(SillyPolyHost fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      // Appends rather than replaces, so calling copy twice duplicates every element.
      addAllS(fromInstance.s());
      return this;
    }

    /**
     * Adds one element to {@link SillyPolyHost#s() s} list.
     * @param sElement A s element
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder addS(SillyAbstract sElement) {
      sBuilder.add(sElement);
      return this;
    }

    /**
     * Adds elements to {@link SillyPolyHost#s() s} list. Nulls are not permitted
     * @param sElements The elements that will be added to s list
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder addAllS(Iterable<? extends SillyAbstract> sElements) {
      sBuilder.addAll(sElements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyPolyHost}.
     * @return An immutable instance of SillyPolyHost
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSillyPolyHost build() {
      // Never fails for missing attributes; the list is fixed in the order the elements were
      // added.
      return checkPreconditions(new ImmutableSillyPolyHost(this));
    }
  }
}
