package com.evravex.pay.view.activity.Evenbus;

/**
 * EventBus event carrying the amount (fen) still to be collected.
 */
public class AnyEventType {
    /**
     * No setter, so every subscriber to a posted event reads the same value.
     */
    private int difference;

    public AnyEventType(int difference) {
        this.difference = difference;
    }

    public int getDifference() {
        return difference;
    }
}
