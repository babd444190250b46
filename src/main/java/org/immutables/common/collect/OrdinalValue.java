package org.immutables.common.collect;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A value that has a dense ordinal within the domain that made it.
 * @param <E> the value type
 */
@ParametersAreNonnullByDefault
public interface OrdinalValue<E extends OrdinalValue<E>> {
  /**
   * @return the ordinal, 0 for the first value of its domain, then 1, 2...
   */
  int ordinal();

  /**
   * @return the domain that gave this value its ordinal
   */
  OrdinalDomain<E> domain();
}
