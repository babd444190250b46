package org.immutables.common.collect;

import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.Iterator;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable set of ordinal values of one domain, kept as a bit set of their ordinals. It iterates
 * in ordinal order and is equal to any set with the same elements.
 * @param <E> the value type
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableOrdinalSet<E extends OrdinalValue<E>> extends AbstractSet<E> {
  /** Null only for the empty set, which has no elements to take a domain from. */
  @Nullable
  private final OrdinalDomain<E> domain;
  private final BitSet ordinals;
  private final int size;

  private ImmutableOrdinalSet(@Nullable OrdinalDomain<E> domain, BitSet ordinals) {
    this.domain = domain;
    this.ordinals = ordinals;
    // The bit set is never changed after construction, so its count is taken once here instead of
    // on every size call.
    this.size = ordinals.cardinality();
  }

  /**
   * @param elements values that all come from one domain
   * @return the set of the given values
   */
  public static <E extends OrdinalValue<E>> ImmutableOrdinalSet<E> copyOf(Iterable<? extends E> elements) {
    // An ordinal set is already immutable, so it is returned as it is rather than copied.
    if (elements instanceof ImmutableOrdinalSet<?>) {
      @SuppressWarnings("unchecked")
      ImmutableOrdinalSet<E> set = (ImmutableOrdinalSet<E>) elements;
      return set;
    }
    OrdinalDomain<E> domain = null;
    BitSet ordinals = new BitSet();
    for (E element : elements) {
      // The first element fixes the domain. Empty input leaves it null, and only the empty set has
      // a null domain.
      if (domain == null) {
        domain = element.domain();
      }
      // Domains are compared by identity, so values from two distinct domain objects never mix,
      // even if the domains hold equal values.
      Preconditions.checkArgument(element.domain() == domain,
          "Elements come from different domains: %s and %s", domain, element.domain());
      ordinals.set(element.ordinal());
    }
    return new ImmutableOrdinalSet<>(domain, ordinals);
  }

  @Override
  public boolean contains(@Nullable Object object) {
    if (!(object instanceof OrdinalValue<?>)) {
      return false;
    }
    OrdinalValue<?> value = (OrdinalValue<?>) object;
    // Needs both the same domain instance and a set bit. The empty set has no bits, so its null
    // domain never yields a match.
    return value.domain() == domain && ordinals.get(value.ordinal());
  }

  @Override
  public Iterator<E> iterator() {
    return new AbstractIterator<E>() {
      private int next = ordinals.nextSetBit(0);

      @Override
      protected E computeNext() {
        if (next < 0) {
          return endOfData();
        }
        // A set bit means the set is not empty, so the domain is non-null here.
        E value = domain.get(next);
        next = ordinals.nextSetBit(next + 1);
        return value;
      }
    };
  }

  @Override
  public int size() {
    return size;
  }
}
