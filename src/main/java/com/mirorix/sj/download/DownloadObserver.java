/*
 * Watches the system download provider and, on every change, reads the row of the download id
 * currently held by FileDownloadManager into a DownloadInfo, then posts it to the handler given at
 * construction. FileDownloadManager registers this observer on the downloads content URI with that
 * same handler, which also dispatches onChange. Its handleMessage passes each snapshot to the
 * listener.
 */
package com.mirorix.sj.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DownloadObserver extends ContentObserver {

    private Context mContext;
    private DownloadManager.Query query = null;
    private Cursor cursor = null;
    private Handler mHandler=null;
    
    public DownloadObserver(Handler handler,Context context) {
        super(handler);
        this.mHandler=handler;
        this.mContext =context;
    }
    
    
    @Override
    public void onChange(boolean selfChange) {
    	super.onChange(selfChange);
    	// The id is fetched on every change rather than stored here, so it follows whichever task
    	// startDownload or startContinueDownload last set.
    	long dm_id=FileDownloadManager.getInstance(mContext).getDmID();
        query=new DownloadManager.Query().setFilterById(dm_id);
        
    	cursor = FileDownloadManager.getInstance(mContext).getmDownloadManager().query(query);
        if(cursor!=null) {
            //任务已不存在时没有数据行
            if(!cursor.moveToFirst()) {
                // An empty result means the task has been removed, so nothing is posted.
                cursor.close();
                return;
            }
            long curSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            //下载状态
            int status = cursor.getInt(cursor
            		.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));  
            //错误信息
            int errorCode= cursor.getInt(cursor
            		.getColumnIndex(DownloadManager.COLUMN_REASON));
            
            DownloadInfo info=new DownloadInfo();
            info.setCurSize(curSize);
            info.setDmID(dm_id);
            info.setTotalSize(totalSize);
            info.setErrorCode(errorCode);
            info.setStatus(status);
            
            cursor.close();
            
            //将数据传递给Handler
            Message msg=new Message();
            // The cursor is already closed here, because the message carries only the copied
            // values. Every change posts its own snapshot one second later.
            msg.obj=info;
            Log.i("DownloadObserver",info.toString()+"  DownloadPercent:"+info.getDownloadPercent());
            //延迟1000毫秒发送Handler消息
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

}
