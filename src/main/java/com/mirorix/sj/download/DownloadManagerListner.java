/*
 * Callback that receives progress and status updates for one download.
 */
package com.mirorix.sj.download;

public interface DownloadManagerListner {
  
  public void onListner(DownloadInfo downloadInfo);
}
