/*
 * Level methods d, i, w and e, with e and w also taking a Throwable, plus destory() to release the
 * output.
 */
package com.mirorix.sj.log;

/**
 * 日志输出接口：本地（ULocalLog）或远程（URemoteLog）
 */
public interface ILog {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void destory();
}
