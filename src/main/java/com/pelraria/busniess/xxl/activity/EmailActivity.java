/*
 * Lists email messages in a pull-to-refresh RecyclerView and opens each one either as web content
 * or in a detail screen. An EmailPresenter loads the data and calls back onLoadSuccess or
 * onLoadError. onLoadSuccess turns the result into adapter rows, where view_type 0 is a message, 1
 * a divider and 2 the empty placeholder. A load starts on every resume, on a swipe refresh and on
 * a tap of the placeholder, and either callback stops the spinner.
 */
package com.pelraria.busniess.xxl.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.xxl.adapter.EmailAdapter;
import com.pelraria.busniess.xxl.presenter.EmailPresenter;
import com.pelraria.busniess.xxl.bean.EmailInfo;
import com.pelraria.lib.common.utils.IntentUtil;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EmailActivity extends BaseActivity implements EmailAdapter.OnItemClickListener, EmailPresenter.EmailView {

    @Bind(R.id.fb)
    protected FrameLayout fl_title;
    @Bind(R.id.no)
    protected SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.py)
    TextView tvMiddle;
    @Bind(R.id.la)
    RecyclerView recyclerview;
    private EmailAdapter adapter;
    private EmailPresenter presenter;

    public static void start(Context context) {
        IntentUtil.startActivity(context, EmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // ButterKnife.bind fills the @Bind fields, so it must follow setContentView and come
        // before initViews dereferences them.
        ButterKnife.bind(this);
        initViews();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so coming back from a
        // detail screen refreshes the list.
        presenter.loadData(this, true);
    }

    @OnClick({R.id.pv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.pv) {
            finish();
        }
    }

    public int getLayoutId() {
        return R.layout.a_;
    }

    public void initPresenter() {
        if (swiperefreshlayout != null) {
            // The spinner is shown before the first load, which onResume starts; the success or
            // error callback hides it.
            swiperefreshlayout.setRefreshing(true);
        }
        presenter = new EmailPresenter();
    }

    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmailAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setTextColor(Color.parseColor("#B30D33"));
        tvMiddle.setText(R.string.ce);
        adapter.setOnItemClickListener(this);
        // On API 19 and later the title bar is padded down by the status bar height so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        adapter.setOnItemClickListener(this);

        swiperefreshlayout.setColorSchemeResources(R.color.co);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != presenter) {
                    presenter.loadData(EmailActivity.this, true);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and nulled, so the refresh listener's null check skips any
        // pull that arrives later.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes the adapter's combined list, which also holds divider and placeholder rows.
        EmailInfo.DataBean.ListBean itemBean = adapter.getItem(pos);
        if (itemBean.view_type == 0) {
            // A gowhere of "1" opens the item's content through H5Navigator; any other value,
            // including null, opens the detail screen with the whole item.
            if ("1".equals(itemBean.getGowhere())) {
                H5Navigator.open(this, itemBean.getContent());
            } else {
                EmailDetailActivity.start(EmailActivity.this, itemBean);
            }

            // The click is reported for message rows only, after either kind of navigation.
            ActivityLogger.report(itemBean.getActentryid(), "entry", "qmxtg", "", itemBean.getMaterialid(), "click");
        } else if (itemBean.view_type == 2) {
            // Tapping the empty placeholder retries the load and shows the spinner while it runs.
            swiperefreshlayout.setRefreshing(true);
            presenter.loadData(this, true);
        }
    }

    @Override
    public void onLoadSuccess(EmailInfo emailInfo, boolean isFirstPage) {
        if (isDestroy()) {
            return;
        }
        // Each message is followed by a divider row, so three messages give six rows: message,
        // divider, message, divider, message, divider.
        List<EmailInfo.DataBean.ListBean> list = new ArrayList<>();

        // 从原Data 中取
        if (emailInfo != null && emailInfo.getData() != null) {
            List<EmailInfo.DataBean.ListBean> emailInfoList = emailInfo.getData().getList();
            if (emailInfoList != null && emailInfoList.size() > 0) {
                for (int i = 0; i < emailInfoList.size(); i++) {
                    list.add(emailInfoList.get(i)); // 填充 原数据
                    // 填充分割变量
                    EmailInfo.DataBean.ListBean dividerRow = new EmailInfo.DataBean.ListBean();
                    dividerRow.view_type = 1;
                    list.add(dividerRow);
                }
            }
        }

        // 没有数据时  填充 一个空布局
        if (list.size() == 0) {
            // A null result, null data or an empty list all end here as one placeholder row, so
            // the adapter is never given an empty list.
            EmailInfo.DataBean.ListBean emptyRow = new EmailInfo.DataBean.ListBean();
            emptyRow.view_type = 2;
            list.add(emptyRow);
        }
        adapter.setData(list);

        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadError() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        // On error the old list stays in place; only the spinner stops and a short toast appears.
        ToastUtils.showShortRes(R.string.bn);
    }
}
