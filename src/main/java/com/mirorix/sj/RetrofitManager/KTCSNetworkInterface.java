/*
 * Contract for starting a request: it takes a path, form fields and a listener, and returns an
 * integer handle.
 */
package com.mirorix.sj.RetrofitManager;

import java.util.Map;

public interface KTCSNetworkInterface {

    public int sendRequests(String path, Map<String,String> params, KTCSNetResponse callBack);
}
