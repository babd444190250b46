package org.immutables.generate.silly;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SillyLazy {

    /**
     * Counts computations, so each computed value is the number of the call that made it.
     */
    private final AtomicInteger computations = new AtomicInteger();

    /**
     * val1 and val2 share one counter, so their results depend on call order.
     */
    public int val1() {
        return computations.incrementAndGet();
    }

    public int val2() {
        return computations.incrementAndGet();
    }

}
