package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillySub2 extends SillySub2 {
  /**
   * After construction b is never null, because both the builder and withB reject null.
   */
  private final String b;

  /**
   * This no-op hook runs for both the builder and withB, so a check placed here covers every
   * instance.
   */
  private static ImmutableSillySub2 checkPreconditions(ImmutableSillySub2 instance) {
    return instance;
  }

  private ImmutableSillySub2(ImmutableSillySub2.Builder builder) {
    this.b = builder.b;
  }

  /**
   * copiedInstance is unused and serves only to distinguish this signature from the builder
   * constructor.
   */
  private ImmutableSillySub2(ImmutableSillySub2 copiedInstance, String b) {
    this.b = b;
  }

  /**
   * Copy current instance with new value for {@code b} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param b new value to initialize attribute {@code b}
   * @return modified copy or this
   */
  public ImmutableSillySub2 withB(String b) {
    // This is reference comparison only. An equal but distinct String still yields a new copy, and
    // null reaches the check below and throws.
    if (this.b == b) return this;
    String bModifiedValue = Preconditions.checkNotNull(b);
    return checkPreconditions(new ImmutableSillySub2(this, bModifiedValue));
  }

  /**
   * @return The value of the {@code b} attribute
   */
  @Override
  public String b() {
    return b;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillySub2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSillySub2
        && equalTo((ImmutableSillySub2) another);
  }

  private boolean equalTo(ImmutableSillySub2 another) {
    // b is dereferenced directly, which relies on the non-null guarantee of construction.
    return b.equals(another.b);
  }

  /**
   * Computes hash code from attributes: {@code b}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + b.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SillySub2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("b", b())
        .toString();
  }

  /**
   * Creates a builder for {@link SillySub2 SillySub2}.
   * @return A new SillySub2 builder
   */
  public static ImmutableSillySub2.Builder builder() {
    return new ImmutableSillySub2.Builder();
  }

  /**
   * Builds instances of {@link SillySub2 SillySub2}.
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillySub2: required attribute '%s' is not set";
    /**
     * This field is left null until b() is called, and build() treats null as unset.
     */
    private @Nullable String b;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SillySub2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub2.Builder copy(SillySub2 instance) {
      Preconditions.checkNotNull(instance);
      b(instance.b());
      return this;
    }

    /**
     * Initializes the value for the {@link SillySub2#b() b} attribute.
     * @param b The value for b 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub2.Builder b(String b) {
      this.b = Preconditions.checkNotNull(b);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillySub2 ImmutableSillySub2}.
     * @return An immutable instance of SillySub2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSillySub2 build() {
      // A missing b raises IllegalStateException, whereas passing null to b() raises
      // NullPointerException.
      Preconditions.checkState(b != null, REQUIRED_ATTRIBUTE, "b");
      return ImmutableSillySub2.checkPreconditions(new ImmutableSillySub2(this));
    }
  }
}
