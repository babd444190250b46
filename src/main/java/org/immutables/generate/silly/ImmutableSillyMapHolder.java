package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable value for SillyMapHolder with three maps and one enum set. Every field is a Guava
 * immutable collection fixed at construction, so accessors hand out the stored instance without
 * copying.
 */
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableSillyMapHolder extends SillyMapHolder {
  private final ImmutableMap<SillyValue, Integer> holder1;
  private final ImmutableMap<Integer, String> holder2;
  private final ImmutableMap<String, SillyMapTup> holder3;
  private final ImmutableSet<RetentionPolicy> zz;

  /**
   * Used only by of(): holder1 and holder2 come from the caller, while holder3 and zz always start
   * empty.
   */
  private ImmutableSillyMapHolder(Map<SillyValue, Integer> holder1, Map<Integer, String> holder2) {
    // Maps.immutableEnumMap rejects null keys and values and iterates in SillyValue declaration
    // order, not in the order the entries were put.
    this.holder1 = Maps.immutableEnumMap(holder1);
    this.holder2 = ImmutableMap.copyOf(holder2);
    this.holder3 = ImmutableMap.of();
    this.zz = ImmutableSet.of();
  }

  /**
   * Takes already-immutable values and stores them as given, so every caller must convert its
   * input first. The copiedInstance parameter is never read.
   */
  private ImmutableSillyMapHolder(
      ImmutableSillyMapHolder copiedInstance,
      ImmutableMap<SillyValue, Integer> holder1,
      ImmutableMap<Integer, String> holder2,
      ImmutableMap<String, SillyMapTup> holder3,
      ImmutableSet<RetentionPolicy> zz) {
    this.holder1 = holder1;
    this.holder2 = holder2;
    this.holder3 = holder3;
    this.zz = zz;
  }

  /**
   * Fixes all four collections from the builder's accumulated entries. holder1 and zz become
   * enum-backed, so their order follows enum declaration order rather than insertion order.
   */
  private ImmutableSillyMapHolder(Builder builder) {
    // ImmutableMap.Builder.build() throws IllegalArgumentException if the same key was put twice,
    // for example via copy() followed by putHolder1 with a key already present.
    this.holder1 = Maps.immutableEnumMap(builder.holder1Builder.build());
    this.holder2 = builder.holder2Builder.build();
    this.holder3 = builder.holder3Builder.build();
    // Duplicates in zz are dropped by the set builder instead of failing, unlike the duplicate map
    // keys above.
    this.zz = Sets.immutableEnumSet(builder.zzBuilder.build());
  }

  /**
   * Only holder1 and holder2 can be given here; holder3 and zz come out empty. Use the builder or
   * the with methods to set them.
   */
  public static ImmutableSillyMapHolder of(Map<SillyValue, Integer> holder1,
      Map<Integer, String> holder2) {
    return checkPreconditions(new ImmutableSillyMapHolder(holder1, holder2));
  }

  /**
   * Central hook that every construction path returns through. It has no checks and hands back the
   * same instance.
   */
  private static ImmutableSillyMapHolder checkPreconditions(ImmutableSillyMapHolder instance) {
    return instance;
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param holder1 The value of {@code holder1} attribute 
   * @return modified immutable object
   */
  public ImmutableSillyMapHolder withHolder1(Map<SillyValue, ? extends Integer> holder1) {
    // The identity check only matches when the argument is this object's own map instance. An
    // equal but distinct map still produces a new object.
    if (this.holder1 == holder1) return this;
    ImmutableMap<SillyValue, Integer> holder1ModifiedValue = Maps.immutableEnumMap(holder1);
    return checkPreconditions(new ImmutableSillyMapHolder(this, holder1ModifiedValue, this.holder2, this.holder3, this.zz));
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param holder2 The value of {@code holder2} attribute 
   * @return modified immutable object
   */
  public ImmutableSillyMapHolder withHolder2(Map<Integer, ? extends String> holder2) {
    if (this.holder2 == holder2) return this;
    ImmutableMap<Integer, String> holder2ModifiedValue = ImmutableMap.copyOf(holder2);
    return checkPreconditions(new ImmutableSillyMapHolder(this, this.holder1, holder2ModifiedValue, this.holder3, this.zz));
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param holder3 The value of {@code holder3} attribute 
   * @return modified immutable object
   */
  public ImmutableSillyMapHolder withHolder3(Map<String, ? extends SillyMapTup> holder3) {
    if (this.holder3 == holder3) return this;
    ImmutableMap<String, SillyMapTup> holder3ModifiedValue = ImmutableMap.copyOf(holder3);
    return checkPreconditions(new ImmutableSillyMapHolder(this, this.holder1, this.holder2, holder3ModifiedValue, this.zz));
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param zz The value of {@code zz} attribute 
   * @return modified immutable object
   */
  public ImmutableSillyMapHolder withZz(Iterable<RetentionPolicy> zz) {
    // Reference comparison against an Iterable: only the set returned by zz() short-circuits here.
    if (this.zz == zz) return this;
    ImmutableSet<RetentionPolicy> zzModifiedValue = Sets.immutableEnumSet(zz);
    return checkPreconditions(new ImmutableSillyMapHolder(this, this.holder1, this.holder2, this.holder3, zzModifiedValue));
  }

  /**
   * @return The value of the {@code holder1} attribute
   */
  @Override
  public ImmutableMap<SillyValue, Integer> holder1() {
    return holder1;
  }

  /**
   * @return The value of the {@code holder2} attribute
   */
  @Override
  public ImmutableMap<Integer, String> holder2() {
    return holder2;
  }

  /**
   * @return The value of the {@code holder3} attribute
   */
  @Override
  public ImmutableMap<String, SillyMapTup> holder3() {
    return holder3;
  }

  /**
   * @return The value of the {@code zz} attribute
   */
  @Override
  public ImmutableSet<RetentionPolicy> zz() {
    return zz;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyMapHolder} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyMapHolder
          && equalTo((ImmutableSillyMapHolder) another);
  }

  private boolean equalTo(ImmutableSillyMapHolder another) {
    return holder1.equals(another.holder1)
        && holder2.equals(another.holder2)
        && holder3.equals(another.holder3)
        && zz.equals(another.zz);
  }

  /**
   * The hash starts at 31 and folds in each field with multiplier 17, in field order, with int
   * overflow wrapping silently. For one field whose hash is 5, the result is 31*17+5 = 532.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + holder1.hashCode();
    h = h * 17 + holder2.hashCode();
    h = h * 17 + holder3.hashCode();
    h = h * 17 + zz.hashCode();
    return h;
  }

  /**
   * Computes a hash code from attributes: {@code holder1}, {@code holder2}, {@code holder3}, {@code zz}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code SillyMapHolder} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("holder1", holder1())
        .add("holder2", holder2())
        .add("holder3", holder3())
        .add("zz", zz())
        .toString();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A builder for creating immutable instances of {@link SillyMapHolder}.
   * Use {@linkplain ImmutableSillyMapHolder#builder()} to create a new builder.
   */
  @NotThreadSafe
  static final class Builder {
    /**
     * Defined but never used, because no attribute here is required and empty collections are
     * valid.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyMapHolder: required attribute '%s' is not set";

    private ImmutableMap.Builder<SillyValue, Integer> holder1Builder = ImmutableMap.builder();
    private ImmutableMap.Builder<Integer, String> holder2Builder = ImmutableMap.builder();
    private ImmutableMap.Builder<String, SillyMapTup> holder3Builder = ImmutableMap.builder();
    private ImmutableSet.Builder<RetentionPolicy> zzBuilder = ImmutableSet.builder();

    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code SillyMapHolder} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param fromInstance An instance whose attribute values to copy
     * @return A reference to this Builder
     */
    public Builder copy(SillyMapHolder fromInstance) {
      // The null check happens before anything is added, so a null argument leaves the builder
      // unchanged.
      Preconditions.checkNotNull(fromInstance);
      // Entries are added to the existing builder contents, not replaced. Copying an instance
      // twice, or into a builder that already holds the same keys, makes build() fail on the
      // duplicate keys.
      putAllHolder1(fromInstance.holder1());
      putAllHolder2(fromInstance.holder2());
      putAllHolder3(fromInstance.holder3());
      addAllZz(fromInstance.zz());
      return this;
    }

    /**
     * Put one entry to the {@link SillyMapHolder#holder1() holder1} map.
     * @param key The key in holder1 map
     * @param value The associated value in holder1 map
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putHolder1(SillyValue key, int value) {
      // The int value is autoboxed, and a null key is rejected by the Guava builder.
      holder1Builder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link SillyMapHolder#holder1() holder1} map.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putHolder1(Map.Entry<SillyValue, ? extends Integer> entry) {
      holder1Builder.put(entry);
      return this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SillyMapHolder#holder1() holder1} map. Nulls are not permitted
     * @param holder1Entries The entries that will be added to the holder1 map
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putAllHolder1(Map<SillyValue, ? extends Integer> holder1Entries) {
      holder1Builder.putAll(holder1Entries);
      return this;
    }

    /**
     * Put one entry to the {@link SillyMapHolder#holder2() holder2} map.
     * @param key The key in holder2 map
     * @param value The associated value in holder2 map
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putHolder2(int key, String value) {
      holder2Builder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link SillyMapHolder#holder2() holder2} map.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putHolder2(Map.Entry<Integer, ? extends String> entry) {
      holder2Builder.put(entry);
      return this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SillyMapHolder#holder2() holder2} map. Nulls are not permitted
     * @param holder2Entries The entries that will be added to the holder2 map
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putAllHolder2(Map<Integer, ? extends String> holder2Entries) {
      holder2Builder.putAll(holder2Entries);
      return this;
    }

    /**
     * Put one entry to the {@link SillyMapHolder#holder3() holder3} map.
     * @param key The key in holder3 map
     * @param value The associated value in holder3 map
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putHolder3(String key, SillyMapTup value) {
      holder3Builder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link SillyMapHolder#holder3() holder3} map.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putHolder3(Map.Entry<String, ? extends SillyMapTup> entry) {
      holder3Builder.put(entry);
      return this;
    }

    /**
     * Put all mappings from the specified map as entries to {@link SillyMapHolder#holder3() holder3} map. Nulls are not permitted
     * @param holder3Entries The entries that will be added to the holder3 map
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder putAllHolder3(Map<String, ? extends SillyMapTup> holder3Entries) {
      holder3Builder.putAll(holder3Entries);
      return this;
    }

    /**
     * Adds one element to {@link SillyMapHolder#zz() zz} set.
     * @param zzElement A zz element
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder addZz(RetentionPolicy zzElement) {
      zzBuilder.add(zzElement);
      return this;
    }

    /**
     * Adds elements to {@link SillyMapHolder#zz() zz} set. Nulls are not permitted
     * @param zzElements The elements that will be added to zz set
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder addAllZz(Iterable<RetentionPolicy> zzElements) {
      zzBuilder.addAll(zzElements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyMapHolder}.
     * @return An immutable instance of SillyMapHolder
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSillyMapHolder build() {
      // There are no required attributes, so this never throws IllegalStateException despite the
      // javadoc. Duplicate map keys throw IllegalArgumentException instead.
      return checkPreconditions(new ImmutableSillyMapHolder(this));
    }
  }
}
