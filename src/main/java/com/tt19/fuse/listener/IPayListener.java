package com.tt19.fuse.listener;

public interface IPayListener {
    void onSuccess(String orderId, String info, String orginalInfo);
    void onFailed(String orderId, String message);
    void onCancel(String orderId);
}
