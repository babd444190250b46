/*
 * Holds one required SillyAbstract and one optional SillyAbstract as an immutable value extending
 * SillyPolyHost2. Instances come either from the nested Builder or from an existing instance
 * through the with methods. The Builder collects values, build rejects a missing s, and the
 * Builder-taking constructor copies them over. Each with method instead passes the current fields
 * plus one replacement to the second constructor. Every new instance goes through
 * checkPreconditions, which returns it unchanged, and equals, hashCode and toString all read both
 * fields.
 */
package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyPolyHost2 extends SillyPolyHost2 {
  /**
   * Every new instance passes through here before being returned; it hands back the argument as is
   * and adds no check of its own.
   */
  private static ImmutableSillyPolyHost2 checkPreconditions(ImmutableSillyPolyHost2 instance) {
    return instance;
  }
  
  private final SillyAbstract s;
  private final Optional<SillyAbstract> o;
  
  /**
   * Reads the Builder's fields directly; build has already rejected a null s, and o starts absent,
   * so neither field is null here.
   */
  private ImmutableSillyPolyHost2(Builder builder) {
    this.s = builder.s;
    this.o = builder.o;
  }
  
  /**
   * Used by the with methods, which hand in already checked values together with the fields they
   * keep; the copied instance itself is not read.
   */
  private ImmutableSillyPolyHost2(ImmutableSillyPolyHost2 copiedInstance, SillyAbstract s, Optional<SillyAbstract> o) {
    this.s = s;
    this.o = o;
  }
  
  public ImmutableSillyPolyHost2 withS(SillyAbstract s) {
    // The test is reference identity, so an equal but distinct object still yields a new instance.
    if (this.s == s) return this;  // no need to copy or to revalidate;
    SillyAbstract sModifiedValue = Preconditions.checkNotNull(s);
    return checkPreconditions(new ImmutableSillyPolyHost2(this, sModifiedValue, this.o));
  }
  
  /**
   * Optional.of throws on null, and since there is no identity test a new instance is always
   * built.
   */
  public ImmutableSillyPolyHost2 withO(SillyAbstract o) {
    Optional<SillyAbstract> oModifiedValue = Optional.of(o);
    return checkPreconditions(new ImmutableSillyPolyHost2(this, this.s, oModifiedValue));
  }
  
  public ImmutableSillyPolyHost2 withO(Optional<SillyAbstract> o) {
    if (this.o == o) return this;  // no need to copy or to revalidate;
    Optional<SillyAbstract> oModifiedValue = Preconditions.checkNotNull(o);
    return checkPreconditions(new ImmutableSillyPolyHost2(this, this.s, oModifiedValue));
  }
  
  @Override
  public SillyAbstract s() {
    return s;
  }
  
  @Override
  public Optional<SillyAbstract> o() {
    return o;
  }
  
  @Override
  public boolean equals(Object another) {
    return this == another
        || another instanceof ImmutableSillyPolyHost2
            && equalTo((ImmutableSillyPolyHost2) another);
  }
  
  private boolean equalTo(ImmutableSillyPolyHost2 another) {
    return s.equals(another.s)
        && o.equals(another.o);
  }
  
  /**
   * Starts at 31 and, for each field, multiplies by 17 and adds its hash: with s hashing to 2 and
   * o to 3 the result is (31*17+2)*17+3 = 8996.
   */
  private int computeHashCode() {
    int h = 31;
    h = h * 17 + s.hashCode();
    h = h * 17 + o.hashCode();
    return h;
  }
  
  @Override
  public int hashCode() {
    return computeHashCode();
  }
  
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("s", s())
        .add("o", o())
        .toString();
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @NotThreadSafe
  public static final class Builder {
    /**
     * The %s slot is filled by checkState with the attribute name, here 's'.
     */
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyPolyHost2: required attribute '%s' is not set";
    
    /**
     * Stays null until s is called, which is how build detects the missing required value.
     */
    @Nullable private SillyAbstract s;
    /**
     * Defaults to absent, so o may be left unset without build failing.
     */
    private Optional<SillyAbstract> o = Optional.absent();
    
    private Builder() {
    }
    
    /**
     * A source whose s is null throws in the s setter; o is overwritten only when the source holds
     * a value, so an absent o keeps whatever this builder already had.
     */
    public Builder copy(SillyPolyHost2 fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      s(fromInstance.s());
      Optional<SillyAbstract> optionalO = fromInstance.o();
      if (optionalO.isPresent()) {
        o = optionalO;
      }
      return this;
    }
    
    public Builder s(SillyAbstract s) {
      this.s = Preconditions.checkNotNull(s);
      return this;
    }
    
    /**
     * Routes through the Optional overload so both setters store via the same null check.
     */
    public Builder o(SillyAbstract o) {
      o(Optional.of(o));
      return this;
    }
    
    public Builder o(Optional<SillyAbstract> o) {
      this.o = Preconditions.checkNotNull(o);
      return this;
    }
    
    public ImmutableSillyPolyHost2 build() {
      Preconditions.checkState(s != null,
          REQUIRED_ATTRIBUTE,
          "s");
      return checkPreconditions(new ImmutableSillyPolyHost2(this));
    }
  }
}
