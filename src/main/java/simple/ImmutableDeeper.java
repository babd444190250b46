package simple;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link Type.Nested.Deeper}.
 * Use the builder to create immutable instances:
 * {@code ImmutableDeeper.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableDeeper extends Type.Nested.Deeper {
  /**
   * No attributes exist, so the builder carries nothing to copy.
   */
  private ImmutableDeeper(Builder builder) {
  }

  // No invariants to check; instances are returned unchanged.
  private static ImmutableDeeper validate(ImmutableDeeper instance) {
    return instance;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeeper} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeeper
        && equalTo((ImmutableDeeper) another);
  }

  /**
   * With no attributes, every ImmutableDeeper is equal to every other.
   */
  private boolean equalTo(ImmutableDeeper another) {
    return true;
  }

  /**
   * Hash depends only on the type name, matching equality where all instances are equal.
   */
  private int computeHashCode() {
    return "Type.Nested.Deeper".hashCode();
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
   * Creates a builder for {@link ImmutableDeeper ImmutableDeeper}.
   * @return A new ImmutableDeeper builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeeper ImmutableDeeper}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * No attribute is required, so build() never uses this message.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build Type.Nested.Deeper: required attribute '%s' is not set";

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code simple.Type.Nested.Deeper} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder copy(Type.Nested.Deeper instance) {
      // Still rejects a null source even though nothing is copied.
      Preconditions.checkNotNull(instance);
      return this;
    }

    /**
     * Builds a new {@link ImmutableDeeper ImmutableDeeper}.
     * @return An immutable instance of Deeper
     */
    public ImmutableDeeper build() {
      return validate(new ImmutableDeeper(this));
    }
  }
}
