package com.lanvonex.core.model;

/**
 * A show with a fixed start and end, both epoch milliseconds.
 */
public interface DiscreteTimeShow {
    long getStartInMillis();

    long getEndInMillis();
}
