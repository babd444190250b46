/*
 * Abstract value type with two int attributes, arg1 and arg2.
 */
package org.immutables.generate.silly;

public abstract class SillyInterned {

    public abstract int arg1();

    public abstract int arg2();

}
