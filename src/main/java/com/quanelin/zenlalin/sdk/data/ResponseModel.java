/*
 * Carries an operation result: a success flag, a status code and a data payload, all set in a
 * constructor and exposed only through getters. The factories build new instances, while succeed
 * and failure return shared ones.
 */
package com.quanelin.zenlalin.sdk.data;

public class ResponseModel {

    /**
     * Status code used when a factory is given none.
     */
    private static final int STATUS_CODE = -1;

    /**
     * Payload for results built without data, so getData returns this object rather than null.
     */
    private static final Object EMPTY = new Object();
    private static final ResponseModel SUCCEED = new ResponseModel(true);
    private static final ResponseModel FAILURE = new ResponseModel(false);

    private boolean succeed = true;
    private int statusCode = STATUS_CODE;
    /**
     * Every constructor runs through the three-argument one, which overwrites these initial
     * values.
     */
    private Object data = EMPTY;

    private ResponseModel(boolean succeed) {
        this(succeed, STATUS_CODE, EMPTY);
    }

    private ResponseModel(boolean succeed, int statusCode) {
        this(succeed, statusCode, EMPTY);
    }

    private ResponseModel(boolean succeed, int statusCode, Object data) {
        this.succeed = succeed;
        this.statusCode = statusCode;
        this.data = data;
    }

    private ResponseModel(boolean succeed, Object data) {
        this(succeed, STATUS_CODE, data);
    }

    public static ResponseModel create(boolean succeed, int statusCode) {
        return new ResponseModel(succeed, statusCode);
    }

    public static ResponseModel create(boolean succeed, int statusCode, Object data) {
        return new ResponseModel(succeed, statusCode, data);
    }

    public static ResponseModel create(boolean succeed, Object data) {
        return new ResponseModel(succeed, data);
    }

    public static ResponseModel failure() {
        return FAILURE;
    }

    public static ResponseModel succeed() {
        return SUCCEED;
    }

    public Object getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
