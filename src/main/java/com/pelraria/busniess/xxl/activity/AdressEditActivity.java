/*
 * Screen for entering or editing a delivery address, started with an AdressEditInfo passed as a
 * serializable extra. When that info carries a bean, the form is prefilled and the screen works in
 * edit mode; otherwise it starts empty in add mode. A click on the region field opens a
 * BottomDialog picker whose result fills the region text. A click on the submit view validates the
 * four inputs and sends them through AddressRequester under a non-cancelable loading dialog. On
 * success, the add flow also opens the exchange web page before the screen finishes.
 */
package com.pelraria.busniess.xxl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.AppConstants;
import com.pelraria.busniess.indulge.view.StrokeTextView;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.xxl.request.AddressRequester;
import com.pelraria.busniess.xxl.bean.AdressEditInfo;
import com.pelraria.busniess.xxl.filter.MaxLengthFilter;
import com.pelraria.busniess.xxl.view.area.AreaPickerManager;
import com.pelraria.busniess.xxl.view.area.BottomDialog;
import com.pelraria.lib.common.utils.FastClickUtils;
import com.pelraria.lib.common.utils.IntentUtil;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.NumberUtil;

public class AdressEditActivity extends BaseActivity {
    /**
     * Null when the intent had no extras; isEditMode and submit read it.
     */
    private AdressEditInfo info;
    private AddressRequester addressRequester;
    @Bind(R.id.si)
    TextView tv_tips;
    @Bind(R.id.qr)
    CheckBox tv_check;

    /**
     * Wraps info under the key "info", which initView reads back through getSerializable.
     */
    public static void start(Context context, AdressEditInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        IntentUtil.startActivity(context, AdressEditActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before initView,
        // which uses the bound views.
        setContentView(R.layout.a0);
        ButterKnife.bind(this);
        initView();
        ActivityLogger.report("1000309", "page", "qmxtg", "", "", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // Releases the shared AreaPickerManager instance that the region picker relies on;
        // ButterKnife.unbind then nulls the view fields.
        AreaPickerManager.getInstance().release();
        ButterKnife.unbind(this);
    }

    private void initView() {
        // Caps name input with MaxLengthFilter(16) as the only filter on etName.
        MaxLengthFilter maxLengthFilter = new MaxLengthFilter(16);
        etName.setFilters(new InputFilter[]{maxLengthFilter});
        Intent intent = getIntent();
        // Without an intent, the screen closes before reading any extras.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            info = (AdressEditInfo) bundle.getSerializable("info");
        }
        tvMiddle.setTextColor(Color.parseColor("#9F1B3A"));
        // In edit mode, all four inputs are filled from info.bean, and the region text gets the
        // same colour setRegion applies after picking.
        if (!isEditMode()) {
            tvMiddle.setText("收货地址");
        }else {
            tvMiddle.setText("修改收货地址");
            etName.setText(info.bean.real_name);
            etPhone.setText(info.bean.mobile);
            tvGoAdress.setText(info.bean.region);
            etAdressDetail.setText(info.bean.address);
            tvGoAdress.setTextColor(Color.parseColor("#952D31"));
        }
        // leave room for the status bar under the title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Padding the title bar's top by the status bar height keeps the title below it.
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // Dereferences info, so the screen relies on start having supplied a non-null
        // AdressEditInfo.
        tv_tips.setText(info.tips);
    }

    /**
     * Edit mode requires both info and info.bean; info without a bean counts as adding a new
     * address.
     */
    private boolean isEditMode() {
        return info != null && info.bean != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Bind(R.id.em)
    EditText etAdressDetail;
    @Bind(R.id.eq)
    EditText etPhone;
    @Bind(R.id.ep)
    EditText etName;
    @Bind(R.id.rd)
    TextView tvGoAdress;

    @OnClick({R.id.rk, R.id.rd, R.id.ih})
    public void onViewClicked(View view) {
        // FastClickUtils adds a second throttle on top of the binder's debouncing; rejected clicks
        // return before the switch.
        if (!FastClickUtils.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rk:
                onBackPressed();
                break;
            case R.id.rd:
                BottomDialog bottomDialog = new BottomDialog(this);
                // The picked region string is passed to setRegion.
                bottomDialog.setListener(region -> setRegion(region));
                bottomDialog.show();
                break;
            case R.id.ih:
                submit();
                // The click event is reported after submit returns, even when validation failed.
                ActivityLogger.report("1000309", "page", "qmxtg", "", "", "click");
                break;
        }
    }

    private void setRegion(String region) {
        tvGoAdress.setText(region);
        // Removes the field's compound drawables once a region has been chosen.
        tvGoAdress.setCompoundDrawables(null, null, null, null);
        tvGoAdress.setTextColor(Color.parseColor("#952D31"));
    }

    private void submit() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String region = tvGoAdress.getText().toString();
        String addressDetail = etAdressDetail.getText().toString();
        // Checks run in a fixed order and stop at the first failure: with name and phone both
        // empty, only the name toast appears; the phone format is checked only after all four
        // fields are non-empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            ToastUtils.showShort("请选择您所在的地区");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showShort("请填写详细的收货地址");
            return;
        }
        if (!NumberUtil.isPhoneNumber(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // The loading dialog is shown before the request and dismissed in both callbacks. The
        // requester is created on first submit and reused after that.
        showNonCancelableLoading();
        if (addressRequester == null) {
            addressRequester = new AddressRequester();
        }
        // The trailing arguments send the bean id as a string in edit mode and an empty string
        // when adding, followed by phone, name, region and detail.
        addressRequester.submitAddress(new AddressRequester.AddressRequestCallback() {
            @Override
            public void onSuccess() {
                // Callbacks may arrive after the screen is destroyed, so each one returns early in
                // that case without touching the UI.
                if (isDestroy()) {
                    return;
                }
                ToastUtils.showShort("已申请兑换");
                dismissLoadingDialog();
                // Only a newly added address leads on to the exchange page; edits simply close the
                // screen.
                if (!isEditMode()) {
                    H5Navigator.open(AdressEditActivity.this, AppConstants.EXCHANGE_PAGE_URL);
                }
                finish();
            }

            @Override
            public void onFailure(String msg) {
                if (isDestroy()) {
                    return;
                }
                // The server-supplied message is shown as is, and the form stays open for another
                // attempt.
                ToastUtils.showShort(msg);
                dismissLoadingDialog();
            }
        }, info.type, isEditMode() ? info.bean.id + "" : "", phone, name, region, addressDetail);
    }

    @Bind(R.id.bw)
    StrokeTextView btn_sure;
    @Bind(R.id.rk)
    TextView tvLeft;
    @Bind(R.id.rn)
    TextView tvMiddle;
    @Bind(R.id.fd)
    protected FrameLayout fl_title;
}
