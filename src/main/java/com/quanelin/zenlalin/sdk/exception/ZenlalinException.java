/*
 * Checked exception type for the SDK; every constructor only forwards its arguments to the
 * matching Exception constructor.
 */
package com.quanelin.zenlalin.sdk.exception;

public class ZenlalinException extends Exception {

    private static final long serialVersionUID = 1012867372333665960L;

    public ZenlalinException() {
        super();
    }

    public ZenlalinException(String message) {
        super(message);
    }

    public ZenlalinException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Protected, so only subclasses can turn off suppression or make the stack trace unwritable.
     */
    protected ZenlalinException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ZenlalinException(Throwable cause) {
        super(cause);
    }
}
