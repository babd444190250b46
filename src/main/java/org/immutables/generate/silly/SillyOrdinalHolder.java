/*
 * Abstract value holding a set of SillyOrdinal values.
 */
package org.immutables.generate.silly;

import java.util.Set;

public abstract class SillyOrdinalHolder {

    public abstract Set<SillyOrdinal> set();

}
