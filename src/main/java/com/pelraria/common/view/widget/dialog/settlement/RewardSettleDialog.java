/*
 * Settlement dialog that lists the reward props, with expected coins and tickets placed at the
 * front, and shows one of its two reward buttons. onInitView wraps the ad container and records
 * bottomOffset, which createAdLayoutParams adds to the ad's bottom margin. setAdData sets the
 * label, fills propsLayout from the config and hides delayView one second later. With ad control
 * on, showNewsAd and showRewardAd only show the dialog and skip the parent's ad handling.
 */
package com.pelraria.common.view.widget.dialog.settlement;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.bean.PropsBean;
import com.pelraria.common.view.widget.RewardPropsLayout1;
import com.pelraria.common.view.widget.dialog.DialogLayoutHelper;
import com.pelraria.common.view.widget.dialog.NewsRewardDialog;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;
import com.pelraria.common.view.widget.dialog.reward.DialogData;
import com.pelraria.common.view.widget.dialog.reward.RewardDialogConfig;
import com.pelraria.lib.common.image.ImageLoader;
import android.support.shadow.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardSettleDialog extends NewsRewardDialog {
    protected RewardPropsLayout1 propsLayout;
    private TextView messageView;
    private String buttonText = "免费获取";
    private ImageView imageLeft;
    private ImageView imageRight;
    private View delayView;
    /**
     * Delay before delayView is hidden, twice that of CountSettleDialog.
     */
    private long delayMillis = 1000;
    private int bottomOffset;
    private boolean adControlEnabled;
    private View extraView;

    public RewardSettleDialog(Context context, int style) {
        // Unlike CountSettleDialog, this passes an extra style resource to the parent constructor.
        super(context, style, R.style.c);
    }

    @Override
    protected FrameLayout.LayoutParams createAdLayoutParams() {
        FrameLayout.LayoutParams params = super.createAdLayoutParams();
        // bottomOffset minus 8 dp is added to the parent's bottom margin, so an offset below 8 dp
        // shrinks it.
        params.bottomMargin += bottomOffset - AdUtils.dpToPx(8);
        return params;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bq;
    }

    @Override
    protected void onInitView() {
        propsLayout = findViewById(R.id.jm);
        messageView = findViewById(R.id.qe);
        extraView = findViewById(R.id.ec);
        imageLeft = findViewById(R.id.fr);
        imageRight = findViewById(R.id.h7);
        delayView = findViewById(R.id.rx);

        FrameLayout adContainer = findViewById(R.id.a9);
        bottomOffset = DialogLayoutHelper.wrapChildren(adContainer, dialogStyle);
        if (adContainer.getChildCount() > 0) {
            // Side margins are 25 dp minus bottomOffset, applied only to the container's first
            // child.
            int offset = AdUtils.dpToPx(25) - bottomOffset;
            View adView = adContainer.getChildAt(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
            layoutParams.leftMargin = offset;
            layoutParams.rightMargin = offset;
        }

        ImageLoader.loadImage(getContext(), imageLeft, R.drawable.hk);
        ImageLoader.loadImage(getContext(), imageRight, R.drawable.hl);
        ImageLoader.loadImage(getContext(), rewardButton, R.drawable.hd);
        ImageLoader.loadImage(getContext(), doubleRewardButton, R.drawable.hd);
    }

    @Override
    public void setAdData(DialogData data) {
        if (data == null) {
            return;
        }
        super.setAdData(data);
        // Only these two types change the label. buttonText is never reset, so once switched it
        // stays for later calls on this dialog.
        if ("poptask".equals(data.type) || "popcjjl".equals(data.type)) {
            buttonText = "翻倍获取";
        }
        messageView.setText(buttonText);
        RewardDialogConfig config = data.config;
        if (config != null) {
            // When the config's list is non-null it is the list passed in, so the expected entries
            // are inserted into it in place.
            List<PropsBean> propsBeans = addEcpectProps(config.getPropList());
            // The list reaches propsLayout only when its first entry is non-null; otherwise
            // propsLayout keeps what it showed before.
            if (propsBeans != null && !propsBeans.isEmpty() && propsBeans.get(0) != null) {
                propsLayout.setRewardProps(propsBeans);
            }
        }
        // Exactly one button is revealed, chosen by showDouble. If that button is null, neither
        // is shown.
        if (data.showDouble && doubleRewardButton != null) {
            doubleRewardButton.setVisibility(View.VISIBLE);
        } else if (!data.showDouble && rewardButton != null) {
            rewardButton.setVisibility(View.VISIBLE);
        }
        delayView.postDelayed(() -> hideDelayView(), delayMillis);
    }

    private void hideDelayView() {
        delayView.setVisibility(View.GONE);
    }

    /**
     * Turning control on hides extraView; turning it off later does not show it again.
     */
    public void setAdControl(boolean on) {
        adControlEnabled = on;
        if (extraView != null && on) {
            extraView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewsAd(NewsEntity adData) {
        // show() is called without handing adData to the parent.
        if (adControlEnabled) {
            show();
        } else {
            super.showNewsAd(adData);
        }
    }

    @Override
    public void showRewardAd(AdRewardInfo adData) {
        if (adControlEnabled) {
            show();
        } else {
            super.showRewardAd(adData);
        }
    }

    /**
     * Inserts at index 0, gold first and then ticket, so the ticket ends up first: with gold 50,
     * ticket 3 and props [A], the result is [ticket 3, diamond 50, A]. Values of 0 or less add
     * nothing, and a null list is replaced by a new one, so the result is never null.
     */
    private List<PropsBean> addEcpectProps(List<PropsBean> propsBeans) {
        if (propsBeans == null) {
            propsBeans = new ArrayList<>();
        }
        if (dialogData.gold > 0) {
            propsBeans.add(0, new PropsBean("ecpect_diamond", "" + dialogData.gold));
        }
        if (dialogData.ticket > 0) {
            propsBeans.add(0, new PropsBean("ecpect_ticket", "" + dialogData.ticket));
        }
        return propsBeans;
    }

}
