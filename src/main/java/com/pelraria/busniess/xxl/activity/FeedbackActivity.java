/*
 * Collects problem feedback through a list of eight toggleable reason rows under a header that
 * holds a free-text box, plus a submit control that sends the chosen reason tags and the trimmed
 * text through FeedbackSubmitter. initView builds the list, the header and the adapter. It must
 * run before initListeners, which attaches the row toggle and the text-box handler to those
 * objects. Each SettingBean's right icon resource records whether its row is selected, and submit
 * reads that state back. When the submitter's callback calls showMessage, the page shows a toast
 * and closes 1.5 seconds later.
 */
package com.pelraria.busniess.xxl.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.busniess.xxl.adapter.SettingMultiAdapter;
import com.pelraria.busniess.xxl.api.FeedbackSubmitter;
import com.pelraria.busniess.xxl.bean.SettingBean;
import com.pelraria.lib.common.utils.IntentUtil;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements FeedbackSubmitter.SubmitCallback{

    @Bind(R.id.l4) RelativeLayout mRoot_layout;
    @Bind(R.id.g7) ImageView mIv_left;
    @Bind(R.id.ek) protected FrameLayout fl_title;
    @Bind(R.id.k3) RecyclerView recyclerview;
    @Bind(R.id.kz) RelativeLayout mRl_submission;
    @Bind(R.id.fw) ImageView mIv_content;

    /**
     * Created on the first submit and reused after that; onDestroy clears it and drops the
     * reference.
     */
    private FeedbackSubmitter presenter;
    private SettingMultiAdapter adapter;
    private View headerView;
    private EditText etContent;
    private List<SettingBean> settingList = new ArrayList<>();
    public static void start(Context activity) {
        IntentUtil.startActivity(activity, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActivityLogger.log("1000015","page","qmxtg","","","show");
        ButterKnife.bind(this);
        // initView must come first, because initListeners uses adapter and etContent, and only
        // initView assigns them.
        initView();
        initListeners();
    }

    @Override
    public void finish() {
        ScreenUtils.release(this);
        super.finish();
    }

    public void initView() {
        ImageLoader.load(this,mRoot_layout, R.drawable.hv);
        ImageLoader.load(this,fl_title,R.drawable.jd);
        ImageLoader.load(FeedbackActivity.this,mRl_submission, R.drawable.hw);
        ImageLoader.load(FeedbackActivity.this,mIv_content, R.drawable.i9);
        ImageLoader.load(FeedbackActivity.this,mIv_left, R.drawable.ic_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // The status bar height is reduced by 18dp. For example, a 72px bar at density 3 gives
            // 72 − 54 = 18px of top padding.
            int statusBarHeight2 = (ScreenUtils.getStatusBarHeight((Context) this) - DensityUtils.dp2px(18));
            // When the status bar is 18dp or shorter, the layout's own padding is left unchanged.
            if (statusBarHeight2 > 0){
                fl_title.setPadding(0, statusBarHeight2, 0, 0);
            }
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        //修改 recyclerview 距离上方 高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerview.getLayoutParams();
        // This pulls the list up by the status bar height less 6dp. With the same 72px bar at
        // density 3, topMargin shrinks by 72 − 18 = 54px.
        params.topMargin -= (ScreenUtils.getStatusBarHeight((Context) this) - DensityUtils.dp2px(6));
        recyclerview.setLayoutParams (params);

        // The scroll is posted so that it runs after the list has been laid out.
        recyclerview.post(() -> scrollToTop());
        headerView = getLayoutInflater().inflate(R.layout.c5,null);
        etContent = (EditText) headerView.findViewById(R.id.du);
        etContent.setSingleLine(false);
        // The cursor stays hidden until the box is tapped; the click listener in initListeners
        // turns it on.
        etContent.setCursorVisible(false);
        // Every reason row starts with the jo icon. The toggle and submit treat jo as unselected
        // and jp as selected.
        settingList.add(new SettingBean(0,"游戏闪退",R.drawable.jo,null,0,"1",2));
        settingList.add(new SettingBean(0,"无法进入游戏",R.drawable.jo,null,0,"2",2));
        settingList.add(new SettingBean(0,"广告无法观看",R.drawable.jo,null,0,"3",2));
        settingList.add(new SettingBean(0,"卡顿",R.drawable.jo,null,0,"4",2));
        settingList.add(new SettingBean(0,"界面错位重叠",R.drawable.jo,null,0,"5",2));
        settingList.add(new SettingBean(0,"界面加载慢",R.drawable.jo,null,0,"6",2));
        settingList.add(new SettingBean(0,"黑屏白屏",R.drawable.jo,null,0,"7",2));
        settingList.add(new SettingBean(0,"其他异常",R.drawable.jo,null,0,"8",2));
        adapter = new SettingMultiAdapter(this,settingList);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview.setAdapter(adapter);
        adapter.b(headerView);
    }

    private void scrollToTop(){
        recyclerview.scrollToPosition(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The submitter is cleared and dropped before the views are unbound.
            presenter.clear();
            presenter = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.g7,R.id.kz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.g7: //返回
                finish();
                // The close event is still logged here, because finish() only requests closing and
                // does not leave this method.
                ActivityLogger.log("1000015","actclick","qmxtg","","","close");
                break;
            case R.id.kz:  //提交
                try {
                    if (presenter == null){
                        presenter = new FeedbackSubmitter();
                    }
                    StringBuffer sb = new StringBuffer();
                    // Appends the tag of each selected row followed by a comma, so rows tagged A
                    // and C give "A,C,". Each selected tag is also logged as a click event.
                    for (int i = 0;i < adapter.f().size();i++){
                        SettingBean settingBean = (SettingBean)adapter.f().get(i);
                        if (settingBean.getRightRes()==R.drawable.jp){
                            sb.append(settingBean.getTag());
                            sb.append(",");
                            ActivityLogger.log("1000015","page","qmxtg","",((SettingBean)adapter.f().get(i)).getTag(),"click");
                        }
                    }
                    String content = etContent.getText().toString().trim();
                    String types = sb.toString();
                    // Reasons are checked before the description, so when both are empty only the
                    // reason prompt appears.
                    if (TextUtils.isEmpty(types)){
                        ToastUtils.showLong("请选择反馈原因");
                        return;
                    }
                    if (TextUtils.isEmpty(content)){
                        ToastUtils.showLong("请填写问题描述");
                        return;
                    }
                    // Passes this activity as the SubmitCallback, whose showMessage is overridden
                    // below.
                    presenter.submit(this, types, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initListeners(){
        adapter.a(new  BaseQuickAdapter.a_2(){
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position that falls beyond the current list size.
                if (FeedbackActivity.this.adapter.f() != null && FeedbackActivity.this.adapter.f().size() > position){
                    SettingBean settingBean = (SettingBean) FeedbackActivity.this.adapter.f().get(position);
                    if (settingBean != null) {
                        // Switches the row between jp and jo; submit reads this icon to decide
                        // whether the row is selected.
                        if (settingBean.getRightRes() == R.drawable.jp) {
                            settingBean.setRightRes(R.drawable.jo);
                        } else {
                            settingBean.setRightRes(R.drawable.jp);
                        }
                        // The header count is added so that the refreshed row is the data row, not
                        // one shifted up by the header. The "feed_select" payload asks for a
                        // partial rebind.
                        FeedbackActivity.this.adapter.notifyItemChanged(position + FeedbackActivity.this.adapter.getHeaderLayoutCount(), "feed_select");
                    }
                }
            }
        });

        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setCursorVisible(true);
                // About 500ms after the tap, the list scrolls to its last row.
                recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // recyclerview is null once ButterKnife.unbind has run in onDestroy, so a
                        // tap just before the page closes does not crash here.
                        if (recyclerview != null && adapter.getItemCount() > 0) {
                            recyclerview.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                },500);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showLong(msg);
        // Shows the message as a toast and closes the page 1.5 seconds later through the main
        // handler, whatever the message says.
        MainHandler.get().postDelayed(() ->closePage(),1500);
    }

    private void closePage() {
        finish();
    }

    public int getLayoutId() {
        return R.layout.aa;
    }

}
