/*
 * Plays one VAST ad in a VideoView laid over the activity's root view, with a countdown text that
 * also acts as the close button. A Runnable on the main looper polls the position every 500 ms to
 * fire quartile tracking and update the countdown. Completion shows a download card, errors show a
 * retry dialog, and an early close asks for confirmation. The state moves through loading,
 * playing, paused and finished, and finish() posts the app event and finishes the activity at most
 * once, guarded by closed.
 */
package android.support.shadow.rewardvideo.load;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.model.AdTouchTracker;
import android.support.shadow.rewardvideo.RewardVideoTracker;
import android.support.shadow.rewardvideo.cache.RatingInfo;
import android.support.shadow.rewardvideo.dialog.ChoiceDialog;
import android.support.shadow.rewardvideo.listener.AdLoadListener;
import android.support.shadow.rewardvideo.view.dialog.ErrorDialog;
import android.support.shadow.vast.VastAd;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelraria.business.app.event.AppEventBus;

/**
 * 播放一条 VAST 激励视频：上报播放进度事件，点击按广告处理，播完显示下载卡片。
 * 看完后关闭发送事件 34（发奖励），提前关闭发送 28，播放失败且不再重试发送 35。
 */
public class RewardVideoController {

    /**
     * Called from startPlayback, so once per successful prepare, including after a retry.
     */
    public interface ControllerListener {
        void onReady();
    }

    private static final int STATE_LOADING = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * Once finished, startPlayback ignores prepares and a tap on close goes straight to close().
     */
    private static final int STATE_FINISHED = 3;

