/*
 * Queues ULog entries in a synchronized list and posts them in batches to a URL from a daemon
 * Timer. The first print call starts the timer; each tick drains the queue with getAndClear, joins
 * the entries' JSON into one array and posts it as the "log" parameter. An exception during a tick
 * stops the timer.
 */
package com.mirorix.sj.log;

import com.mirorix.sj.utils.SJHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class URemoteLogPrinter {

    /**
     * Batch period in milliseconds; 1000 only when the no-argument constructor is used.
     */
    private int interval = 1000;
    private Timer timer;
    private String url;
    private boolean running;
    private List<ULog> logs;

    public URemoteLogPrinter(){

    }

    public URemoteLogPrinter(String url, int interval){
        logs = Collections.synchronizedList(new ArrayList<>());
        this.url = url;
        this.interval = interval;
    }

    /**
     * Copying and clearing inside one lock keeps an entry added by print from landing between the
     * copy and the clear and being lost.
     */
    public List<ULog> getAndClear(){
        synchronized (logs){
            List<ULog> list = new ArrayList<>(logs);
            logs.clear();
            return list;
        }
    }

    /**
     * Calling start on every print is cheap after the first time because start returns early while
     * running is true.
     */
    public void print(ULog log){
        start();
        synchronized (logs){
            logs.add(log);
        }
    }

    /**
     * Posts a single entry right away to the given url, bypassing the queue and the timer.
     */
    public void printImmediate(String url, ULog log){
        Map<String,String> params = new HashMap<>();
        params.put("log",log.toJSON());
        SJHttpUtils.httpPost(url,params);
    }

    class LogPrintTask extends TimerTask {

        @Override
        public void run() {
            try {
                List<ULog> logs = getAndClear();
                // An empty tick posts nothing, so idle periods send no requests.
                if (logs.size()>0){
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("[");
                    for (ULog log : logs){
                        stringBuilder.append(log.toJSON());
                        stringBuilder.append(",");
                    }
                    // Drops the trailing comma; for two entries A and B, "[A,B," becomes "[A,B]".
                    stringBuilder.deleteCharAt(stringBuilder.length()-1).append("]");
                    Map<String,String> params = new HashMap<>();
                    params.put("log",stringBuilder.toString());
                    SJHttpUtils.httpPost(url,params);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After a failed post the printer stops; the next print call restarts it with a
                // new Timer.
                stop();
            }
        }
    }

    public synchronized void start(){
        if(running){
            return;
        }
        running = true;
        LogPrintTask task = new LogPrintTask();
        // A daemon timer thread does not keep the process alive on its own.
        timer = new Timer(true);
        // The first run is after 100 ms, then every interval ms; with 1000 that is 100, 1100, 2100
        // ms and so on.
        timer.scheduleAtFixedRate(task, 100, interval);
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why start always creates a new one.
     */
    public void stop(){
        if(timer!=null){
            timer.cancel();
        }
        running = false;
    }

}
