/*
 * Holds nine SillyStructure attributes, mixing primitives, Optionals, a list and nested objects,
 * as an immutable value. Instances come from the nested Builder or from the with methods.
 * Builder.build checks that the six required attributes were given and then hands itself to the
 * private constructor. Each with method passes every current field plus one replacement to the
 * second constructor. Both paths end in checkPreconditions, which returns the instance unchanged,
 * and equals, hashCode and toString read every field.
 */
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

/**
 * Immutable implementation of {@link SillyStructure}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSillyStructure.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyStructure extends SillyStructure {
  /**
   * Called on each newly built instance; it returns the argument as is and performs no check.
   */
  private static ImmutableSillyStructure checkPreconditions(ImmutableSillyStructure instance) {
    return instance;
  }
  
  private final String attr1;
  private final boolean flag2;
  private final Optional<Integer> opt3;
  private final long very4;
  private final double wet5;
  private final ImmutableList<SillySubstructure> subs6;
  private final SillySubstructure nest7;
  private final Optional<SillyTuplie> tup3;
  private final int int9;
  
  /**
   * The list is frozen here by building the accumulated subs6Builder, so later adds to that
   * builder do not reach this instance; the Optionals start absent in the builder and so are never
   * null.
   */
  private ImmutableSillyStructure(Builder builder) {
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
   * Receives already checked values from the with methods, with the list already immutable; the
   * copied instance is not read.
   */
  private ImmutableSillyStructure(
      ImmutableSillyStructure copiedInstance,
      String attr1,
      boolean flag2,
      Optional<Integer> opt3,
      long very4,
      double wet5,
      ImmutableList<SillySubstructure> subs6,
      SillySubstructure nest7,
      Optional<SillyTuplie> tup3,
      int int9) {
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
  
  public ImmutableSillyStructure withAttr1(String attr1) {
    // Identity is tested with ==, so an equal but distinct String still produces a new instance.
    if (this.attr1 == attr1) return this;  // no need to copy or to revalidate;
    String attr1ModifiedValue = Preconditions.checkNotNull(attr1);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1ModifiedValue,
        flag2,
        opt3,
        very4,
        wet5,
        subs6,
        nest7,
        tup3,
        int9));
  }
  
  public ImmutableSillyStructure withFlag2(boolean flag2) {
    // Primitives compare by value, so passing the current flag returns this unchanged.
    if (this.flag2 == flag2) return this;  // no need to copy or to revalidate;
    boolean flag2ModifiedValue = flag2;
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2ModifiedValue,
        opt3,
        very4,
        wet5,
        subs6,
        nest7,
        tup3,
        int9));
  }
  
  /**
   * There is no identity test: Optional.of boxes the int, and a new instance is made even when
   * opt3 already holds the same number.
   */
  public ImmutableSillyStructure withOpt3(int opt3) {
    Optional<Integer> opt3ModifiedValue = Optional.of(opt3);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3ModifiedValue,
        very4,
        wet5,
        subs6,
        nest7,
        tup3,
        int9));
  }
  
  public ImmutableSillyStructure withOpt3(Optional<Integer> opt3) {
    // Compares Optional references, not contents, so passing Optional.of(5) while holding a
    // different Optional.of(5) still copies.
    if (this.opt3 == opt3) return this;  // no need to copy or to revalidate;
    Optional<Integer> opt3ModifiedValue = Preconditions.checkNotNull(opt3);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3ModifiedValue,
        very4,
        wet5,
        subs6,
        nest7,
        tup3,
        int9));
  }
  
  public ImmutableSillyStructure withVery4(long very4) {
    if (this.very4 == very4) return this;  // no need to copy or to revalidate;
    long very4ModifiedValue = very4;
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4ModifiedValue,
        wet5,
        subs6,
        nest7,
        tup3,
        int9));
  }
  
  /**
   * No shortcut here, so every call yields a new instance, even for the same double.
   */
  public ImmutableSillyStructure withWet5(double wet5) {
    double wet5ModifiedValue = wet5;
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4,
        wet5ModifiedValue,
        subs6,
        nest7,
        tup3,
        int9));
  }
  
  public ImmutableSillyStructure withSubs6(Iterable<? extends SillySubstructure> subs6) {
    // Unless the very same list object is passed, the elements are copied into a new
    // ImmutableList, which throws on a null element.
    if (this.subs6 == subs6) return this;  // no need to copy or to revalidate;
    ImmutableList<SillySubstructure> subs6ModifiedValue = ImmutableList.copyOf(subs6);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4,
        wet5,
        subs6ModifiedValue,
        nest7,
        tup3,
        int9));
  }
  
  public ImmutableSillyStructure withNest7(SillySubstructure nest7) {
    if (this.nest7 == nest7) return this;  // no need to copy or to revalidate;
    SillySubstructure nest7ModifiedValue = Preconditions.checkNotNull(nest7);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4,
        wet5,
        subs6,
        nest7ModifiedValue,
        tup3,
        int9));
  }
  
  public ImmutableSillyStructure withTup3(SillyTuplie tup3) {
    // Optional.of rejects null; to clear tup3 use the Optional overload with an absent value.
    Optional<SillyTuplie> tup3ModifiedValue = Optional.of(tup3);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4,
        wet5,
        subs6,
        nest7,
        tup3ModifiedValue,
        int9));
  }
  
  public ImmutableSillyStructure withTup3(Optional<SillyTuplie> tup3) {
    if (this.tup3 == tup3) return this;  // no need to copy or to revalidate;
    Optional<SillyTuplie> tup3ModifiedValue = Preconditions.checkNotNull(tup3);
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4,
        wet5,
        subs6,
        nest7,
        tup3ModifiedValue,
        int9));
  }
  
  public ImmutableSillyStructure withInt9(int int9) {
    if (this.int9 == int9) return this;  // no need to copy or to revalidate;
    int int9ModifiedValue = int9;
    return checkPreconditions(new ImmutableSillyStructure(
        this,
        attr1,
        flag2,
        opt3,
        very4,
        wet5,
        subs6,
        nest7,
        tup3,
        int9ModifiedValue));
  }
  
  @Override
  public String attr1() {
    return attr1;
  }
  
  @Override
  public boolean flag2() {
    return flag2;
  }
  
  @Override
  public Optional<Integer> opt3() {
    return opt3;
  }
  
  @Override
  public long very4() {
    return very4;
  }
  
  @Override
  public double wet5() {
    return wet5;
  }
  
  @Override
  public ImmutableList<SillySubstructure> subs6() {
    return subs6;
  }
  
  @Override
  public SillySubstructure nest7() {
    return nest7;
  }
  
  @Override
  public Optional<SillyTuplie> tup3() {
    return tup3;
  }
  
  @Override
  public int int9() {
    return int9;
  }
  
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyStructure
            && equalTo((ImmutableSillyStructure) another);
  }
  
  /**
   * wet5 is compared by its bit pattern, so NaN equals NaN while 0.0 and -0.0 differ, matching the
   * hash from Doubles.hashCode.
   */
  private boolean equalTo(ImmutableSillyStructure another) {
    return attr1.equals(another.attr1)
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
   * Starts at 31 and, for each field, multiplies by 17 and adds its hash, with Booleans, Longs and
   * Doubles hashing the primitives and int9 added as is. For example, with attr1 hashing to 0 and
   * flag2 true (Booleans gives 1231), h is 527 and then 527*17+1231 = 10190. Overflow wraps
   * silently.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + attr1.hashCode();
    h = h * 17 + Booleans.hashCode(flag2);
    h = h * 17 + opt3.hashCode();
    h = h * 17 + Longs.hashCode(very4);
    h = h * 17 + Doubles.hashCode(wet5);
    h = h * 17 + subs6.hashCode();
    h = h * 17 + nest7.hashCode();
    h = h * 17 + tup3.hashCode();
    h = h * 17 + int9;
    return h;
  }
  
  @Override
  public int hashCode() {
    return computeHashCode();
  }
  
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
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
  
  public static Builder builder() {
    return new Builder();
  }
  
  @NotThreadSafe
  public static final class Builder {
    /**
     * checkState fills the %s with the missing attribute's name, e.g. 'attr1'.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyStructure: required attribute '%s' is not set";
    
    @Nullable private String attr1;
    private boolean flag2;
    /**
     * A primitive cannot be null, so a separate IsSet flag records whether a value was given;
     * false, 0 or 0.0 alone could be real values.
     */
    private boolean flag2IsSet;
    private Optional<Integer> opt3 = Optional.absent();
    private long very4;
    private boolean very4IsSet;
    private double wet5;
    private boolean wet5IsSet;
    /**
     * Accumulates elements across addSubs6, addAllSubs6 and copy; nothing here removes them, and
     * an empty list is allowed.
     */
    private ImmutableList.Builder<SillySubstructure> subs6Builder = ImmutableList.builder();
    /**
     * Null means unset, and build rejects it.
     */
    private @Nullable SillySubstructure nest7;
    private Optional<SillyTuplie> tup3 = Optional.absent();
    private int int9;
    private boolean int9IsSet;
    
    private Builder() {
    }
    
    /**
     * Required attributes go through their setters, so their IsSet flags are raised. subs6
     * elements are appended to any already added, so copying twice duplicates them. The optionals
     * are taken only when present, leaving the builder's own value when the source's is absent.
     */
    public Builder copy(SillyStructure fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      attr1(fromInstance.attr1());
      flag2(fromInstance.flag2());
      Optional<Integer> optionalOpt3 = fromInstance.opt3();
      if (optionalOpt3.isPresent()) {
        opt3 = optionalOpt3;
      }
      very4(fromInstance.very4());
      wet5(fromInstance.wet5());
      addAllSubs6(fromInstance.subs6());
      nest7(fromInstance.nest7());
      Optional<SillyTuplie> optionalTup3 = fromInstance.tup3();
      if (optionalTup3.isPresent()) {
        tup3 = optionalTup3;
      }
      int9(fromInstance.int9());
      return this;
    }
    
    public Builder attr1(String attr1) {
      this.attr1 = Preconditions.checkNotNull(attr1);
      return this;
    }
    
    public Builder flag2(boolean flag2) {
      this.flag2 = flag2;
      this.flag2IsSet = true;
      return this;
    }
    
    /**
     * Boxes the int through Optional.of and reuses the Optional overload's null check.
     */
    public Builder opt3(int opt3) {
      opt3(Optional.of(opt3));
      return this;
    }
    
    public Builder opt3(Optional<Integer> opt3) {
      this.opt3 = Preconditions.checkNotNull(opt3);
      return this;
    }
    
    public Builder very4(long very4) {
      this.very4 = very4;
      this.very4IsSet = true;
      return this;
    }
    
    public Builder wet5(double wet5) {
      this.wet5 = wet5;
      this.wet5IsSet = true;
      return this;
    }
    
    /**
     * ImmutableList.Builder throws on a null element, so nulls fail here rather than at build.
     */
    public Builder addSubs6(SillySubstructure subs6Element) {
      this.subs6Builder.add(subs6Element);
      return this;
    }
    
    public Builder addAllSubs6(Iterable<? extends SillySubstructure> subs6Elements) {
      this.subs6Builder.addAll(subs6Elements);
      return this;
    }
    
    public Builder nest7(SillySubstructure nest7) {
      this.nest7 = Preconditions.checkNotNull(nest7);
      return this;
    }
    
    /**
     * Optional.of throws on null before the value reaches the Optional overload.
     */
    public Builder tup3(SillyTuplie tup3) {
      tup3(Optional.of(tup3));
      return this;
    }
    
    public Builder tup3(Optional<SillyTuplie> tup3) {
      this.tup3 = Preconditions.checkNotNull(tup3);
      return this;
    }
    
    public Builder int9(int int9) {
      this.int9 = int9;
      this.int9IsSet = true;
      return this;
    }
    
    /**
     * checkState throws at the first failure, so the exception names the earliest unset attribute
     * in this order; opt3, subs6 and tup3 are optional and not checked.
     */
    public ImmutableSillyStructure build() {
      Preconditions.checkState(attr1 != null,
          REQUIRED_ATTRIBUTE,
          "attr1");
      Preconditions.checkState(flag2IsSet,
          REQUIRED_ATTRIBUTE,
          "flag2");
      Preconditions.checkState(very4IsSet,
          REQUIRED_ATTRIBUTE,
          "very4");
      Preconditions.checkState(wet5IsSet,
          REQUIRED_ATTRIBUTE,
          "wet5");
      Preconditions.checkState(nest7 != null,
          REQUIRED_ATTRIBUTE,
          "nest7");
      Preconditions.checkState(int9IsSet,
          REQUIRED_ATTRIBUTE,
          "int9");
      return checkPreconditions(new ImmutableSillyStructure(this));
    }
  }
}
