/*
 * Implements the logging interface by passing each debug, error, info and warning call directly to
 * the Android platform logger with the same tag, message and throwable.
 */
package com.mirorix.sj.log;

public class ULocalLog implements ILog{

    @Override
    public void d(String tag, String msg) {
        android.util.Log.d(tag,msg);
    }

    @Override
    public void e(String tag, String msg) {
        android.util.Log.e(tag,msg);
    }

    @Override
    public void e(String tag, String msg,Throwable tr) {
        android.util.Log.e(tag,msg,tr);
    }

    @Override
    public void i(String tag, String msg) {
        android.util.Log.i(tag,msg);
    }

    @Override
    public void w(String tag, String msg) {
        android.util.Log.w(tag,msg);
    }

    @Override
    public void w(String tag, String msg,Throwable tr) {
        android.util.Log.w(tag,msg,tr);
    }

    /**
     * Nothing is buffered or held open here, so there is nothing to release.
     */
    @Override
    public void destory() {

    }
}
