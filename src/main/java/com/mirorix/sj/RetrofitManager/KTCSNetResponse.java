/*
 * Callback pair for one request: it receives the parsed reply on success, or an error message,
 * which may be null, otherwise.
 */
package com.mirorix.sj.RetrofitManager;

public interface KTCSNetResponse {

    public void onNetResponse(KTBaseResponseModel responseModel);

    public void onNetResponseErr(String msg);
}
