/*
 * Settlement dialog that shows the coins, tickets and step count that were earned, built on the ad
 * handling of NewsRewardDialog. onInitView finds the views, wraps the ad container and records
 * pageOffset, which createAdLayoutParams later adds to the ad's bottom margin. setAdData then
 * fills the texts and icons from the DialogData config and hides delayView 500 ms after each call.
 * Granting the reward also reports a click event through the inherited exposureController.
 */
package com.pelraria.common.view.widget.dialog.settlement;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.common.view.widget.dialog.DialogLayoutHelper;
import com.pelraria.common.view.widget.dialog.NewsRewardDialog;
import com.pelraria.common.view.widget.dialog.reward.DialogData;
import com.pelraria.common.view.widget.dialog.reward.RewardDialogConfig;
import com.pelraria.lib.common.image.ImageLoader;
import android.support.shadow.utils.AdUtils;

public class CountSettleDialog extends NewsRewardDialog {
    private TextView ticketText;
    private TextView diamondText;
    private TextView stepText;
    private ViewGroup bgView;
    private ViewGroup cardView;
    private ImageView stepIcon;
    private ImageView iconView;
    /**
     * Value returned by DialogLayoutHelper.wrapChildren in onInitView; it stays 0 until that runs.
     */
    private int pageOffset;
    private View delayView;
    private long delayMillis = 500;
    private View diamondIconView;
    private View stepView;

    public CountSettleDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected FrameLayout.LayoutParams createAdLayoutParams() {
        FrameLayout.LayoutParams params = super.createAdLayoutParams();
        // The margin grows by pageOffset minus 8 dp on top of the parent's value; a pageOffset
        // below 8 dp makes the margin shrink.
        params.bottomMargin += pageOffset - AdUtils.dpToPx(8);
        return params;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bo;
    }

    @Override
    protected void onInitView() {
        iconView = findViewById(R.id.gx);
        ticketText = findViewById(R.id.px);
        diamondText = findViewById(R.id.pt);
        bgView = findViewById(R.id.bt);
        stepText = findViewById(R.id.q3);
        cardView = findViewById(R.id.rp);
        stepIcon = findViewById(R.id.h2);

        FrameLayout adContainer = findViewById(R.id.a9);
        pageOffset = DialogLayoutHelper.wrapChildren(adContainer, dialogStyle);
        if (adContainer.getChildCount() > 0) {
            // Side margins are 25 dp minus pageOffset: if dpToPx(25) gives 75 and pageOffset is
            // 20, both margins become 55 px. Only the container's first child is adjusted.
            int offset = AdUtils.dpToPx(25) - pageOffset;
            View adView = adContainer.getChildAt(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
            layoutParams.leftMargin = offset;
            layoutParams.rightMargin = offset;
        }

        ImageLoader.loadImage(getContext(), rewardButton, R.drawable.hb);
        ImageLoader.loadImage(getContext(), bgView, R.drawable.h_);
        ImageLoader.loadImage(getContext(), doubleRewardButton, R.drawable.hc);
        ImageLoader.loadImage(getContext(), stepIcon, R.drawable.m5);
        ImageLoader.loadImage(getContext(), iconView, R.drawable.hh);

        delayView = findViewById(R.id.rx);
        diamondIconView = findViewById(R.id.ah);
        stepView = findViewById(R.id.c0);
    }

    @Override
    public void setAdData(DialogData data) {
        // Null data returns before super.setAdData, so nothing on the dialog changes.
        if (data == null) {
            return;
        }
        super.setAdData(data);
        RewardDialogConfig config = data.config;
        if (config != null) {

            // Code "5" selects the other icon; "3" and any other non-empty code load the same icon
            // as onInitView, and a null or empty code leaves the icon untouched.
            if (!TextUtils.isEmpty(config.getCode())) {
                switch (config.getCode()) {
                    case "3":
                        ImageLoader.loadImage(getContext(), iconView, R.drawable.hh);
                        break;
                    case "5":
                        ImageLoader.loadImage(getContext(), iconView, R.drawable.hi);
                        break;
                    default:
                        ImageLoader.loadImage(getContext(), iconView, R.drawable.hh);
                }
            }

            if (config.getCoinCount() > 0) {
                diamondText.setVisibility(View.VISIBLE);
                diamondText.setText("" + config.getCoinCount());
            } else {
                // With no coins, the coin icons are hidden and the step row gets a 52 dp top
                // margin.
                iconView.setVisibility(View.GONE);
                diamondIconView.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) stepView.getLayoutParams();
                params.topMargin = AdUtils.dpToPx(52);
            }
            if (config.getTicketCount() > 0) {
                ticketText.setVisibility(View.VISIBLE);
                ticketText.setText("" + config.getTicketCount());
            }
            // The step count comes from extraD and is shown both as digit images and in the text
            // label.
            int step = config.getExtraD();
            showDigits("" + step);
            stepText.setText("增加" + step + "步");
        }
        // A new delayed hide is posted on every call, through delayView's message queue.
        delayView.postDelayed(() -> hideDelayView(), delayMillis);
    }

    private void hideDelayView() {
        delayView.setVisibility(View.GONE);
    }

    @Override
    protected void notifyRewardGranted() {
        super.notifyRewardGranted();
        // The click event is reported after the parent's grant handling has run.
        exposureController.reportClickEvent();
    }

    /**
     * Each character is parsed with Integer.parseInt, so text must hold only digits. The first
     * digit goes to the first digit view and every later one to the second view, so "12" shows 1
     * and then 2.
     */
    private void showDigits(String text) {
        char digits[] = text.toCharArray();
        for (int i = 0; i < digits.length; i++) {
            int digitResId = digitDrawable(Integer.parseInt("" + digits[i]));
            ImageView iv;
            if (i == 0) {
                iv = findViewById(R.id.gz);
            } else {
                iv = findViewById(R.id.h0);
            }
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(digitResId);
        }
    }

    /**
     * Maps 0 to 9 to their digit images; any other value falls back to the image for 0.
     */
    private int digitDrawable(int digit) {
        int resId;
        switch (digit) {
            case 0:
                resId = R.drawable.lv;
                break;
            case 1:
                resId = R.drawable.lw;
                break;
            case 2:
                resId = R.drawable.lx;
                break;
            case 3:
                resId = R.drawable.ly;
                break;
            case 4:
                resId = R.drawable.lz;
                break;
            case 5:
                resId = R.drawable.m0;
                break;
            case 6:
                resId = R.drawable.m1;
                break;
            case 7:
                resId = R.drawable.m2;
                break;
            case 8:
                resId = R.drawable.m3;
                break;
            case 9:
                resId = R.drawable.m4;
                break;
            default:
                resId = R.drawable.lv;
        }
        return resId;
    }
}
