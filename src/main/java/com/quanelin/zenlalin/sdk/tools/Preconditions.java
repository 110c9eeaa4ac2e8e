package com.quanelin.zenlalin.sdk.tools;

/**
 * 参数检查: a failed check throws IllegalArgumentException with the given message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotNullOrEmpty(String value, String errorMessage) {
        checkArgument(value != null && !value.isEmpty(), errorMessage);
    }
}
