/*
 * Abstract named value that implements OrdinalValue over its own type.
 */
package org.immutables.generate.silly;

import org.immutables.common.collect.OrdinalValue;

public abstract class SillyOrdinal implements OrdinalValue<SillyOrdinal> {

    public abstract String name();

}
