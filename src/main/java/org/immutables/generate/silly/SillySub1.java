/*
 * Abstract SillyAbstract subtype adding an int attribute a, marked @GenerateMarshaler.
 */
package org.immutables.generate.silly;

import org.immutables.annotation.GenerateMarshaler;

@GenerateMarshaler
public abstract class SillySub1 extends SillyAbstract {
    
    public abstract int a();

}
