/*
 * Creates one shared manager, holding a single KTCSNetWork, on the first getInstance call; getnet
 * exposes that object through its interface, so callers don't depend on the concrete class.
 */
package com.mirorix.sj.RetrofitManager;

public class KTCSNetWorkManager {

    private static KTCSNetWorkManager instance = null;
    private KTCSNetWork mNetwork = null;

    private KTCSNetWorkManager(){
        mNetwork = new KTCSNetWork();
    }

    public static KTCSNetWorkManager getInstance(){
        if (instance == null){
            instance = new KTCSNetWorkManager();
        }
        return instance;
    }
    public static KTCSNetworkInterface getnet(){
        return getInstance().mNetwork;
    }
}
