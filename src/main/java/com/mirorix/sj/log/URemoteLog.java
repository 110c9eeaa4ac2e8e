/*
 * Sends log calls to a remote endpoint by wrapping each one in a ULog with a level string and
 * handing it to a URemoteLogPrinter, which batches and posts them on a timer. The printer is
 * created once per instance and stopped in destory.
 */
package com.mirorix.sj.log;

public class URemoteLog implements ILog{

    private URemoteLogPrinter printer;

    /**
     * The url and interval go straight to the printer; interval is the batch period in
     * milliseconds used when its timer starts.
     */
    public URemoteLog(String url, int interval){
        printer = new URemoteLogPrinter(url,interval);
    }

    @Override
    public void d(String tag, String msg) {
        printer.print(new ULog("DEBUG",tag,msg));
    }

    @Override
    public void e(String tag, String msg) {
        printer.print(new ULog("ERROR",tag,msg));
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        // Throwable overloads build a ULog that also carries tr, so it can appear in the posted
        // JSON.
        printer.print(new ULog("ERROR",tag,msg,tr));
    }

    @Override
    public void i(String tag, String msg) {
        printer.print(new ULog("INFO",tag,msg));
    }

    @Override
    public void w(String tag, String msg) {
        printer.print(new ULog("WARNING",tag,msg));
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        printer.print(new ULog("WARNING",tag,msg,tr));
    }

    /**
     * Cancels the printer's timer; any entries still queued are not posted by this call.
     */
    @Override
    public void destory() {
        printer.stop();
    }
}
