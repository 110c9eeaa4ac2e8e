/*
 * Holds the server's reply as parsed by the JSON converter: an integer state and a payload kept as
 * a raw string. KTCSNetWork counts a reply as successful only when data is non-null, whatever
 * state holds.
 */
package com.mirorix.sj.RetrofitManager;

public class KTBaseResponseModel {
    protected int state;
    protected String data;

    public String getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "KTBaseResponseModel{" +
                "state=" + state +
                ", data='" + data + '\'' +
                '}';
    }
}
