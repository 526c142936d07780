/*
 * Footer row for loading more items in a RecyclerView: a small switcher slot for a spinner sits
 * left of a hint text, centred in a full-width row 50 dp tall. setState chooses which hint shows
 * and whether the spinner and the footer itself are visible. showLoading puts a new indeterminate
 * progress bar into the switcher. The hint texts get defaults while the view is built, so the
 * setters only change the text shown on later setState calls.
 */
package com.pelraria.common.view.xrecycleview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.fonted.FontedTextView;

/**
 * 上拉加载更多控件
 *
 */
public class LoadingMoreFooter extends LinearLayout {

    //加载布局控制器
    private SimpleViewSwitcher switcher;
    private TextView hintView;
    private String loadingHint;
    private String noMoreHint;
    private String loadingDoneHint;

    /**
     * contructor
     *
     * @param context
     */
    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    /**
     * 加载中文字描述
     *
     * @param loadingHint
     */
    public void setLoadingHint(String loadingHint) {
        this.loadingHint = loadingHint;
    }

    /**
     * 没有更多的描述
     *
     * @param noMoreHint
     */
    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    /**
     * 加载完成的描述
     *
     * @param loadingDoneHint
     */
    public void setLoadingDoneHint(String loadingDoneHint) {
        this.loadingDoneHint = loadingDoneHint;
    }

    /**
     * init view
     */
    public void initView() {
        // 居中
        setGravity(Gravity.CENTER);
        // The row fills the parent's width and is 50 dp tall.
        setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(50)));
        //加载中布局容器
        switcher = new SimpleViewSwitcher(getContext());
        // The spinner slot is 20 by 20 dp.
        switcher.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(20), dpToPx(20)));
        addView(switcher);
        //加载时布局控种
        hintView = new FontedTextView(getContext());
        hintView.setText("加载更多！");
        //加载中描述
        if (loadingHint == null || loadingHint.equals("")) {
            loadingHint = "加载更多！";
        }
        //没有更多描述
        if (noMoreHint == null || noMoreHint.equals("")) {
            noMoreHint = "没有更多了！";
        }
        //加载完成描述
        if (loadingDoneHint == null || loadingDoneHint.equals("")) {
            loadingDoneHint = "加载好了！";
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1 dp gap between the spinner slot and the text.
        layoutParams.setMargins(dpToPx(1), 0, 0, 0);
        hintView.setLayoutParams(layoutParams);
        addView(hintView);
    }

    /**
     * show loading
     */
    public void showLoading() {
        // 菊花
        ProgressBar progressBar = new ProgressBar(getContext());
        // Each call builds a fresh progress bar with a custom indeterminate drawable and hands it
        // to the switcher.
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.cn));
        progressBar.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(30)
                )
        );
        switcher.setView(progressBar);
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Multiplied before the cut to an int: at 2.75, 50 dp gives 137 px.
        return (int) (density * dp);
    }

    /**
     * set state
     *
     * @param state
     */
    public void setState(int state) {
        // 0 shows the spinner, the loading hint and the footer. 1 sets the done hint but hides the
        // whole footer, leaving the switcher's visibility as it was. 2 shows the no-more hint with
        // the spinner hidden. Other values change nothing.
        switch (state) {
            case 0:
                switcher.setVisibility(View.VISIBLE);
                hintView.setText(loadingHint);
                setVisibility(View.VISIBLE);
                break;
            case 1:
                hintView.setText(loadingDoneHint);
                setVisibility(View.GONE);
                break;
            case 2:
                hintView.setText(noMoreHint);
                switcher.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
