/*
 * Builds and shows a full-screen thank-you dialog from a JSON object. A caller creates a Builder
 * and calls setData, which creates the dialog, inflates and binds its layout and fills it; the
 * caller then calls showDialog. setData writes two formatted HTML texts from the registration day
 * count, level and star count. It then adds one icon view for each ticket, gold and prop entry
 * with a positive amount, and every show and button tap is reported through ActivityLogger under
 * one event id.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvilia.qmxtg.R;
import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.common.utils.PropIconUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThanksDialog extends BaseDialog {

    /**
     * Private, so dialogs are made only by Builder.setData.
     */
    private ThanksDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    /**
     * Runs from onCreate, once the window exists. Below API 19 the window goes fully full-screen;
     * from 19 on the status and navigation bars turn translucent, so the match-parent layout
     * reaches behind them.
     */
    private void setupWindow() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.bi);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static class Builder {

        private Context context;
        private ThanksDialog dialog;
        @Bind(R.id.dj)
        TextView content1;
        @Bind(R.id.dk)
        TextView content2;
        @Bind(R.id.i2)
        HorizontalScrollView lay_scroll;
        @Bind(R.id.l5)
        LinearLayout lay_props;
        private int registerDays;
        private int level;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new dialog and replaces the builder's reference, so showDialog shows
         * the one from the last call. With a null object the dialog is still built and bound, but
         * its texts and prop row stay as inflated.
         */
        public Builder setData(JSONObject jsonObject) {
            dialog = new ThanksDialog(context);
            View mView = LayoutInflater.from(context).inflate(R.layout.bo, null);
            dialog.setContentView(mView);
            ButterKnife.bind(this, mView);

            if (jsonObject != null) {
                try {
                    if (jsonObject != null && jsonObject.has("thankyou_letter_info")) {
                        JSONObject thankinfo = jsonObject.getJSONObject("thankyou_letter_info");
                        if (thankinfo != null) {
                            registerDays = thankinfo.optInt("has_register_day_num");
                            // Unlike the optInt reads, getInt throws when "lv" is absent; the
                            // catch then stops filling, which leaves both texts unset.
                            level = jsonObject.getInt("lv");
                            String text1 = String.format(context.getString(R.string.qn), registerDays , level);
                            content1.setText(Html.fromHtml(text1));
                            String text2 = String.format(context.getString(R.string.qm), jsonObject.optInt("current_star"));
                            content2.setText(Html.fromHtml(text2));

                            // Ticket and gold go in with id -1, so addPropView formats them as a
                            // plain count, and they appear before the prop array entries.
                            if (thankinfo.has("ticket") && thankinfo.optInt("ticket") > 0) {
                                addPropView(-1, R.drawable.ph, thankinfo.optInt("ticket"));
                            }
                            if (thankinfo.has("gold") && thankinfo.optInt("gold") > 0) {
                                addPropView(-1, R.drawable.pg, thankinfo.optInt("gold"));
                            }

                            JSONArray array = null;
                            // getJSONArray throws when "prop" is missing, and the catch swallows
                            // it, so the texts and any ticket or gold views already added stay
                            // shown.
                            array = thankinfo.getJSONArray("prop");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObjitem = array.getJSONObject(i);
                                    int id2 = jObjitem.optInt("id");
                                    // addPropView skips any entry whose icon lookup returns -1 or
                                    // whose num is zero or below.
                                    int icon2 = PropIconUtils.getIconRes(id2);
                                    addPropView(id2, icon2, jObjitem.optInt("num"));
                                }
                            }

                        }
                    }
                } catch (Exception e) {

                }

            }
            return this;
        }

        /**
         * Adds one icon-and-count view to lay_props and reveals the scroll row on the first one.
         * For id 701, an amount of at least 60 is divided by 60 with the remainder dropped: 150
         * shows " 2" plus the qv string, while 45 shows " 45" plus the qw string. Every other id
         * shows " x" followed by the amount.
         */
        private void addPropView(int id, int icon, int propNum) {
            if (icon != -1 && propNum > 0) {
                if (lay_scroll.getVisibility() == View.GONE) {
                    lay_scroll.setVisibility(View.VISIBLE);
                }
                View propView = View.inflate(context, R.layout.cg, null);
                TextView textView = (TextView) propView.findViewById(R.id.k3);
                if (id == 701) {
                    if (propNum >= 60) {
                        textView.setText(" " + (propNum / 60) + context.getString(R.string.qv));
                    } else {
                        textView.setText(" " + propNum + context.getString(R.string.qw));
                    }
                } else {
                    textView.setText(" x" + propNum + " ");
                }
                ((ImageView) propView.findViewById(R.id.image)).setImageResource(icon);
                lay_props.addView(propView);
            }
        }

        /**
         * Both ids log the same event and dismiss; they differ only in the last report argument,
         * "close" or "click".
         */
        @OnClick({R.id.da, R.id.mt})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.da:
                    ActivityLogger.report("1000314", "page", "qmxtg", "", "", "close");
                    dismissDialog();
                    break;
                case R.id.mt:
                    ActivityLogger.report("1000314", "page", "qmxtg", "", "", "click");
                    dismissDialog();
                    break;
            }
        }

        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * The "show" report is sent even when setData was never called and no dialog exists.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
                ActivityLogger.report("1000314", "page", "qmxtg", "", "", "show");
            } catch (Exception e) {

            }
        }
    }
}