    private final Activity activity;
    private final View rootView;
    private final VastAd ad;
    private final VideoView videoView;
    private final TextView closeView;
    private final AdTouchTracker touchTracker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ControllerListener listener;
    private int state = STATE_LOADING;
    private int errorCount;
    /**
     * Set by finish() so overlapping close paths post only one event and finish the activity once.
     */
    private boolean closed;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Polling stops when not playing; pause, error and completion also remove the
            // callback.
            if (state != STATE_PLAYING) {
                return;
            }
            int position = videoView.getCurrentPosition();
            // The player's duration is preferred; before it is known the VAST duration is used,
            // and if both are 0 this tick only stores the position.
            int duration = videoView.getDuration() > 0 ? videoView.getDuration() : ad.getVideoTime();
            ad.setCurrentPostion(position);
            if (duration > 0) {
                ad.setVideoTime(duration);
                // Gives the quarter reached, e.g. 7,500 ms of 30,000 ms gives 1 and fires the
                // first quartile; every tick resends all quartiles up to the current one.
                trackProgress(position * 4 / duration);
                // Whole seconds left, e.g. 30,000 − 7,500 ms gives 22.
                closeView.setText(String.valueOf(Math.max(0, (duration - position) / 1000)));
            }
            handler.postDelayed(this, 500);
        }
    };

    public RewardVideoController(Activity activity, View rootView, VastAd ad) {
        this.activity = activity;
        this.rootView = rootView;
        this.ad = ad;
        videoView = new VideoView(activity);
        closeView = new TextView(activity);
        closeView.setTextColor(Color.WHITE);
        // The views are added only when the root is a ViewGroup, using FrameLayout params, with
        // the countdown at the top end.
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            group.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            group.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // The same tracker is passed to the impression event and to every video click.
        touchTracker = new AdTouchTracker(videoView);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardVideoTracker.handleAdClick(v, RewardVideoController.this.ad, touchTracker, false);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                startPlayback();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoComplete();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onVideoError();
                // Returning true marks the error handled, so VideoView does not also call the
                // completion listener.
                return true;
            }
        });
        // The impression is tracked before preparation begins; setVideoURI then starts preparing,
        // and onPrepared leads to startPlayback.
        RewardVideoTracker.trackEvent(RewardVideoTracker.IMPRESSION, ad, videoView, touchTracker);
        videoView.setVideoURI(Uri.parse(ad.getMediaUrl()));
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    private void startPlayback() {
        // A prepare that arrives after the video ended or was closed does nothing.
        if (state == STATE_FINISHED) {
            return;
        }
        state = STATE_PLAYING;
        videoView.start();
        // creativeView and start are sent on each prepare, so a retry sends them again.
        RewardVideoTracker.trackEvent(RewardVideoTracker.CREATIVE_VIEW, ad, videoView);
        RewardVideoTracker.trackEvent(RewardVideoTracker.START, ad, videoView);
        handler.post(progressTask);
        if (listener != null) {
            listener.onReady();
        }
    }

    private void trackProgress(int quarter) {
        // Quarter 0 sends nothing; quarter 3 or more sends all three quartile events.
        if (quarter >= 1) {
            RewardVideoTracker.trackEvent(RewardVideoTracker.FIRST_QUARTILE, ad, videoView);
        }
        if (quarter >= 2) {
            RewardVideoTracker.trackEvent(RewardVideoTracker.MIDPOINT, ad, videoView);
        }
        if (quarter >= 3) {
            RewardVideoTracker.trackEvent(RewardVideoTracker.THIRD_QUARTILE, ad, videoView);
        }
    }

    private void onVideoComplete() {
        // Finished is set first, so close taps go to close() and a late prepare is ignored.
        state = STATE_FINISHED;
        handler.removeCallbacks(progressTask);
        ad.setPlayLastFrame(1);
        // All three quartiles are sent here in case polling never reached them, e.g. a video that
        // ends between two 500 ms ticks.
        trackProgress(3);
        RewardVideoTracker.trackEvent(RewardVideoTracker.COMPLETE, ad, videoView);
        // The countdown text becomes a close mark.
        closeView.setText("\u00d7");
        // No card is shown when the activity is finishing or the ad has no NewsEntity; the user
        // then leaves through the close text.
        if (activity.isFinishing() || ad.getNewsEntity() == null) {
            return;
        }
        // 播完显示下载卡片：点击按广告处理，关闭即关闭广告页
        Dialog card = DialogFactory.createDialog(activity, 0, ad.getNewsEntity(), new RatingInfo(ad.getTitle(), "5"), 0, new AdLoadListener() {
            @Override
            public void onSuccess(AdTouchTracker tracker) {
                RewardVideoTracker.handleAdClick(rootView, ad, tracker, true);
            }

            @Override
            public void onFail() {
                // Dismissing the card closes the page through close(), which picks event 34 or 28.
                close();
            }
        });
        card.show();
    }

    private void onVideoError() {
        handler.removeCallbacks(progressTask);
        // The running count goes to ErrorDialog, which decides between offering a retry and
        // calling onExhausted.
        errorCount++;
        RewardVideoTracker.trackEvent(RewardVideoTracker.ERROR, ad, videoView);
        if (activity.isFinishing()) {
            return;
        }
        ErrorDialog dialog = new ErrorDialog(activity);
        dialog.setListener(new ErrorDialog.Listener() {
            @Override
            public void onRetry() {
                // Back to loading; setVideoURI prepares again, and the next onPrepared restarts
                // playback and polling.
                state = STATE_LOADING;
                videoView.setVideoURI(Uri.parse(ad.getMediaUrl()));
            }

            @Override
            public void onExhausted() {
                state = STATE_FINISHED;
                // Event 35 means playback failed and no further retry is made.
                finish(35);
            }
        });
        dialog.showError(errorCount);
    }

    private void onCloseClicked() {
        // After the end, a tap on close finishes at once without asking.
        if (state == STATE_FINISHED) {
            close();
            return;
        }
        // 未看完时确认是否放弃奖励
        pause();
        new ChoiceDialog(activity, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                // Confirming gives up the reward: a close track, then event 28.
                state = STATE_FINISHED;
                RewardVideoTracker.trackEvent(RewardVideoTracker.CLOSE, ad, videoView);
                finish(28);
            }

            @Override
            public void onCancel() {
                resume();
            }
        }).show();
    }

    private void close() {
        RewardVideoTracker.trackEvent(RewardVideoTracker.CLOSE, ad, videoView);
        // 34 only when the ad reports its completion as sent, otherwise 28; e.g. a card closed
        // after a full play sends 34.
        finish(ad.isCompleteReported() ? 34 : 28);
    }

    private void finish(int eventType) {
        // The first of several close paths wins; later calls return here.
        if (closed) {
            return;
        }
        closed = true;
        AppEventBus.getInstance().post(eventType);
        activity.finish();
    }

    public void pause() {
        // Only a playing video pauses; loading, paused and finished states are left as they are.
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            videoView.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            videoView.start();
            handler.post(progressTask);
        }
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public void release() {
        // Stops polling and the player; it neither posts an event nor finishes the activity.
        handler.removeCallbacks(progressTask);
        videoView.stopPlayback();
    }

    /**
     * 事件 8：关闭广告页
     */
    public void handleEvent() {
        // Event 8 after the end goes through close(); before the end it marks finished and sends
        // 28 without a close track.
        if (state == STATE_FINISHED) {
            close();
        } else {
            state = STATE_FINISHED;
            finish(28);
        }
    }
}
