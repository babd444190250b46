package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.UnsignedInteger;

import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link SillyEntity}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyEntity.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyEntity extends SillyEntity {
  /**
   * All fields are final and set once in a constructor; the with-methods return a new instance or
   * this, never mutate.
   */
  private final int id;
  private final String val;
  private final ImmutableMap<String, Integer> payload;
  private final ImmutableList<Integer> ints;
  private final UnsignedInteger der;

  /**
   * No-op hook here; every construction path still routes through it so a validation step could be
   * added in one place.
   */
  private static ImmutableSillyEntity checkPreconditions(ImmutableSillyEntity instance) {
    return instance;
  }

  private ImmutableSillyEntity(Builder builder) {
    this.id = builder.id;
    this.val = builder.val;
    // Builders are consumed here, so duplicate payload keys added to the builder fail at build
    // time, not when put.
    this.payload = builder.payloadBuilder.build();
    this.ints = builder.intsBuilder.build();
    // der is never set by the builder; it is taken from the superclass default and must not be
    // null, or build fails.
    this.der = Preconditions.checkNotNull(super.der());
  }

  /**
   * copiedInstance is accepted but unused; all values, including der, are passed explicitly and
   * stored without checks.
   */
  private ImmutableSillyEntity(
      ImmutableSillyEntity copiedInstance,
      int id,
      String val,
      ImmutableMap<String, Integer> payload,
      ImmutableList<Integer> ints,
      UnsignedInteger der) {
    this.id = id;
    this.val = val;
    this.payload = payload;
    this.ints = ints;
    this.der = der;
  }

  /**
   * Copy immutable instance with changed {@link SillyEntity#id id} attribute.
   * @return New instance with modified fields
   */
  public ImmutableSillyEntity withId(int id) {
    // Equal int returns the same instance, so withId(id()) never allocates.
    if (this.id == id) {
      return this;
    }
    int idModifiedValue = id;
    return checkPreconditions(new ImmutableSillyEntity(
        this,
        idModifiedValue,
        this.val,
        this.payload,
        this.ints,
        this.der));
  }

  /**
   * Copy immutable instance with changed {@link SillyEntity#val val} attribute.
   * @return New instance with modified fields
   */
  public ImmutableSillyEntity withVal(String val) {
    // Identity, not equals: an equal but distinct string still produces a new instance.
    if (this.val == val) {
      return this;
    }
    // Null is rejected only after the identity check, so passing null always throws.
    String valModifiedValue = Preconditions.checkNotNull(val);
    return checkPreconditions(new ImmutableSillyEntity(
        this,
        this.id,
        valModifiedValue,
        this.payload,
        this.ints,
        this.der));
  }

  /**
   * Copy immutable instance with changed {@link SillyEntity#payload payload} attribute.
   * If the given map is the very same instance as the current value, the
   * <strong>current immutable instance</strong> will be returned.
   * @param payload Entries of the new payload map
   * @return New instance with modified fields
   */
  public ImmutableSillyEntity withPayload(Map<String, ? extends Integer> payload) {
    // Only the very same map instance short-circuits; an equal map is still copied into a new
    // instance.
    if (this.payload == payload) {
      return this;
    }
    // copyOf keeps an already immutable map as is and rejects null keys or values.
    ImmutableMap<String, Integer> payloadModifiedValue = ImmutableMap.copyOf(payload);
    return checkPreconditions(new ImmutableSillyEntity(
        this,
        this.id,
        this.val,
        payloadModifiedValue,
        this.ints,
        this.der));
  }

  /**
   * Copy immutable instance with changed {@link SillyEntity#ints ints} attribute.
   * If the given iterable is the very same instance as the current value, the
   * <strong>current immutable instance</strong> will be returned.
   * @param ints Elements of the new ints list
   * @return New instance with modified fields
   */
  public ImmutableSillyEntity withInts(Iterable<Integer> ints) {
    if (this.ints == ints) {
      return this;
    }
    // Null elements make copyOf throw, so ints never holds null.
    ImmutableList<Integer> intsModifiedValue = ImmutableList.copyOf(ints);
    return checkPreconditions(new ImmutableSillyEntity(
        this,
        this.id,
        this.val,
        this.payload,
        intsModifiedValue,
        this.der));
  }

  @Override
  public int id() {
    return id;
  }

  @Override
  public String val() {
    return val;
  }

  @Override
  public ImmutableMap<String, Integer> payload() {
    return payload;
  }

  @Override
  public ImmutableList<Integer> ints() {
    return ints;
  }

  @Override
  public UnsignedInteger der() {
    return der;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyEntity} that have equal
   * attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyEntity
            && equalTo((ImmutableSillyEntity) another);
  }

  /**
   * Fields are non-null by construction, so equals is called without null guards.
   */
  private boolean equalTo(ImmutableSillyEntity another) {
    return id == another.id
        && val.equals(another.val)
        && payload.equals(another.payload)
        && ints.equals(another.ints)
        && der.equals(another.der);
  }

  /**
   * Example with id 1 and every hash term 0: ((((31*17+1)*17)*17)*17)*17 = 44,099,088; int
   * overflow simply wraps.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + id;
    h = h * 17 + val.hashCode();
    h = h * 17 + payload.hashCode();
    h = h * 17 + ints.hashCode();
    h = h * 17 + der.hashCode();
    return h;
  }

  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyEntity} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", id())
        .add("val", val())
        .add("payload", payload())
        .add("ints", ints())
        .add("der", der())
        .toString();
  }

  /**
   * Creates a builder for {@link ImmutableSillyEntity ImmutableSillyEntity}.
   * @return A new ImmutableSillyEntity builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSillyEntity ImmutableSillyEntity}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or
   * collection, but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Format string for checkState, %s is filled with the missing attribute name.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyEntity: required attribute '%s' is not set";

    private int id;
    /**
     * Tracks whether id was given, since 0 is a valid id and cannot mark absence.
     */
    private boolean idIsSet;
    private @Nullable String val;
    private ImmutableMap.Builder<String, Integer> payloadBuilder = ImmutableMap.builder();
    private ImmutableList.Builder<Integer> intsBuilder = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Copy given instance.
     * @param fromInstance SillyEntity instance to take all attribute values from
     * @return This builder instance
     */
    public Builder copy(SillyEntity fromInstance) {
      // copy adds to payload and ints, so calling it twice or after puts accumulates entries
      // rather than replacing them.
      Preconditions.checkNotNull(fromInstance);
      id(fromInstance.id());
      val(fromInstance.val());
      // A key already put before copy will cause a duplicate-key failure at build.
      putAllPayload(fromInstance.payload());
      addAllInts(fromInstance.ints());
      return this;
    }

    /**
     * Assign initial value of {@link SillyEntity#id id} attribute.
     * @return This builder instance
     */
    public Builder id(int id) {
      this.id = id;
      idIsSet = true;
      return this;
    }

    /**
     * Assign initial value of {@link SillyEntity#val val} attribute.
     * @return This builder instance
     */
    public Builder val(String val) {
      this.val = Preconditions.checkNotNull(val);
      return this;
    }

    /**
     * Put one entry to the {@link SillyEntity#payload() payload} map.
     * @param key The key in the payload map
     * @param value The associated value in the payload map
     * @return This builder instance
     */
    public Builder putPayload(String key, int value) {
      payloadBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link SillyEntity#payload() payload} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return This builder instance
     */
    public Builder putPayload(Map.Entry<String, ? extends Integer> entry) {
      payloadBuilder.put(entry);
      return this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SillyEntity#payload() payload} map. Nulls are not
     * permitted
     * @param payloadEntries The entries that will be added to the payload map
     * @return This builder instance
     */
    public Builder putAllPayload(Map<String, ? extends Integer> payloadEntries) {
      payloadBuilder.putAll(payloadEntries);
      return this;
    }

    /**
     * Adds one element to {@link SillyEntity#ints() ints} list.
     * @param intsElement The element to add
     * @return This builder instance
     */
    public Builder addInts(int intsElement) {
      intsBuilder.add(intsElement);
      return this;
    }

    /**
     * Adds {@link SillyEntity#ints() ints} elements.
     * @param intsElements The elements to add
     * @return This builder instance
     */
    public Builder addAllInts(Iterable<Integer> intsElements) {
      intsBuilder.addAll(intsElements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyEntity ImmutableSillyEntity}.
     * @return An immutable instance of SillyEntity
     */
    public ImmutableSillyEntity build() {
      // id and val are required; payload and ints may stay empty.
      Preconditions.checkState(idIsSet, REQUIRED_ATTRIBUTE, "id");
      Preconditions.checkState(val != null, REQUIRED_ATTRIBUTE, "val");
      // The builder can be reused afterwards; its collection builders keep their entries.
      return ImmutableSillyEntity.checkPreconditions(new ImmutableSillyEntity(this));
    }
  }
}
