package com.skrr.ness.ads;

/**
 * Why an ad request failed: a code for the stats and a message.
 */
public class AdErrors {
    /**
     * Codes 1 to 5 are fixed for the stats and 0 belongs to factory errors, so a new constant
     * needs a new number.
     */
    public static final AdErrors NETWORK_UNAVAILABLE = new AdErrors(1, "network unavailable");
    public static final AdErrors CONFIG_EMPTY = new AdErrors(2, "config empty");
    public static final AdErrors EMPTY_RESPONSE = new AdErrors(3, "empty response");
    public static final AdErrors LOAD_FAILED = new AdErrors(4, "load failed");
    public static final AdErrors NO_FILL = new AdErrors(5, "no fill");

    private final int code;
    private final String message;

    public AdErrors(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Only the message prints, so a log line built from this shows no code.
        return message;
    }

    public static class AdErrorFactory {
        /** An error with the given message, under the code of other errors (0). */
        public static AdErrors create(String message) {
            // Every factory error shares code 0. Only the message tells them apart.
            return new AdErrors(0, message);
        }
    }
}
