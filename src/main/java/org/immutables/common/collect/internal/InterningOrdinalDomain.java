package org.immutables.common.collect.internal;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.immutables.common.collect.OrdinalDomain;
import org.immutables.common.collect.OrdinalValue;

/**
 * Domain that keeps one value per equal sample, giving each new value the next ordinal.
 * @param <S> the sample type, compared by its equals and hashCode
 * @param <E> the value type
 */
@ParametersAreNonnullByDefault
@ThreadSafe
public abstract class InterningOrdinalDomain<S, E extends OrdinalValue<E>> implements OrdinalDomain<E> {
  @GuardedBy("this")
  private final Map<S, E> values = new HashMap<>();
  @GuardedBy("this")
  private final List<E> byOrdinal = new ArrayList<>();

  /**
   * Makes the value for a sample seen for the first time.
   * @param sample the sample
   * @param ordinal the ordinal the value gets
   * @return the value
   */
  protected abstract E extractValue(S sample, int ordinal);

  /**
   * @param sample the sample
   * @return the one value of this domain for samples equal to the given one
   */
  public synchronized E internOrdinal(S sample) {
    // Samples are map keys, so their equals and hashCode must not change once interned.
    E value = values.get(sample);
    if (value == null) {
      // The ordinal is the count so far, so ordinals run 0, 1, 2 with no gaps and each value's
      // list index equals its ordinal. extractValue runs while the lock is held.
      value = extractValue(sample, byOrdinal.size());
      values.put(sample, value);
      byOrdinal.add(value);
    }
    return value;
  }

  @Override
  public synchronized E get(int ordinal) {
    // Throws IndexOutOfBoundsException for a negative ordinal or one not yet handed out.
    Preconditions.checkElementIndex(ordinal, byOrdinal.size());
    return byOrdinal.get(ordinal);
  }

  @Override
  public synchronized int length() {
    return byOrdinal.size();
  }
}
