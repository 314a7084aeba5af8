/*
 * Forwards one download status to the ad's downloadListener, choosing the callback from the state
 * code in status.pageSize. For the active and paused states it passes zoomPercent as the progress.
 * Codes other than 0, 1, 2, 5, 6 and 7 call nothing, and nothing happens when no listener is set.
 */
package com.jallalor.jizhang.mymoney;

public final class DownloadStatusRunnable implements Runnable {
   public final BaseNativeAd downloader;
   public final DisplayConfig status;

   public DownloadStatusRunnable(BaseNativeAd downloader, DisplayConfig status) {
      this.downloader = downloader;
      this.status = status;
   }

   @Override
   public final void run() {
      try {
         if(this.downloader.downloadListener == null) {
            return;
         }

         int state = this.status.pageSize;
         if(state != 0) {
            if(state == 1) {
               //更新下载进度
               this.downloader.downloadListener.onDownloadActive(this.status.zoomPercent, this.downloader.adData.downloadInfo);
               return;
            }

            if(state == 2) {
               //更新暂停下载进度
               this.downloader.downloadListener.onDownloadPaused(this.status.zoomPercent, this.downloader.adData.downloadInfo);
               return;
            }

            if(state == 5) {
               //下载完成
               this.downloader.downloadListener.onDownloadFinished(this.downloader.adData.downloadInfo);
               return;
            }

            if(state == 6) {
               //下载失败
               this.downloader.downloadListener.onDownloadFailed(this.downloader.adData.downloadInfo);
               return;
            }

            if(state == 7) {
               //下载安装完成
               this.downloader.downloadListener.onInstalled(this.downloader.adData.downloadInfo);
               return;
            }
         } else {
            //空闲（未下载）
            this.downloader.downloadListener.onIdle();
         }
      } catch (Exception e) {
         // Any exception from a listener callback is caught here, so it never reaches the thread
         // running this task.
         e.getMessage();
      }
   }
}
