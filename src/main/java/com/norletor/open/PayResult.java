package com.norletor.open;

/**
 * 支付结果
 */
public class PayResult {
}
