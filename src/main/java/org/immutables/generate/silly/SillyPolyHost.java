/*
 * Abstract value holding a list typed by the SillyAbstract base.
 */
package org.immutables.generate.silly;

import java.util.List;

public abstract class SillyPolyHost {

    public abstract List<SillyAbstract> s();

}
