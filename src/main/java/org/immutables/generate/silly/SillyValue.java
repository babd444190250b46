/*
 * Three constants, ONE, TWO and THREE, with no fields.
 */
package org.immutables.generate.silly;

public enum SillyValue {
    ONE,
    TWO,
    THREE
}
