/*
 * Abstract value type exposing a single int attribute.
 */
package org.immutables.generate.silly;

public abstract class SillyIntWrap {

    public abstract int value();

}
