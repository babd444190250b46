package org.immutables.generate.silly;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.common.collect.OrdinalDomain;
import org.immutables.common.collect.internal.InterningOrdinalDomain;

/**
 * Interned value: every public creation path goes through intern(), so there is one canonical
 * instance per name per Domain. This is what lets equals() use identity.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSillyOrdinal extends SillyOrdinal {
  private final String name;
  /**
   * Cached once in every constructor because the name never changes. The interned copy reuses it
   * instead of recomputing.
   */
  private final int hashCode;
  private final int ordinal;
  private final Domain domain;

  private ImmutableSillyOrdinal(String name) {
    this.name = Preconditions.checkNotNull(name);
    // This must run after name is assigned, since computeHashCode reads name.
    this.hashCode = computeHashCode();
    // Ordinal 0 is a placeholder on this uninterned candidate. The real ordinal only exists on the
    // copy the domain produces through extractValue.
    this.ordinal = 0;
    this.domain = Domain.get();
  }

  private ImmutableSillyOrdinal(
      ImmutableSillyOrdinal copiedInstance,
      String name) {
    this.name = name;
    this.hashCode = computeHashCode();
    this.ordinal = 0;
    this.domain = Domain.get();
  }

  private ImmutableSillyOrdinal(Builder builder) {
    this.name = builder.name;
    this.hashCode = computeHashCode();
    this.ordinal = 0;
    this.domain = builder.domain;
  }

  /**
   * Built by the domain when it registers a new value: it copies the candidate's fields and
   * attaches the assigned ordinal.
   */
  private ImmutableSillyOrdinal(ImmutableSillyOrdinal instance, int ordinal) {
    this.name = instance.name;
    this.hashCode = instance.hashCode;
    this.domain = instance.domain;
    this.ordinal = ordinal;
  }

  /**
   * Interning registry that assigns ordinals. Everything made through of() or withName() goes into
   * the shared INSTANCE; only the builder can choose another domain.
   */
  public static final class Domain extends InterningOrdinalDomain<InternProxy, SillyOrdinal> {
    private static final Domain INSTANCE = new Domain();

    @Override
    protected SillyOrdinal extractValue(InternProxy proxy, int ordinal) {
      return new ImmutableSillyOrdinal(proxy.instance, ordinal);
    }

    @Override
    public String toString() {
      // Only the shared singleton prints as its accessor expression; other domains print their
      // length.
      if (this == INSTANCE) {
        return "ImmutableSillyOrdinal.Domain.get()";
      }
      return MoreObjects.toStringHelper("ImmutableSillyOrdinal.Domain")
          .add("length", length())
          .toString();
    }

    public static Domain get() {
      return INSTANCE;
    }
  }

  public OrdinalDomain<SillyOrdinal> domain() {
    return domain;
  }

  /**
   * Wrapper giving name-based equality and hashing for interning lookups, because the outer
   * class's equals() is identity-based. Its equals casts without checking the type, so it must
   * only be compared with other InternProxy objects.
   */
  private static class InternProxy {
    final ImmutableSillyOrdinal instance;

    InternProxy(ImmutableSillyOrdinal instance) {
      this.instance = instance;
    }

    @Override
    public boolean equals(Object another) {
      return instance.equalTo(((InternProxy) another).instance);
    }

    @Override
    public int hashCode() {
      return instance.computeHashCode();
    }
  }

  private static ImmutableSillyOrdinal intern(ImmutableSillyOrdinal instance) {
    // Returns the domain's canonical instance for this name, so the freshly built candidate is
    // discarded whenever an equal one already exists.
    return (ImmutableSillyOrdinal) instance.domain.internOrdinal(new InternProxy(instance));
  }

  public static ImmutableSillyOrdinal of(String name) {
    return checkPreconditions(new ImmutableSillyOrdinal(name));
  }

  private static ImmutableSillyOrdinal checkPreconditions(ImmutableSillyOrdinal instance) {
    // Every factory and the builder rely on this step to keep the identity-equality invariant.
    instance = intern(instance);
    return instance;
  }

  /**
   * Copy current immutable object by setting value for defined attribute
   * @param name The value of {@code name} attribute 
   * @return modified immutable object
   * @see #name
 */

  public ImmutableSillyOrdinal withName(String name) {
    // Reference comparison on String: an equal name in a different String object still goes
    // through interning, which returns the existing canonical instance.
    if (this.name == name) return this;
    String nameModifiedValue = Preconditions.checkNotNull(name);
    return checkPreconditions(new ImmutableSillyOrdinal(this, nameModifiedValue));
  }

  /**
   * @return The value of {@code name} attribute
   * @see SillyOrdinal#name() name
   */
  @Override
  public String name() {
    return name;
  }

  @Override
  public int ordinal() {
    return ordinal;
  }

  @Override
  public boolean equals(Object another) {
    // Identity is correct only because instances are interned per domain. Instances with the same
    // name in different domains are never equal.
    return this == another;
  }

  private boolean equalTo(ImmutableSillyOrdinal another) {
    return name.equals(another.name);
  }

  /**
   * Computes a hash code from attributes: {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 31;
    h = h * 17 + name.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SillyOrdinal} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return com.google.common.base.MoreObjects.toStringHelper(this)
        .add("name", name())
        .toString();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A builder for creating immutable instances of {@link SillyOrdinal}.
   * Use {@linkplain ImmutableSillyOrdinal#builder()} to create a new builder.
   */
  @NotThreadSafe
  public static final class Builder {
    private static final String REQUIRED_ATTRIBUTE = "Cannot build SillyOrdinal: required attribute '%s' is not set";

    @Nullable
    private String name;
    /**
     * Defaults to the shared domain, so built instances intern alongside those created by of().
     */
    private Domain domain = Domain.get();

    public Builder domain(Domain domain) {
      this.domain = Preconditions.checkNotNull(domain);
      return this;
    }

    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code SillyOrdinal} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param fromInstance An instance whose attribute values to copy
     * @return A reference to this Builder
     */
    public Builder copy(SillyOrdinal fromInstance) {
      Preconditions.checkNotNull(fromInstance);
      name(fromInstance.name());
      return this;
    }

    /**
     * Initializes the value for the {@link SillyOrdinal#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public Builder name(String name) {
      this.name = Preconditions.checkNotNull(name);
      return this;
    }

    /**
     * Builds a new {@link ImmutableSillyOrdinal}.
     * @return An immutable instance of SillyOrdinal
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableSillyOrdinal build() {
      // Name is the only required attribute, so build() fails with IllegalStateException until
      // name() is called.
      Preconditions.checkState(name != null, REQUIRED_ATTRIBUTE, "name");
      return checkPreconditions(new ImmutableSillyOrdinal(this));
    }
  }
}
