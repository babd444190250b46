package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Longs;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyStructureWithId
    extends SillyStructureWithId {
  /**
   * Every reference field is non-null once built: the builder and the with-methods reject null,
   * and optional attributes hold Optional.absent() rather than null.
   */
  private final String id;
  private final String attr1;
  private final boolean flag2;
  private final Optional<Integer> opt3;
  private final long very4;
  private final double wet5;
  /**
   * subs6 is always an ImmutableList built or copied here, so the getter can hand it out without a
   * defensive copy.
   */
  private final ImmutableList<SillySubstructure> subs6;
  private final SillySubstructure nest7;
  private final Optional<SillyTuplie> tup3;
  private final int int9;

  /**
   * This is a no-op hook that every construction path goes through, so any whole-object check
   * added here will run for the builder and for every with-method.
   */
  private static ImmutableSillyStructureWithId checkPreconditions(ImmutableSillyStructureWithId instance) {
    return instance;
  }

  /**
   * Only build() calls this, and only after every required attribute has been checked. The list is
   * materialized from the builder's list builder at this point.
   */
  private ImmutableSillyStructureWithId(ImmutableSillyStructureWithId.Builder builder) {
    this.id = builder.id;
    this.attr1 = builder.attr1;
    this.flag2 = builder.flag2;
    this.opt3 = builder.opt3;
    this.very4 = builder.very4;
    this.wet5 = builder.wet5;
    this.subs6 = builder.subs6Builder.build();
    this.nest7 = builder.nest7;
    this.tup3 = builder.tup3;
    this.int9 = builder.int9;
  }

  /**
   * copiedInstance is never read. The extra parameter keeps this signature distinct from the
   * builder constructor, and every argument is expected to be validated already.
   */
  private ImmutableSillyStructureWithId(
      ImmutableSillyStructureWithId copiedInstance,
      String id,
      String attr1,
      boolean flag2,
      Optional<Integer> opt3,
      long very4,
      double wet5,
      ImmutableList<SillySubstructure> subs6,
      SillySubstructure nest7,
      Optional<SillyTuplie> tup3,
      int int9) {
    this.id = id;
    this.attr1 = attr1;
    this.flag2 = flag2;
    this.opt3 = opt3;
    this.very4 = very4;
    this.wet5 = wet5;
    this.subs6 = subs6;
    this.nest7 = nest7;
    this.tup3 = tup3;
    this.int9 = int9;
  }

  /**
   * Copy current instance with new value for {@code id} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param id new value to initialize attribute {@code id}
   * @return modified copy or this
   */
  public ImmutableSillyStructureWithId withId(String id) {
    // This is reference equality, not equals(). An equal but distinct String still produces a new
    // copy, and a null argument falls through to the null check below.
    if (this.id == id) return this;
    String idModifiedValue = Preconditions.checkNotNull(id);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        idModifiedValue,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code attr1} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param attr1 new value to initialize attribute {@code attr1}
   * @return modified copy or this
   */
  public ImmutableSillyStructureWithId withAttr1(String attr1) {
    if (this.attr1 == attr1) return this;
    String attr1ModifiedValue = Preconditions.checkNotNull(attr1);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        attr1ModifiedValue,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code flag2} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param flag2 new value to initialize attribute {@code flag2}
   * @return modified copy or this
   */
  public ImmutableSillyStructureWithId withFlag2(boolean flag2) {
    // For primitives, == is value equality, so passing the current value returns this unchanged.
    if (this.flag2 == flag2) return this;
    boolean flag2ModifiedValue = flag2;
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        flag2ModifiedValue,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new various value for {@code opt3} attribute.
   * Use this version to assign primitive value or object that is NOT {@code null}.
   * @param opt3 new value to initialize attribute {@code opt3}
   * @return modified copy
   */
  public ImmutableSillyStructureWithId withOpt3(int opt3) {
    // There is no identity shortcut here, so a new instance is always returned, even if opt3
    // already holds the same value. The int is boxed into a present Optional.
    Optional<Integer> opt3ModifiedValue = Optional.of(opt3);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        opt3ModifiedValue,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code opt3} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param opt3 new value to initialize attribute {@code opt3}
   * @return modified copy or this
   * @see #withOpt3(int)
   */
  public ImmutableSillyStructureWithId withOpt3(Optional<Integer> opt3) {
    // Passing Optional.absent() clears opt3. A null Optional passes this check only when this.opt3
    // is also null, which never happens, so it then fails in checkNotNull.
    if (this.opt3 == opt3) return this;
    Optional<Integer> opt3ModifiedValue = Preconditions.checkNotNull(opt3);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        opt3ModifiedValue,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code very4} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param very4 new value to initialize attribute {@code very4}
   * @return modified copy or this
   */
  public ImmutableSillyStructureWithId withVery4(long very4) {
    if (this.very4 == very4) return this;
    long very4ModifiedValue = very4;
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        very4ModifiedValue,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code wet5} attribute.
   * @param wet5 new value to initialize attribute {@code wet5}
   * @return modified copy
   */
  public ImmutableSillyStructureWithId withWet5(double wet5) {
    // There is no same-value shortcut for double, unlike the other primitives, so a new instance
    // is always returned. This may be because NaN == NaN is false.
    double wet5ModifiedValue = wet5;
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        wet5ModifiedValue,
        this.subs6,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * @param elements An iterable of subs6 elements to set
   * @return A modified copy of {@code this} object, or {@code this} if the same list is given
   */
  public ImmutableSillyStructureWithId withSubs6(Iterable<? extends SillySubstructure> elements) {
    // This shortcut fires only when the caller passes back this very ImmutableList, for example
    // the one returned by subs6(). Any other iterable is copied, and a null element makes copyOf
    // throw.
    if (this.subs6 == elements) return this;
    ImmutableList<SillySubstructure> subs6ModifiedValue = ImmutableList.copyOf(elements);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        subs6ModifiedValue,
        this.nest7,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code nest7} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param nest7 new value to initialize attribute {@code nest7}
   * @return modified copy or this
   */
  public ImmutableSillyStructureWithId withNest7(SillySubstructure nest7) {
    if (this.nest7 == nest7) return this;
    SillySubstructure nest7ModifiedValue = Preconditions.checkNotNull(nest7);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        nest7ModifiedValue,
        this.tup3,
        this.int9));
  }

  /**
   * Copy current instance with new various value for {@code tup3} attribute.
   * Use this version to assign primitive value or object that is NOT {@code null}.
   * @param tup3 new value to initialize attribute {@code tup3}
   * @return modified copy
   */
  public ImmutableSillyStructureWithId withTup3(SillyTuplie tup3) {
    // Optional.of throws NullPointerException for null, so clearing tup3 requires the Optional
    // overload with Optional.absent().
    Optional<SillyTuplie> tup3ModifiedValue = Optional.of(tup3);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        tup3ModifiedValue,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code tup3} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param tup3 new value to initialize attribute {@code tup3}
   * @return modified copy or this
   * @see #withTup3(SillyTuplie)
   */
  public ImmutableSillyStructureWithId withTup3(Optional<SillyTuplie> tup3) {
    if (this.tup3 == tup3) return this;
    Optional<SillyTuplie> tup3ModifiedValue = Preconditions.checkNotNull(tup3);
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        tup3ModifiedValue,
        this.int9));
  }

  /**
   * Copy current instance with new value for {@code int9} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param int9 new value to initialize attribute {@code int9}
   * @return modified copy or this
   */
  public ImmutableSillyStructureWithId withInt9(int int9) {
    if (this.int9 == int9) return this;
    int int9ModifiedValue = int9;
    return checkPreconditions(new ImmutableSillyStructureWithId(
        this,
        this.id,
        this.attr1,
        this.flag2,
        this.opt3,
        this.very4,
        this.wet5,
        this.subs6,
        this.nest7,
        this.tup3,
        int9ModifiedValue));
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code attr1} attribute
   */
  @Override
  public String attr1() {
    return attr1;
  }

  /**
   * @return The value of the {@code flag2} attribute
   */
  @Override
  public boolean flag2() {
    return flag2;
  }

  /**
   * @return The value of the {@code opt3} attribute
   */
  @Override
  public Optional<Integer> opt3() {
    return opt3;
  }

  /**
   * @return The value of the {@code very4} attribute
   */
  @Override
  public long very4() {
    return very4;
  }

  /**
   * @return The value of the {@code wet5} attribute
   */
  @Override
  public double wet5() {
    return wet5;
  }

  /**
   * @return The value of the {@code subs6} attribute
   */
  @Override
  public ImmutableList<SillySubstructure> subs6() {
    return subs6;
  }

  /**
   * @return The value of the {@code nest7} attribute
   */
  @Override
  public SillySubstructure nest7() {
    return nest7;
  }

  /**
   * @return The value of the {@code tup3} attribute
   */
  @Override
  public Optional<SillyTuplie> tup3() {
    return tup3;
  }

  /**
   * @return The value of the {@code int9} attribute
   */
  @Override
  public int int9() {
    return int9;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSillyStructureWithId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // The exact-class instanceof means another SillyStructureWithId implementation is never equal
    // to this one, even with the same values.
    if (this == another) return true;
    return another instanceof ImmutableSillyStructureWithId
        && equalTo((ImmutableSillyStructureWithId) another);
  }

  /**
   * Fields are dereferenced without null checks, which is valid only because every construction
   * path guarantees non-null.
   */
  private boolean equalTo(ImmutableSillyStructureWithId another) {
    return id.equals(another.id)
        && attr1.equals(another.attr1)
        && flag2 == another.flag2
        && opt3.equals(another.opt3)
        && very4 == another.very4
        && Double.doubleToLongBits(wet5) == Double.doubleToLongBits(another.wet5)
        && subs6.equals(another.subs6)
        && nest7.equals(another.nest7)
        && tup3.equals(another.tup3)
        && int9 == another.int9;
  }

  /**
   * Computes hash code from attributes: {@code id}, {@code attr1}, {@code flag2}, {@code opt3}, {@code very4}, {@code wet5}, {@code subs6}, {@code nest7}, {@code tup3}, {@code int9}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // The seed is 31 and each attribute is folded in as h*17 + field. For one field, a=5 gives
    // 31*17+5 = 532. The same scheme is used by the sibling classes here.
    int h = 31;
    h = h * 17 + id.hashCode();
    h = h * 17 + attr1.hashCode();
    h = h * 17 + Booleans.hashCode(flag2);
    h = h * 17 + opt3.hashCode();
    h = h * 17 + Longs.hashCode(very4);
    // Doubles.hashCode follows Double.hashCode, so values that equalTo treats as equal by bit
    // pattern also hash the same.
    h = h * 17 + Doubles.hashCode(wet5);
    h = h * 17 + subs6.hashCode();
    h = h * 17 + nest7.hashCode();
    h = h * 17 + tup3.hashCode();
    // int overflow during the fold simply wraps, which is harmless for a hash.
    h = h * 17 + int9;
    return h;
  }

  /**
   * Prints the immutable value {@code SillyStructureWithId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("id", id())
        .add("attr1", attr1())
        .add("flag2", flag2())
        .add("opt3", opt3())
        .add("very4", very4())
        .add("wet5", wet5())
        .add("subs6", subs6())
        .add("nest7", nest7())
        .add("tup3", tup3())
        .add("int9", int9())
        .toString();
  }

  /**
   * Creates a builder for {@link SillyStructureWithId SillyStructureWithId}.
   * @return A new SillyStructureWithId builder
   */
  public static ImmutableSillyStructureWithId.Builder builder() {
    return new ImmutableSillyStructureWithId.Builder();
  }

  /**
   * Builds instances of {@link SillyStructureWithId SillyStructureWithId}.
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * This is a format template for Preconditions.checkState. The %s is replaced with the missing
     * attribute's name.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyStructureWithId: required attribute '%s' is not set";
    private @Nullable String id;
    private @Nullable String attr1;
    /**
     * Primitives cannot signal "unset" through null, so each primitive has an IsSet flag that
     * build() checks.
     */
    private boolean flag2;
    private boolean flag2IsSet;
    /**
     * Optional attributes start as absent and are not required by build().
     */
    private Optional<Integer> opt3 = Optional.absent();
    private long very4;
    private boolean very4IsSet;
    private double wet5;
    private boolean wet5IsSet;
    private ImmutableList.Builder<SillySubstructure> subs6Builder = ImmutableList.builder();
    private @Nullable SillySubstructure nest7;
    private Optional<SillyTuplie> tup3 = Optional.absent();
    private int int9;
    private boolean int9IsSet;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SillyStructureWithId} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder copy(SillyStructureWithId instance) {
      Preconditions.checkNotNull(instance);
      id(instance.id());
      attr1(instance.attr1());
      flag2(instance.flag2());
      Optional<Integer> opt3Optional = instance.opt3();
      // This skips absent values so that an earlier present value in the builder survives the
      // copy.
      if (opt3Optional.isPresent()) {
        opt3(opt3Optional);
      }
      very4(instance.very4());
      wet5(instance.wet5());
      addAllSubs6(instance.subs6());
      nest7(instance.nest7());
      Optional<SillyTuplie> tup3Optional = instance.tup3();
      if (tup3Optional.isPresent()) {
        tup3(tup3Optional);
      }
      int9(instance.int9());
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder id(String id) {
      this.id = Preconditions.checkNotNull(id);
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#attr1() attr1} attribute.
     * @param attr1 The value for attr1 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder attr1(String attr1) {
      this.attr1 = Preconditions.checkNotNull(attr1);
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#flag2() flag2} attribute.
     * @param flag2 The value for flag2 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder flag2(boolean flag2) {
      this.flag2 = flag2;
      flag2IsSet = true;
      return this;
    }

    /**
     * Initializes the optional value {@link SillyStructureWithId#opt3() opt3} to opt3.
     * @param opt3 The value for opt3
     * @return {@code this} builder for chained invocation
     */
    public ImmutableSillyStructureWithId.Builder opt3(int opt3) {
      // This delegates to the Optional overload so that there is a single assignment point. A
      // present value replaces any earlier one.
      this.opt3(Optional.of(opt3));
      return this;
    }

    /**
     * Initializes the optional value {@link SillyStructureWithId#opt3() opt3} to opt3.
     * @param opt3 The value for opt3
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder opt3(Optional<Integer> opt3) {
      this.opt3 = Preconditions.checkNotNull(opt3);
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#very4() very4} attribute.
     * @param very4 The value for very4 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder very4(long very4) {
      this.very4 = very4;
      very4IsSet = true;
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#wet5() wet5} attribute.
     * @param wet5 The value for wet5 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder wet5(double wet5) {
      this.wet5 = wet5;
      wet5IsSet = true;
      return this;
    }

    /**
     * Adds one element to {@link SillyStructureWithId#subs6() subs6} list.
     * @param element The subs6 element
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder addSubs6(SillySubstructure element) {
      // ImmutableList.Builder rejects null elements, so a null element fails here rather than in
      // build().
      subs6Builder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link SillyStructureWithId#subs6() subs6} list.
     * @param elements An iterable of subs6 elements
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder addAllSubs6(Iterable<? extends SillySubstructure> elements) {
      subs6Builder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#nest7() nest7} attribute.
     * @param nest7 The value for nest7 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder nest7(SillySubstructure nest7) {
      this.nest7 = Preconditions.checkNotNull(nest7);
      return this;
    }

    /**
     * Initializes the optional value {@link SillyStructureWithId#tup3() tup3} to tup3.
     * @param tup3 The value for tup3
     * @return {@code this} builder for chained invocation
     */
    public ImmutableSillyStructureWithId.Builder tup3(SillyTuplie tup3) {
      this.tup3(Optional.of(tup3));
      return this;
    }

    /**
     * Initializes the optional value {@link SillyStructureWithId#tup3() tup3} to tup3.
     * @param tup3 The value for tup3
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder tup3(Optional<SillyTuplie> tup3) {
      this.tup3 = Preconditions.checkNotNull(tup3);
      return this;
    }

    /**
     * Initializes the value for the {@link SillyStructureWithId#int9() int9} attribute.
     * @param int9 The value for int9 
     * @return {@code this} builder for use in a chained invocation
     */
    public ImmutableSillyStructureWithId.Builder int9(int int9) {
      this.int9 = int9;
      int9IsSet = true;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyStructureWithId ImmutableSillyStructureWithId}.
     * @return An immutable instance of SillyStructureWithId
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSillyStructureWithId build() {
      // The checks run in declaration order, so the first missing attribute is the one named in
      // the exception. Optional attributes and subs6 are not checked, and an empty list is
      // allowed.
      Preconditions.checkState(id != null, REQUIRED_ATTRIBUTE, "id");
      Preconditions.checkState(attr1 != null, REQUIRED_ATTRIBUTE, "attr1");
      Preconditions.checkState(flag2IsSet, REQUIRED_ATTRIBUTE, "flag2");
      Preconditions.checkState(very4IsSet, REQUIRED_ATTRIBUTE, "very4");
      Preconditions.checkState(wet5IsSet, REQUIRED_ATTRIBUTE, "wet5");
      Preconditions.checkState(nest7 != null, REQUIRED_ATTRIBUTE, "nest7");
      Preconditions.checkState(int9IsSet, REQUIRED_ATTRIBUTE, "int9");
      // The builder stays usable after build(). Further adds to subs6 do not affect the instance
      // already built, because the list was materialized.
      return ImmutableSillyStructureWithId.checkPreconditions(new ImmutableSillyStructureWithId(this));
    }
  }
}
