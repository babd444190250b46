/*
 * Abstract SillyAbstract subtype adding a String attribute b, marked @GenerateMarshaler.
 */
package org.immutables.generate.silly;

import org.immutables.annotation.GenerateMarshaler;

@GenerateMarshaler
public abstract class SillySub2 extends SillyAbstract {
    
    public abstract String b();

}
