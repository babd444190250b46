package org.immutables.generate.silly;

/**
 * Only the nested Builder is declared; this type has no attributes.
 */
public abstract class SillyExtendedBuilder {

    /**
     * Base that ImmutableSillyExtendedBuilder.Builder extends.
     */
    public abstract static class Builder {
    }

}
