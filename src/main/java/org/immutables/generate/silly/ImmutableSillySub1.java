package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillySub1 extends SillySub1 {
  /**
   * Being a primitive, a is never null, and equality and hashing compare it directly.
   */
  private final int a;

  /**
   * This no-op hook runs on every construction path, so a check added here applies to both the
   * builder and withA.
   */
  private static ImmutableSillySub1 checkPreconditions(ImmutableSillySub1 instance) {
    return instance;
  }

  private ImmutableSillySub1(ImmutableSillySub1.Builder builder) {
    this.a = builder.a;
  }

  /**
   * copiedInstance is unused and exists only to give this constructor a signature distinct from
   * the builder one.
   */
  private ImmutableSillySub1(ImmutableSillySub1 copiedInstance, int a) {
    this.a = a;
  }

  /**
   * Copy current instance with new value for {@code a} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param a new value to initialize attribute {@code a}
   * @return modified copy or this
   */
  public ImmutableSillySub1 withA(int a) {
    // This is primitive value equality, so setting the current value returns this instead of a
    // copy.
    if (this.a == a) return this;
    int aModifiedValue = a;
    return checkPreconditions(new ImmutableSillySub1(this, aModifiedValue));
  }

  /**
   * @return The value of the {@code a} attribute
   */
  @Override
  public int a() {
    return a;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillySub1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSillySub1
        && equalTo((ImmutableSillySub1) another);
  }

  private boolean equalTo(ImmutableSillySub1 another) {
    return a == another.a;
  }

  /**
   * Computes hash code from attributes: {@code a}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // With the seed 31 and one field, a=2 gives 31*17+2 = 529.
    h = h * 17 + a;
    return h;
  }

  /**
   * Prints the immutable value {@code SillySub1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("a", a())
        .toString();
  }

  /**
   * Creates a builder for {@link SillySub1 SillySub1}.
   * @return A new SillySub1 builder
   */
  public static ImmutableSillySub1.Builder builder() {
    return new ImmutableSillySub1.Builder();
  }

  /**
   * Builds instances of {@link SillySub1 SillySub1}.
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillySub1: required attribute '%s' is not set";
    private int a;
    /**
     * This flag is needed because 0 is a legitimate value of a and cannot mean unset. build()
     * requires the flag.
     */
    private boolean aIsSet;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SillySub1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub1.Builder copy(SillySub1 instance) {
      // copy() fails fast on a null instance. Afterwards a is always marked as set.
      Preconditions.checkNotNull(instance);
      a(instance.a());
      return this;
    }

    /**
     * Initializes the value for the {@link SillySub1#a() a} attribute.
     * @param a The value for a 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub1.Builder a(int a) {
      this.a = a;
      aIsSet = true;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillySub1 ImmutableSillySub1}.
     * @return An immutable instance of SillySub1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSillySub1 build() {
      Preconditions.checkState(aIsSet, REQUIRED_ATTRIBUTE, "a");
      return ImmutableSillySub1.checkPreconditions(new ImmutableSillySub1(this));
    }
  }
}
