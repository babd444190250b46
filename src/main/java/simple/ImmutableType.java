package simple;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link Type}.
 * Use the builder to create immutable instances:
 * {@code ImmutableType.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableType extends Type {
  /**
   * No attributes exist, so the builder carries nothing to copy.
   */
  private ImmutableType(Builder builder) {
  }

  // No invariants to check; instances are returned unchanged.
  private static ImmutableType validate(ImmutableType instance) {
    return instance;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableType
        && equalTo((ImmutableType) another);
  }

  /**
   * With no attributes, every ImmutableType is equal to every other.
   */
  private boolean equalTo(ImmutableType another) {
    return true;
  }

  /**
   * Hash depends only on the type name, matching equality where all instances are equal.
   */
  private int computeHashCode() {
    return "Type".hashCode();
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
   * Creates a builder for {@link ImmutableType ImmutableType}.
   * @return A new ImmutableType builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableType ImmutableType}.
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
    private static final String REQUIRED_ATTRIBUTE = "Cannot build Type: required attribute '%s' is not set";

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code simple.Type} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder copy(Type instance) {
      // Still rejects a null source even though nothing is copied.
      Preconditions.checkNotNull(instance);
      return this;
    }

    /**
     * Builds a new {@link ImmutableType ImmutableType}.
     * @return An immutable instance of Type
     */
    public ImmutableType build() {
      return validate(new ImmutableType(this));
    }
  }
}
