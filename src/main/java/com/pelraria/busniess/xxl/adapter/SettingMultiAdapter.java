/*
 * Binds a list of SettingBean rows into three layouts, using each bean's type (1, 2 or 3) as the
 * view type. A full bind goes through convert to bindItem, which fills icons, texts and the bottom
 * divider per type. A partial bind with payloads goes through bindPayloads, which only swaps one
 * right-hand icon. The same list is held by the base adapter and in settings, so a position maps
 * onto it once header rows are subtracted.
 */
package com.pelraria.busniess.xxl.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.busniess.xxl.bean.SettingBean;
import com.pelraria.lib.common.image.ImageLoader;

import java.util.List;

public class SettingMultiAdapter extends BaseMultiItemQuickAdapter {

    private Activity activity;
    private List<SettingBean> settings;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter hands items over as Object, and they are cast here, so every element of
        // the list must be a SettingBean.
        bindItem(helper, (SettingBean) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Every payload-aware bind goes through bindPayloads, which falls back to the full bind
        // when there are no payloads.
        bindPayloads((BaseViewHolder) holder, position, payloads);
    }

    public SettingMultiAdapter(BaseActivity activity, List<SettingBean> data) {
        super(data);
        // These ints must equal what SettingBean.getType returns, because getDefItemViewType
        // passes that value straight through as the view type.
        addItemType(1, R.layout.cm);
        addItemType(2, R.layout.c6);
        addItemType(3, R.layout.c9);

        this.activity = activity;
        this.settings = data;
    }

    @Override
    protected int getDefItemViewType(int position) {//实现类设置多type
        SettingBean setting = (SettingBean) getItem(position);
        return setting.getType();
    }

    public void bindPayloads(BaseViewHolder helper, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // No payloads means a full rebind through the base two-argument onBindViewHolder,
            // which ends in convert and bindItem.
            onBindViewHolder(helper, position);
        } else {
            // settings is the same list given to the base adapter; position counts the header rows.
            SettingBean setting = settings.get(position - getHeaderLayoutCount());
            for (Object payload : payloads) {
                // Payloads are compared as strings, and unknown ones are skipped.
                String payloadStr = String.valueOf(payload);
                switch (payloadStr) {
                    case "message_select":
                        ((ImageView) helper.getView(R.id.gq)).setImageResource(setting.getRightRes());
                        break;
                    case "feed_select":
                        ImageView rightIcon = helper.getView(R.id.fy);
                        ImageLoader.load(activity, rightIcon, setting.getRightRes());
                        break;
                    default:
                        break;
                }
            }
        }
    }


    protected void bindItem(BaseViewHolder helper, SettingBean setting) {
        // The holder's view type came from getType of this same bean, so the case matches the
        // layout that was inflated.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView leftIcon = helper.getView(R.id.gs);
                TextView rightText = helper.getView(R.id.q1);
                ImageView rightIcon = helper.getView(R.id.gt);
                View bottomDivider = helper.getView(R.id.kx);

                // A zero resource id hides the left icon with GONE, so the text moves into its
                // space.
                if (setting.getLeftRes() != 0) {
                    ImageLoader.load(activity, leftIcon, setting.getLeftRes());
                    leftIcon.setVisibility(View.VISIBLE);
                } else {
                    leftIcon.setVisibility(View.GONE);
                }
                // A null left message is shown as empty text so a recycled row doesn't keep the
                // old one.
                helper.setText(R.id.q0, setting.getLeftMsg() != null ? setting.getLeftMsg() : "");

                // The right side shows an icon or a text, never both. A nonzero icon id hides the
                // text; otherwise the text is shown (possibly empty) and the icon is hidden.
                if (setting.getRightRes() != 0) {
                    ImageLoader.load(activity, rightIcon, setting.getRightRes());
                    rightText.setVisibility(View.GONE);
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(setting.getRightMsg())) {
                        rightText.setText(setting.getRightMsg());
                    } else {
                        rightText.setText("");
                    }
                    rightIcon.setVisibility(View.GONE);
                    rightText.setVisibility(View.VISIBLE);
                }

                // 末尾去掉底部分割线
                if (helper.getAdapterPosition() == settings.size() - 1) {
                    // The check compares the adapter position with the last index of settings. For
                    // example, with five settings the row at adapter position 4 hides its divider.
                    bottomDivider.setVisibility(View.GONE);
                } else {
                    // Every other row loads the divider drawable into the divider view on each
                    // bind.
                    ImageLoader.load(activity, bottomDivider, R.drawable.ip);
                    bottomDivider.setVisibility(View.VISIBLE);
                }
                helper.a(R.id.fl);
                break;
            case 2:
                ImageView leftIcon1 = helper.getView(R.id.fy);
                View bottomDivider1 = helper.getView(R.id.kk);

                // Empty or null text clears the title so a recycled row starts blank.
                if (!TextUtils.isEmpty(setting.getLeftMsg())) {
                    helper.setText(R.id.p4, setting.getLeftMsg());
                } else {
                    helper.setText(R.id.p4, "");
                }
                // The right resource is drawn into the view found by fy, the same id that
                // feed_select updates in bindPayloads; zero clears the image.
                if (setting.getRightRes() != 0) {
                    ImageLoader.load(activity, leftIcon1, setting.getRightRes());
                } else {
                    leftIcon1.setImageDrawable(null);
                }

                // Type 2 always shows its divider, with no last-row check.
                ImageLoader.load(activity, bottomDivider1, R.drawable.ip);
                helper.a(R.id.fj);
                break;
            case 3:
                ImageView rightIcon2 = helper.getView(R.id.gq);
                View bottomDivider2 = helper.getView(R.id.kn);

                // Type 3 sets the text and the icon only when a value is present; empty values
                // leave what the view already shows.
                if (!TextUtils.isEmpty(setting.getLeftMsg())) {
                    helper.setText(R.id.ph, setting.getLeftMsg());
                }
                if (setting.getRightRes() != 0) {
                    rightIcon2.setImageResource(setting.getRightRes());
                }
                ImageLoader.load(activity, bottomDivider2, R.drawable.ip);
                helper.a(R.id.fk);
                break;
            default:
                break;
        }
    }
}
