/*
 * Builds a title bar from an inflated layout: a status bar strip, a header with two left buttons,
 * a title, and a right area holding an image button, a text button and a message dot. Setters and
 * getters reach the inflated views, and each setter returns quietly when its view is null. One
 * shared click listener routes taps by view id to four optional callback interfaces, which the
 * host may set at any time. Background calls on the bar itself are redirected to an inner
 * background view once that view exists.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.lib.common.utils.ScreenUtils;

public class TitleBar extends RelativeLayout {

    /**
     * 点击回调接口
     */
    private OnLeftBtnClickListener leftBtnListener;
    /**
     * Callbacks stay null until set; a tap on a button whose callback is null does nothing.
     */
    private OnLeftSecondBtnClickListener leftSecondBtnListener;
    private OnRightBtnClickListener rightBtnListener;
    private OnRightDotClickListener rightDotListener;

    /**
     * Context
     */
    private Context context;

    private FrameLayout headerLayout;//头布局
    private ImageView leftBtnImg;//左侧按钮
    private ImageView rightImgBtn;//右侧图片按钮
    private TextView rightBtnText;//右侧文字按钮
    private TextView titleText;//标题文字
    private LinearLayout rightBtnContainer;//右侧布局容器
    private TextView rightDotNumber;//消息提示数字外圆
    private ImageView rightDotImg;//消息提示数字内圆
    private View rightDotView;//消息提示数字
    private ImageView leftSecondBtnImg;//左侧按钮
    private FrameLayout statusBarBackground;
    private View titleBarBackground;
    private View statusBarSpacer;

    private RelativeLayout contentLayout;

    /**
     * Every constructor inflates through initViews. buttonClickListener is a field initializer, so
     * it is already assigned when initViews attaches it.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    private RelativeLayout extraLayout;

    /**
     * 初始化控件
     *
     */
    public void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflates into this view with attachToRoot true, so the returned view is this TitleBar
        // and the lookups below search its new children.
        View view = inflater.inflate(R.layout.ez, this, true);
        statusBarBackground = view.findViewById(R.id.e1);
        statusBarSpacer = view.findViewById(R.id.s1);
        contentLayout = view.findViewById(R.id.l1);
        titleBarBackground = view.findViewById(R.id.rl);
        leftBtnImg = view.findViewById(R.id.f_);
        // All four clickable views share buttonClickListener, which tells them apart by id.
        leftBtnImg.setOnClickListener(buttonClickListener);
        leftSecondBtnImg = view.findViewById(R.id.h9);
        leftSecondBtnImg.setOnClickListener(buttonClickListener);
        titleText = view.findViewById(R.id.qj);
        rightBtnContainer = view.findViewById(R.id.i_);
        headerLayout = view.findViewById(R.id.eg);
        // The listener sits on the right container, so a tap anywhere in it, on the image or the
        // text, fires the right-button callback.
        rightBtnContainer.setOnClickListener(buttonClickListener);
        rightImgBtn = view.findViewById(R.id.fa);
        rightBtnText = view.findViewById(R.id.qi);
        rightDotNumber = view.findViewById(R.id.qh);
        rightDotImg = view.findViewById(R.id.h8);
        extraLayout = view.findViewById(R.id.l0);
        rightDotImg.setOnClickListener(buttonClickListener);
        rightDotView = view.findViewById(R.id.rk);
        // On screens of width 480 or less the title and right text shrink to 10 and 9 sp, given in
        // px: with scaledDensity 1.5 the title becomes (int)15.5 = 15 px.
        if (ScreenUtils.getScreenWidth(this.context) <= 480) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(10));
            rightBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(9));
        }
        // From KitKat on, the header is padded at the top by the status bar height, so its content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            headerLayout.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        }
    }

    public TextView getmRightBtnTv() {
        return rightBtnText;
    }

    /**
     * setTextSize(int) uses sp units, unlike the px sizes set in initViews.
     */
    public void setRightTextSize(int size) {
        rightBtnText.setTextSize(size);
    }


    /**
     * Switches the right container between horizontal and vertical stacking of its children.
     */
    public void setRightLlOrientation(int orientation) {
        rightBtnContainer.setOrientation(orientation);
        rightBtnContainer.invalidate();
    }


    public void setRightImgBtnVisibility(int visibility) {
        rightImgBtn.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public void setRightBtnTvVisibility(int visibility) {
        rightBtnText.setVisibility(visibility);
    }

    /**
     * Lets ScreenUtils size the status bar spacer, then removes the content row from layout with
     * GONE rather than INVISIBLE.
     */
    public void hideContentLayout() {
        ScreenUtils.applyStatusBarHeight(context, statusBarSpacer);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 设置自定义状态栏颜色
     *
     * @param color 颜色
     */
    public void setCustomStatusBarColor(int color) {
        // Like the other setters below, this returns without effect when its target view is null.
        if (null == statusBarBackground) {
            return;
        }
        statusBarBackground.setBackgroundColor(color);
    }

    /**
     * 设置自定义状态栏颜色
     *
     * @param colorResId 颜色
     */
    public void setCustomStatusBarResource(int colorResId) {
        if (null == statusBarBackground) {
            return;
        }
        statusBarBackground.setBackgroundResource(colorResId);
    }

    /**
     * titlebar背景色
     *
     * @param resid
     */
    @Override
    public void setBackgroundResource(int resid) {
        // Any call made before initViews assigns titleBarBackground falls back to the superclass
        // and sets the bar's own background; after that, only the inner view changes.
        if (null == titleBarBackground) {
            super.setBackgroundResource(resid);
        } else {
            titleBarBackground.setBackgroundResource(resid);
        }
    }

    /**
     * titlebar背景色
     *
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Same redirection as setBackgroundResource, for a color value.
        if (null == titleBarBackground) {
            super.setBackgroundColor(color);
        } else {
            titleBarBackground.setBackgroundColor(color);
        }
    }

    public View getTitleBarBackgroundView() {
        return titleBarBackground;
    }

    public View getStatusBarBackgroundView() {
        return statusBarBackground;
    }

    public void setLeftImgBtnImg(int resid) {
        if (null == leftBtnImg) {
            return;
        }

        leftBtnImg.setImageResource(resid);
    }

    public void setRightDotImg(int resid) {
        if (null == rightDotImg) {
            return;
        }
        rightDotImg.setImageResource(resid);
    }

    public void setTitleTextSize(float size) {
        if (null == titleText) {
            return;
        }

        titleText.setTextSize(size);
    }

    public void setTitelText(String text) {
        if (null == titleText) {
            return;
        }

        titleText.setText(text);
    }

    public void setTitelTextColor(int color) {
        if (null == titleText) {
            return;
        }

        titleText.setTextColor(color);
    }

    /**
     * Takes a color resource id and resolves it, whereas setTitelTextColor takes a color value.
     */
    public void setContentTitleTextColor(int resid) {
        if (null == titleText) {
            return;
        }

        titleText.setTextColor(getResources().getColor(resid));
    }

    public View getTitleText() {
        return titleText;
    }

    public View getRightDotImg() {
        return rightDotImg;
    }

    public View getRightDotNumber() {
        return rightDotNumber;
    }

    public void setRightImgBtn(int resid) {
        if (null == rightImgBtn) {
            return;
        }
        rightImgBtn.setImageResource(resid);
    }

    public void setRightBtnText(String text) {
        if (null == rightBtnText) {
            return;
        }

        rightBtnText.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        if (null == rightBtnText) {
            return;
        }
        rightBtnText.setTextColor(color);
    }

    public void setRightTextColor(int resid) {
        if (null == rightBtnText) {
            return;
        }
        rightBtnText.setTextColor(getResources().getColor(resid));
    }

    /**
     * Sets the background on the text button only, not on the right container.
     */
    public void setRightBtnBackgroundResource(int resid) {
        if (null == rightBtnText) {
            return;
        }
        rightBtnText.setBackgroundResource(resid);
    }

    /**
     * 左侧按钮是否可见
     *
     * @param visible
     */
    public void setLeftBtnVisible(boolean visible) {
        if (null == leftBtnImg) {
            return;
        }

        if (visible) {
            leftBtnImg.setVisibility(View.VISIBLE);
        } else {
            leftBtnImg.setVisibility(View.GONE);
        }
    }

    public void setLeftSecondBtnVisible(boolean visible) {
        if (null == leftSecondBtnImg) {
            return;
        }

        if (visible) {
            leftSecondBtnImg.setVisibility(View.VISIBLE);
        } else {
            leftSecondBtnImg.setVisibility(View.GONE);
        }
    }

    public void setLeftSecondBtnImg(int resid) {
        if (null == leftSecondBtnImg) {
            return;
        }

        leftSecondBtnImg.setImageResource(resid);
    }

    /**
     * 右侧图片按钮是否可见
     *
     * @param visible
     */
    public void setRightImgBtnVisible(boolean visible) {
        // Showing the image button hides the text button, so only the image is visible afterwards;
        // hiding it leaves the text button unchanged.
        if (null == rightImgBtn) {
            return;
        }
        if (visible) {
            rightImgBtn.setVisibility(View.VISIBLE);
            rightBtnText.setVisibility(View.GONE);
        } else {
            rightImgBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧文字按钮是否可见
     *
     * @param visible
     */
    public void setRightBtnVisible(boolean visible) {
        // Mirror of setRightImgBtnVisible: showing the text hides the image, and hiding the text
        // leaves the image unchanged.
        if (null == rightBtnText) {
            return;
        }
        if (visible) {
            rightBtnText.setVisibility(View.VISIBLE);
            rightImgBtn.setVisibility(View.GONE);
        } else {
            rightBtnText.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧消息提示是否可见
     *
     * @param visible
     */
    public void setRightDotVisible(boolean visible) {
        // Toggles rightDotView between VISIBLE and GONE; the clickable dot image is a separate
        // view.
        if (null == rightDotView) {
            return;
        }
        if (visible) {
            rightDotView.setVisibility(View.VISIBLE);
        } else {
            rightDotView.setVisibility(View.GONE);
        }
    }

    public void setLeftBtnOnClickListener(OnLeftBtnClickListener listener) {
        this.leftBtnListener = listener;
    }

    public void setLeftSecondBtnOnClickListener(OnLeftSecondBtnClickListener listener) {
        this.leftSecondBtnListener = listener;
    }

    public void setRightBtnOnClickListener(OnRightBtnClickListener listener) {
        this.rightBtnListener = listener;
    }

    public void setRightDotOnClickListener(OnRightDotClickListener listener) {
        this.rightDotListener = listener;
    }

    /**
     * Dispatches by view id to the matching callback; ids not listed are ignored, and a null
     * callback makes the tap a no-op.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.f_:
                    if (null != leftBtnListener) {
                        leftBtnListener.onClick();
                    }
                    break;
                case R.id.h9:
                    if (null != leftSecondBtnListener) {
                        leftSecondBtnListener.onClick();
                    }
                    break;
                case R.id.i_:
                    if (null != rightBtnListener) {
                        rightBtnListener.onClick();
                    }
                    break;
                case R.id.h8:
                    if (null != rightDotListener) {
                        rightDotListener.onClick();
                    }
                    break;
            }
        }
    };

    /**
     * Four separate single-method interfaces, one per clickable target, each with a no-argument
     * onClick.
     */
    public interface OnLeftBtnClickListener {
        void onClick();
    }

    public interface OnLeftSecondBtnClickListener {
        void onClick();
    }

    public interface OnRightBtnClickListener {
        void onClick();
    }

    public interface OnRightDotClickListener {
        void onClick();
    }

    /**
     * Converts sp to px with the display's scaledDensity, which includes the user's font scale,
     * adding 0.5 so the int cast rounds to nearest for positive values.
     */
    private int spToPx(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
