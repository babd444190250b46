package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.common.repository.Id;

/**
 * Immutable implementation of {@link SillyEntitySecond}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyEntitySecond.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyEntitySecond extends SillyEntitySecond {
  /**
   * Never null: the builder path falls back to the superclass default and withId checks its
   * argument.
   */
  private final Id id;

  private static ImmutableSillyEntitySecond checkPreconditions(ImmutableSillyEntitySecond instance) {
    return instance;
  }

  private ImmutableSillyEntitySecond(Builder builder) {
    // An unset builder id means the superclass default is used, so build needs no
    // required-attribute check.
    this.id = builder.id != null
        ? builder.id
        : super.id();
  }

  /**
   * copiedInstance is unused; the id is stored as given.
   */
  private ImmutableSillyEntitySecond(ImmutableSillyEntitySecond copiedInstance, Id id) {
    this.id = id;
  }

  /**
   * Copy immutable instance with changed {@link SillyEntitySecond#id id} attribute.
   * @return New instance with modified fields
   */
  public ImmutableSillyEntitySecond withId(Id id) {
    // Same instance returns this; a distinct equal id still yields a new object.
    if (this.id == id) {
      return this;
    }
    // The null check follows the identity test, so a null argument on a non-null id always throws.
    Id idModifiedValue = Preconditions.checkNotNull(id);
    return checkPreconditions(new ImmutableSillyEntitySecond(this, idModifiedValue));
  }

  @Override
  public Id id() {
    return id;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyEntitySecond} that have equal
   * attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyEntitySecond
            && equalTo((ImmutableSillyEntitySecond) another);
  }

  private boolean equalTo(ImmutableSillyEntitySecond another) {
    return id.equals(another.id);
  }

  private int computeHashCode() {
    int h = 31;
    // Example: an Id with hash 5 gives 31*17+5 = 532.
    h = h * 17 + id.hashCode();
    return h;
  }

  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyEntitySecond} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", id())
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableSillyEntitySecond ImmutableSillyEntitySecond}.
   * @return A new ImmutableSillyEntitySecond builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyEntitySecond ImmutableSillyEntitySecond}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Never referenced, since build has no required attributes.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyEntitySecond: required attribute '%s' is not set";

    private @Nullable Id id;

    private Builder() {
    }

    /**
     * Copy given instance.
     * @param fromInstance SillyEntitySecond instance to take all attribute values from
     * @return This builder instance
     */
    public Builder copy(SillyEntitySecond fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      id(fromInstance.id());
      return this;
    }

    /**
     * Assign initial value of {@link SillyEntitySecond#id id} attribute.
     * @return This builder instance
     */
    public Builder id(Id id) {
      // Rejecting null here keeps the constructor's fallback to super.id() reserved for the unset
      // case.
      this.id = Preconditions.checkNotNull(id);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyEntitySecond ImmutableSillyEntitySecond}.
     * @return An immutable instance of SillyEntitySecond
     */
    public ImmutableSillyEntitySecond build() {
      // Calling build twice gives two distinct instances, equal when an id was set; otherwise each
      // one generates its own id.
      return ImmutableSillyEntitySecond.checkPreconditions(new ImmutableSillyEntitySecond(this));
    }
  }
}
