package org.immutables.generate.silly;

/**
 * Common base of SillySub1, SillySub2 and SillySub3, held polymorphically by the poly hosts.
 */
public abstract class SillyAbstract {
}
