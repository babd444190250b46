/*
 * Abstract value holding one required and one Guava Optional SillyAbstract.
 */
package org.immutables.generate.silly;

import com.google.common.base.Optional;

public abstract class SillyPolyHost2 {

    public abstract SillyAbstract s();

    public abstract Optional<SillyAbstract> o();

}
