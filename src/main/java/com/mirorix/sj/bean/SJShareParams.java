package com.mirorix.sj.bean;

/**
 * 分享参数，内容由分享插件定义
 */
public class SJShareParams {
}
