/* Stand-in for the U8 SDK (a sign-in and payment service): the result of its initialisation. */
package com.u8.sdk;

public class InitResult {
    private final boolean success;
    private final int channel;

    public InitResult(boolean success, int channel) {
        this.success = success;
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "InitResult{success=" + success + ", channel=" + channel + "}";
    }
}
