package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillySub3 extends SillySub3 {
  /**
   * The list is never null but may be empty. It holds boxed Doubles, and list equality compares
   * them with Double.equals.
   */
  private final ImmutableList<Double> b;

  /**
   * This no-op hook runs for both the builder and withB.
   */
  private static ImmutableSillySub3 checkPreconditions(ImmutableSillySub3 instance) {
    return instance;
  }

  private ImmutableSillySub3(ImmutableSillySub3.Builder builder) {
    // Nothing is required in the builder, so an untouched builder yields an empty list.
    this.b = builder.bBuilder.build();
  }

  private ImmutableSillySub3(ImmutableSillySub3 copiedInstance, ImmutableList<Double> b) {
    this.b = b;
  }

  /**
   * @param elements An iterable of b elements to set
   * @return A modified copy of {@code this} object, or {@code this} if the same list is given
   */
  public ImmutableSillySub3 withB(Iterable<Double> elements) {
    // This returns this only when the same ImmutableList instance is passed back. Any other
    // iterable is copied, and null elements make copyOf throw.
    if (this.b == elements) return this;
    ImmutableList<Double> bModifiedValue = ImmutableList.copyOf(elements);
    return checkPreconditions(new ImmutableSillySub3(this, bModifiedValue));
  }

  /**
   * @return The value of the {@code b} attribute
   */
  @Override
  public ImmutableList<Double> b() {
    return b;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillySub3} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSillySub3
        && equalTo((ImmutableSillySub3) another);
  }

  private boolean equalTo(ImmutableSillySub3 another) {
    // Element comparison uses Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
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
   * Prints the immutable value {@code SillySub3} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("b", b())
        .toString();
  }

  /**
   * Creates a builder for {@link SillySub3 SillySub3}.
   * @return A new SillySub3 builder
   */
  public static ImmutableSillySub3.Builder builder() {
    return new ImmutableSillySub3.Builder();
  }

  /**
   * Builds instances of {@link SillySub3 SillySub3}.
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillySub3: required attribute '%s' is not set";
    /**
     * Elements accumulate across add calls and copy(), and nothing ever clears them.
     */
    private ImmutableList.Builder<Double> bBuilder = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SillySub3} instance.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub3.Builder copy(SillySub3 instance) {
      Preconditions.checkNotNull(instance);
      // This appends to, rather than replaces, the elements already added, so copying into a used
      // builder concatenates the lists.
      addAllB(instance.b());
      return this;
    }

    /**
     * Adds one element to {@link SillySub3#b() b} list.
     * @param element The b element
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub3.Builder addB(double element) {
      // The primitive double is autoboxed, so null cannot reach the list through this method.
      bBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link SillySub3#b() b} list.
     * @param elements An iterable of b elements
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillySub3.Builder addAllB(Iterable<Double> elements) {
      bBuilder.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillySub3 ImmutableSillySub3}.
     * @return An immutable instance of SillySub3
     */
    public ImmutableSillySub3 build() {
      // There is no required-attribute check, because an empty b list is a valid result.
      return ImmutableSillySub3.checkPreconditions(new ImmutableSillySub3(this));
    }
  }
}
