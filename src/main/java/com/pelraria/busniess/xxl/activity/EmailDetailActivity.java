/*
 * Shows one email's title and body under a title bar that has a back control. start() puts the
 * list item into the launching intent under the "bean" key. onCreate sets the layout, logs a
 * page-show event, binds the views, and then fills in the title bar and the email text from that
 * extra. A click on the pg view finishes the activity, and finish() calls ScreenUtils.release
 * before the framework finish.
 */
package com.pelraria.busniess.xxl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.busniess.xxl.bean.EmailInfo;
import com.pelraria.lib.common.utils.ScreenUtils;

public class EmailDetailActivity extends BaseActivity {
    @Bind(R.id.ek) protected FrameLayout fl_title;
    @Bind(R.id.pj) TextView tvMiddle;

    public static void start(Context context, EmailInfo.DataBean.ListBean bean) {
        Intent intent = new Intent(context, EmailDetailActivity.class);
        // initData reads the bean back with getSerializableExtra under this same key.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds tvMiddle and fl_title in it;
        // initTitle and initData both depend on those views.
        setContentView(getLayoutId());
        ActivityLogger.log("1000105","page","qmxtg","","","show");
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    @Override
    public void finish() {
        ScreenUtils.release(this);
        super.finish();
    }

    public void initTitle(){
        tvMiddle.setText("猪场邮箱");
        //动态设置titlebar高度
        if (Build.VERSION.SDK_INT>=19){
            // The top padding equals the status bar height, so the title content starts below the
            // status bar; releases before API 19 get no top padding.
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

    }

    public void initData() {
        // 显示列表传来的邮件；没有传入时只有标题栏
        EmailInfo.DataBean.ListBean bean = (EmailInfo.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            ((TextView) findViewById(R.id.email_title)).setText(bean.getTitle());
            ((TextView) findViewById(R.id.email_content)).setText(bean.getContent());
        }
    }

    public int getLayoutId(){
        return R.layout.activity_email_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the framework teardown and sets the bound fields to null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.pg)
    public void onViewClicked(View view) {
        // Only pg is bound to this handler, so the id check passes for every click routed here.
        if (view.getId() == R.id.pg) {
            finish();
        }
    }
}
