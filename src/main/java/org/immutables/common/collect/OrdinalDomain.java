package org.immutables.common.collect;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The values of one domain, looked up by their ordinals.
 * @param <E> the value type
 */
@ParametersAreNonnullByDefault
public interface OrdinalDomain<E extends OrdinalValue<E>> {
  /**
   * @param ordinal an ordinal below {@link #length()}
   * @return the value with that ordinal
   */
  E get(int ordinal);

  /**
   * @return how many values the domain holds
   */
  int length();
}
