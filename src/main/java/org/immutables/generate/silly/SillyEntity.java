package org.immutables.generate.silly;

import com.google.common.primitives.UnsignedInteger;

import java.util.List;
import java.util.Map;

/**
 * Each abstract accessor is an attribute; only der() has a default, UnsignedInteger.ONE.
 */
public abstract class SillyEntity {

    public abstract int id();

    public abstract String val();

    public abstract Map<String, Integer> payload();

    public abstract List<Integer> ints();

    /**
     * Default value, read once by ImmutableSillyEntity when it is built.
     */
    public UnsignedInteger der() {
        return UnsignedInteger.ONE;
    }

}
