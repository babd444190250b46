package org.immutables.generate.silly;

/**
 * Optional tuple of SillyStructure; it has no attributes.
 */
public abstract class SillyTuplie {
}
