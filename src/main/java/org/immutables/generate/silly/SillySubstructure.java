package org.immutables.generate.silly;

/**
 * Element and nested type of SillyStructure; it has no attributes.
 */
public abstract class SillySubstructure {
}
