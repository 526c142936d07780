/*
 * Pull-to-refresh header whose shown height is the height of its inflated content, which starts at
 * 0 and grows as pull adds drag distance. Four states drive the text and the spinner: 0 and 1
 * while dragging below or above refreshHeight, 2 while refreshing, and 3 when done. On release,
 * triggerRefresh either moves to refreshing and animates the height to refreshHeight, or animates
 * it back to 0. animateHeight reports each step through the HeightListener.
 */
package com.pelraria.common.view.xrecycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilia.qmxtg.R;

public class RefreshHeader extends LinearLayout {

    private LinearLayout contentView;
    private String doneHint = "刷新完成";
    // load more view controller
    private SimpleViewSwitcher viewSwitcher;
    // hint view
    private TextView statusView;
    // hint view
    private TextView doneView;
    /**
     * Current state, from 0 to 3; setState ignores a repeat of the same value.
     */
    private int state = 0;
    public int refreshHeight;
    private ValueAnimator heightAnimator;
    private HeightListener listener;

    public RefreshHeader(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.cs, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The content starts at height 0, so nothing shows until pulled. Gravity BOTTOM keeps the
        // content against the bottom edge as it grows.
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        addView(contentView, lpContent);
        setGravity(Gravity.BOTTOM);
        statusView = (TextView) findViewById(R.id.pv);
        doneView = (TextView) findViewById(R.id.k5);
        viewSwitcher = (SimpleViewSwitcher) findViewById(R.id.eu);
        measure(-2, -2);
        // Threshold height, read from a dimension resource. A release above it starts a refresh,
        // and the header rests at this height while refreshing.
        refreshHeight = (int) getResources().getDimension(R.dimen.ba);
    }

    public void showLoading() {
        // 菊花
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.cn));
        viewSwitcher.setView(progressBar);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        // Entering state 2 shows the spinner and animates the header to the refresh height.
        if (state == 2) {
            viewSwitcher.setVisibility(View.VISIBLE);
            animateHeight(refreshHeight);
        } else if (state == 3) {
            viewSwitcher.setVisibility(View.GONE);
        } else {
            viewSwitcher.setVisibility(View.GONE);
        }
        switch (state) {
            case 0:
                statusView.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.GONE);
                statusView.setText("下拉刷新");
                break;
            case 1:
                if (this.state != 1) {
                    statusView.setVisibility(View.VISIBLE);
                    doneView.setVisibility(View.GONE);
                    statusView.setText("放开刷新数据");
                }
                break;
            case 2:
                statusView.setVisibility(View.VISIBLE);
                doneView.setVisibility(View.GONE);
                statusView.setText("正在刷新");
                break;
            case 3:
                statusView.setVisibility(View.GONE);
                doneView.setVisibility(View.VISIBLE);
                doneView.setText(doneHint);
                break;
            default:
        }
        // Stored last, so the switch above can still compare against the previous state.
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setStrStateDone(String done) {
        doneHint = done;
    }

    /**
     * 设置view高度
     *
     * @param height
     */
    public void setVisibleHeight(int height) {
        // Negative heights from upward drags are clamped to 0.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return lp.height;
    }

    public void pull(float distance) {
        // Dragging does nothing while the header is hidden unless the distance is positive. With
        // refreshHeight 120 and a visible height of 100, a pull of 30 gives 130 and state 1; a
        // later pull of -20 gives 110 and state 0.
        if (getVisibleHeight() > 0 || distance > 0) {
            setVisibleHeight((int) distance + getVisibleHeight());
            // Only states 0 and 1 follow the drag, so a refreshing or done state is not
            // overwritten.
            if (state <= 1) {
                if (getVisibleHeight() > refreshHeight)
                    setState(1);
                else
                    setState(0);
            }
        }
    }

    public boolean triggerRefresh() {
        int height = getVisibleHeight();
        boolean isEnsure = false;
        // With refreshHeight 120, a release at 130 while in state 0 or 1 enters state 2 and
        // returns true. A release at 80 returns false and animates to 0.
        if (getVisibleHeight() > refreshHeight && state < 2) {
            setState(2);
            isEnsure = true;
        }
        if (state == 2) {
            height = refreshHeight;
        }
        // While refreshing, the header rests at refreshHeight; any other state collapses it.
        if (state != 2) {
            animateHeight(0);
        }
        if (state == 2) {
            animateHeight(refreshHeight);
        }
        return isEnsure;
    }

    private void animateHeight(final int height) {
        // A running height animation is cancelled first, so two animations never write the height
        // at once.
        if (heightAnimator != null) {
            if (heightAnimator.isStarted() || heightAnimator.isRunning()) {
                heightAnimator.cancel();
            }
        }
        // Animates from the current height to the target over 300 ms.
        heightAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        heightAnimator.setDuration(300).start();
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame sets the height and forwards it to the listener if one is set.
                setVisibleHeight(value);
                if (listener != null) {
                    listener.onHeightChanged(value);
                }
            }
        });
        heightAnimator.start();
    }

    public void setRefreshListener(HeightListener listener) {
        this.listener = listener;
    }

    public interface HeightListener {
        void onHeightChanged(int value);
    }
}
