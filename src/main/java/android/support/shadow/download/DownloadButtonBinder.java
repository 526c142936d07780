/*
 * Keeps a TextView button's label in step with an ad's download state. bindView drops the
 * registration for the previously bound entity, holds the view weakly, creates the listener on
 * first use, and registers it with the entity's AppDownloadManager with the button as owner. The
 * listener throttles progress events and posts label changes to the main thread, choosing the text
 * by status code. Exceptions in both bind and unbind are swallowed.
 */
package android.support.shadow.download;

import android.content.Context;
import android.support.shadow.download.listener.DownloadListener;
import android.support.shadow.download.bean.DownloadInfo;
import android.support.shadow.utils.AdUtils;
import android.widget.TextView;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.utils.MainHandler;

import java.lang.ref.WeakReference;

public class DownloadButtonBinder {

  WeakReference<TextView> viewRef;
  DownloadListener listener;
  NewsEntity boundEntity;

  public DownloadButtonBinder() {
  }

  /**
   * 绑定下载按钮，订阅下载状态并刷新按钮文字
   */
  public void bindView(Context context, NewsEntity entity, TextView btn) {
    try {
      if (!AdUtils.isDirectDownloadAd(entity) || btn == null) {
        return;
      }
      // A new bind first drops the registration made for the entity bound before.
      unbindView(boundEntity);
      boundEntity = entity;
      viewRef = new WeakReference<>(btn);

      // 订阅下载状态
      final AppDownloadManager downloadManager = entity.adsObject;
      // The listener is created once per binder and reused across rebinds, so its progress and
      // time state carry over from one entity to the next.
      if (listener == null) {
        listener = new DownloadListener() {

          long lastUpdateTime;
          int progress = 0;

          @Override
          public void onUpdate(final DownloadInfo info) {
            if (info == null) {
              return;
            }
            // Example: progress 40 at 0 ms is posted; 41 at 50 ms is dropped; 41 at 120 ms is
            // posted; a change to 100 is always posted. Non-downloading statuses skip the
            // throttle.
            if (info.status == 4) { // 下载中时，进度有变化且距上次刷新满 100ms（或进度为 100）才刷新
              if (info.progress == progress) { // 没有必要唤醒主线程
                return;
              }
              long currentTime = System.currentTimeMillis();
              if (currentTime - lastUpdateTime < 100 && info.progress != 100) {
                return;
              }
              progress = info.progress;
              lastUpdateTime = currentTime;
            }
            MainHandler.getInstance().post(new Runnable() {
              @Override
              public void run() {
                // The view may have been collected since binding, in which case the update is
                // dropped.
                TextView textView = viewRef.get();
                if (textView == null) {
                  return;
                }
                if (info.status == 3) {
                  textView.setText("立即下载");
                } else if (info.status == 4) {
                  // This reads the listener's progress field, the last value accepted by the
                  // throttle, rather than info.progress.
                  if (progress == 100) {
                    textView.setText("立即安装");
                  } else {
                    textView.setText(String.format("下载中%d%%", progress));
                  }

                } else if (info.status == 2) {
                  textView.setText("立即安装");
                } else if (info.status == 1) {
                  textView.setText("下载失败");
                } else if (info.status == 6) {
                  textView.setText("打开应用");
                } else {
                  textView.setText("立即下载");
                }
              }
            });

          }
        };
      }
      // The button is the owner key; the status updater holds it only weakly.
      downloadManager.addDownloadListener(btn, listener);
    } catch (Exception e) {

    }
  }

  public void unbindView(NewsEntity entity) {
    try {
      if (!AdUtils.isDirectDownloadAd(entity)) {
        return;
      }
      // The owner for removal is the currently bound view, so if it has already been collected the
      // registration is left in place.
      if (listener == null || viewRef == null || viewRef.get() == null) {
        return;
      }
      final AppDownloadManager downloadManager = entity.adsObject;
      downloadManager.removeDownloadListener(viewRef.get(), listener);
    } catch (Exception e) {

    }
  }

}
