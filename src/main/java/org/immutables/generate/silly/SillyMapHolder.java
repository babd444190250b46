/*
 * Package-private abstract value holding three maps, keyed by SillyValue, Integer and String, plus
 * a set of retention policies.
 */
package org.immutables.generate.silly;

import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Set;

abstract class SillyMapHolder {

    public abstract Map<SillyValue, Integer> holder1();

    public abstract Map<Integer, String> holder2();

    public abstract Map<String, SillyMapTup> holder3();

    public abstract Set<RetentionPolicy> zz();

}
