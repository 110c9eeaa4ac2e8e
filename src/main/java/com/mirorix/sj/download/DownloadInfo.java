/*
 * Carries one download's byte counts, status, error code and download id from the download manager
 * to the listener and to ApkUpdateUtils' handler, where the status picks the dialog and the id
 * finds the file.
 */
package com.mirorix.sj.download;

public class DownloadInfo {
  private double totalSize;
  private double curSize;
  private int status;
  private int errorCode;
  private long dmID;

  public double getCurSize() {
    return curSize;
  }

  public long getDmID() {
    return dmID;
  }

  /**
   * Whole percent, truncated: 30 of 120 gives 25 and 1 of 3 gives 33; a zero current or total size
   * gives 0, which also avoids dividing by zero.
   */
  public int getDownloadPercent() {
    int downloadPercent = 0;
    if(curSize>0&&totalSize>0){
      downloadPercent  =  (int) ((curSize * 100) / totalSize) ;
    }
    return downloadPercent;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public int getStatus() {
    return status;
  }

  public double getTotalSize() {
    return totalSize;
  }

  public void setCurSize(double curSize) {
    this.curSize = curSize;
  }

  public void setDmID(long dmID) {
    this.dmID = dmID;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTotalSize(double totalSize) {
    this.totalSize = totalSize;
  }


  @Override public String toString() {
    return "DownloadInfo{"
        + "dmID="
        + dmID
        + ", totalSize="
        + totalSize
        + ", curSize="
        + curSize
        + ", status="
        + status
        + ", errorCode='"
        + errorCode
        + '\''
        + '}';
  }
}
