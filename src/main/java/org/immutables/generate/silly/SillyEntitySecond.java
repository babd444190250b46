package org.immutables.generate.silly;

import org.immutables.common.repository.Id;

public abstract class SillyEntitySecond {

    /**
     * Default value, taken by ImmutableSillyEntitySecond when no id is given.
     */
    public Id id() {
        // Each call generates a new Id, so the default differs between calls.
        return Id.generate();
    }

}
