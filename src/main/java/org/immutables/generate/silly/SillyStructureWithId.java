/*
 * Has the same attributes as SillyStructure, in the same order, with a String id added first. The
 * two classes share no code, so changing one leaves the other as it is.
 */
package org.immutables.generate.silly;

import com.google.common.base.Optional;

import java.util.List;

public abstract class SillyStructureWithId {

    public abstract String id();

    public abstract String attr1();

    public abstract boolean flag2();

    public abstract Optional<Integer> opt3();

    public abstract long very4();

    public abstract double wet5();

    public abstract List<SillySubstructure> subs6();

    public abstract SillySubstructure nest7();

    public abstract Optional<SillyTuplie> tup3();

    public abstract int int9();

}
