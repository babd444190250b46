/*
 * Abstract SillyAbstract subtype adding a List<Double> attribute b, marked @GenerateMarshaler.
 */
package org.immutables.generate.silly;

import java.util.List;

import org.immutables.annotation.GenerateMarshaler;

@GenerateMarshaler
public abstract class SillySub3 extends SillyAbstract {

    public abstract List<Double> b();

}
