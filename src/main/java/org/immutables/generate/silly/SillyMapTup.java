/*
 * Abstract value pairing an enum-keyed map of integers with an int.
 */
package org.immutables.generate.silly;

import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public abstract class SillyMapTup {

    public abstract Map<RetentionPolicy, Integer> holder1();

    public abstract int value();

}
