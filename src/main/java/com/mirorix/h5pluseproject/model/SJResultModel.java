/*
 * Envelope of a status code and any result object, which SJSDKPlugin serializes with fastjson into
 * the string it returns to the page; the meaning of code depends on the SDK callback that produced
 * it.
 */
package com.mirorix.h5pluseproject.model;

public class SJResultModel {
    private int code;
    private Object result;

    public int getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SJResultModel{" +
                "code=" + code +
                ", result=" + result +
                '}';
    }
}
