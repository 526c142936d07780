/*
 * Plays a reward video ad that launch hands over through a static field, driving a
 * RewardVideoController in step with the activity lifecycle. onCreate must read the ad within
 * three seconds of launch, because it is cleared after that; without an ad the activity finishes
 * at once. Pause and resume remember whether playback was running or loading, so only interrupted
 * playback is resumed. App events of type 8 are passed to the controller while the activity
 * observes the event bus.
 */
package android.support.shadow.rewardvideo.view.activity;

import android.os.Bundle;
import android.support.shadow.AdConfig;
import android.support.shadow.rewardvideo.load.RewardVideoController;
import android.support.shadow.vast.VastAd;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilia.qmxtg.R;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEventBus;

import java.util.Observable;
import java.util.Observer;

public class RewardVideoAdActivity extends BaseActivity implements Observer {
    private View rootView;
    private RewardVideoController controller;

    /**
     * resumePending records whether onPause interrupted playing or loading. wasPaused stays true
     * from onPause until the next onResume, so a controller that becomes ready in between is
     * paused right away.
     */
    private boolean resumePending, wasPaused;

    /**
     * Static hand-off slot written by launch and read in startAd, and shared by all instances.
     */
    public static VastAd pendingAd;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppEventBus.getInstance().addObserver(this);

        inflateLayout();
        startAd();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.ab, null);
        setContentView(rootView);
    }

    private void startAd() {
        // This case covers both a missing launch and a launch older than three seconds, since the
        // delayed reset nulls the field.
        if (pendingAd == null) {
            finish();
            return;
        }

        controller = new RewardVideoController(this, rootView, pendingAd);

        controller.setListener(new RewardVideoController.ControllerListener() {
            @Override
            public void onReady() {
                // The activity may be paused before loading finishes, and pausing here keeps the
                // video from starting in the background.
                if (wasPaused) {
                    controller.pause();
                }
            }
        });
    }

    @Override public void onResume() {
        super.onResume();

        // Resumes only what onPause interrupted, and skips a video that has finished.
        if (resumePending && controller != null && !controller.isFinished()) {
            controller.resume();
        }

        wasPaused = false;
    }

    @Override public void onPause() {
        super.onPause();

        if (controller == null) {
            return;
        }

        if (controller.isPlaying()) {
            controller.pause();
            resumePending = true;
        } else if (controller.isLoading()) {
            // Loading counts as interrupted even though nothing is paused, so resume is still
            // called on the next onResume.
            resumePending = true;
        } else {
            resumePending = false;
        }

        wasPaused = true;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.release();
        }
        // Unregistering from the shared bus stops later events from reaching this destroyed
        // activity.
        AppEventBus.getInstance().deleteObserver(this);
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored.
    }


    @Override public void update(Observable observable, Object data) {
        // Only AppEvent payloads are handled, and they are ignored while no controller exists.
        if (data == null || !(data instanceof AppEvent)) {
            return;
        }

        AppEvent event = ((AppEvent) data);
        if (controller != null && event != null) {
            switch (event.getType()) {
                case 8:
                    controller.handleEvent();
                    break;
            }
        }
    }

    public static void launch(VastAd ad) {
        pendingAd = ad;

        // reset after 3s.
        AdConfig.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingAd = null;
            }
        }, 3 * 1000L);
    }
}
