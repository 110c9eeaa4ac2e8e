/*
 * Wraps the system DownloadManager in a process-wide singleton that enqueues an APK download,
 * tracks one task id and relays progress to one listener. startDownload or startContinueDownload
 * stores the listener and registers a DownloadObserver. The observer reads the row for dmID and
 * posts a DownloadInfo to mDownloadHandler, which calls the listener and unregisters once the
 * status is successful or failed. dmID and dmListner are shared, so a new start replaces the tracked
 * task, listener and observer.
 */
package com.mirorix.sj.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

/**
 * DownloadManager框架
 * getDownloadUri()函数需要在startDownload()函数之后调用
 */
public class FileDownloadManager {
	/**
	 * Built from the context of the first getInstance call; later calls return it and ignore their
	 * context.
	 */
	private static FileDownloadManager instance;
	private DownloadManager mDownloadManager=null;
	private DownloadManagerListner dmListner=null;

	/**
	 * 接收DownloadObserver发送的下载信息并回调给监听者
	 */
	@SuppressLint("HandlerLeak")
	private Handler mDownloadHandler=new Handler() {
		// Runs for every snapshot the observer posts, passing it to the current listener. Once the
		// status is successful or failed it unregisters the observer, so progress reports stop after
		// completion.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dmListner.onListner((DownloadInfo)msg.obj);
			//下载成功或失败后取消注册监听
			if(((DownloadInfo)msg.obj).getStatus()==DownloadManager.STATUS_SUCCESSFUL
					|| ((DownloadInfo)msg.obj).getStatus()==DownloadManager.STATUS_FAILED) {
				unregistObserver();
			}
		}
	};

	private DownloadObserver mDownloadObserver=null;
	private Context mContext;
	/**
	 * Id of the one tracked task, set by startDownload or startContinueDownload and read by
	 * DownloadObserver and removeDownloadTask.
	 */
	private long dmID;

	private FileDownloadManager(Context context) {
		this.mContext=context;
		mDownloadManager = (DownloadManager) 
				context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public synchronized static FileDownloadManager getInstance(Context context) {
		if(instance==null) {
			instance=new FileDownloadManager(context);
		}
		return instance;
	}

	/**
	 * 注册下载管理监听
	 */
	private void registObserver() {
		// A new observer is built for each registration, after the earlier one is unregistered.
		// notifyForDescendants is true, so changes to any individual download row under the URI
		// reach onChange.
		unregistObserver();
		mDownloadObserver=new DownloadObserver(mDownloadHandler,mContext);
		mContext.getContentResolver().registerContentObserver(Uri.parse(
				"content://downloads/my_downloads"), true, mDownloadObserver);
	}
	
	private void unregistObserver() {
		if(mDownloadObserver!=null) {
			mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
			mDownloadObserver=null;
		}
	}

	public long getDmID() {
		return dmID;
	}

	/**
	 * 根据ID获取需要下载文件的总大小
	 * @param downloadId
	 * @return
	 */
	public long getDownloadAllSize(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = mDownloadManager.query(query);
		// The query helpers share one pattern: filter by id, read the first row, and close the
		// cursor in finally even when returning from inside try.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return cursor
							.getLong(cursor
									.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				}
			} finally {
				cursor.close();
			}
		}
		// -1 means there was no cursor or no row, for example after the task was removed.
		return -1;
	}

	/**
	 * 根据ID获取需要下载文件的当前下载位置
	 * @param downloadId
	 * @return
	 */
	public long getDownloadCurSize(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = mDownloadManager.query(query);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return cursor.getLong(cursor
							.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				}
			} finally {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * 根据ID获取下载文件的路径
	 * @param downloadId
	 * @return
	 */
	public String getDownloadPath(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = mDownloadManager.query(query);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
				}
			} finally {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 根据ID获取下载的状态
	 * @param downloadId
	 * @return
	 */
	public int getDownloadStatus(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = mDownloadManager.query(query);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				}
			} finally {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * 根据ID获取下载的URi地址
	 * @param downloadId
	 * @return
	 */
	public Uri getDownloadUri(long downloadId) {
		// The local URI column already holds a URI string, so it is parsed back rather than built
		// from a file path.
		String path=getDownloadPath(downloadId);
		return path==null?null:Uri.parse(path);
	}

	public DownloadManager getmDownloadManager() {
		return mDownloadManager;
	}

	/**
	 * 取消下载任务
	 */
	public void removeDownloadTask() {
		mDownloadManager.remove(dmID);
		unregistObserver();
	}

	/**
	 * 继续下载任务
	 * @param dm_id 下载任务的id
	 * @param listner 下载监听
	 */
	public void startContinueDownload(long dm_id,DownloadManagerListner listner) {
		// Nothing is enqueued here; the listener and observer are only attached to an existing
		// task id.
		this.dmID=dm_id;
		this.dmListner=listner;
		registObserver();
	}

	/**
	 * 执行下载命令
	 * @param remoteUrl	下载地址
	 * @param title	下载任务的标题
	 * @param desc	下载任务的描述
	 * @param listner 下载监听
	 * @return 下载任务的id
	 */
	public long startDownload(String remoteUrl,String title,String desc,DownloadManagerListner listner) {
		this.dmListner=listner;
		// The observer is registered before enqueue, so the changes caused by adding the task are
		// observed.
		registObserver();
		
		Uri uri = Uri.parse(remoteUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDescription(desc);

		/** 设置文件存放目录 */
		request.setDestinationInExternalFilesDir(
				mContext, 
				Environment.DIRECTORY_DOWNLOADS,
				"sj_game_update.apk");
		/** 在系统下载界面中显示 */
		request.setVisibleInDownloadsUi(true);
		/** 设置下载应用的标题 */
		request.setTitle(title);
		/** 设置下载文件类型 */
		request.setMimeType("application/vnd.android.package-archive");

		/** 开始下载,返回的是下载应用的id */
		dmID = mDownloadManager.enqueue(request);
		
		// The file goes to the Downloads folder of the app's external files directory under a
		// fixed name, which lies under the root UpdateProvider serves. The returned id is also
		// kept in dmID.
		return dmID;
	}
	
	public void test() {
		/** 查询移动网络下允许下载的最大字节数 */
		DownloadManager.getMaxBytesOverMobile(mContext);
	}


}
