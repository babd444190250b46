package simple;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link Type.Nested.Deeper.Deepest}.
 * Use the builder to create immutable instances:
 * {@code ImmutableDeepest.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableDeepest implements Type.Nested.Deeper.Deepest {
  /**
   * No attributes exist, so the builder carries nothing to copy.
   */
  private ImmutableDeepest(Builder builder) {
  }

  // No invariants to check; instances are returned unchanged.
  private static ImmutableDeepest validate(ImmutableDeepest instance) {
    return instance;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeepest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeepest
        && equalTo((ImmutableDeepest) another);
  }

  /**
   * With no attributes, every ImmutableDeepest is equal to every other.
   */
  private boolean equalTo(ImmutableDeepest another) {
    return true;
  }

  /**
   * Hash depends only on the type name, matching equality where all instances are equal.
   */
  private int computeHashCode() {
    return "Type.Nested.Deeper.Deepest".hashCode();
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return computeHashCode();
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableDeepest ImmutableDeepest}.
   * @return A new ImmutableDeepest builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeepest ImmutableDeepest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  static final class Builder {
    /**
     * No attribute is required, so build() never uses this message.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build Type.Nested.Deeper.Deepest: required attribute '%s' is not set";

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code simple.Type.Nested.Deeper.Deepest} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder copy(Type.Nested.Deeper.Deepest instance) {
      // Still rejects a null source even though nothing is copied.
      Preconditions.checkNotNull(instance);
      return this;
    }

    /**
     * Builds a new {@link ImmutableDeepest ImmutableDeepest}.
     * @return An immutable instance of Deepest
     */
    public ImmutableDeepest build() {
      return validate(new ImmutableDeepest(this));
    }
  }
}
