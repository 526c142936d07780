/*
 * Lets the user edit the nickname stored in login slot 1 and send it to the server. onCreate wires
 * the title bar, fills the input from AccountManager and then attaches listeners. The save button
 * on the right of the title bar posts the new nickname along with the slot's cached sex and
 * figureurl. If the decrypted reply has code "0", the cached LoginInfo is updated, the account
 * info is saved with an event of type 15, and the screen closes.
 */
package com.pelraria.busniess.personalcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.account.bean.AccountInfo;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.ApiUrls;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.FastClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickNameInput;
    private ImageView clearIcon;

    /**
     * Nickname read at start. The text watcher compares the input against it to choose the save
     * button colour.
     */
    private String oldNickName;
    /**
     * LoginInfo for slot 1, read once in loadNickName. saveNickName reuses it for the fields it
     * resends and changes its nickname on success. loadNickName dereferences it straight away, so
     * slot 1 must hold a value when the screen opens.
     */
    private LoginInfo loginInfo;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);

        initViews();
        loadNickName();
        // Listeners are attached after loadNickName fills the input, so that first setText does
        // not reach the text watcher.
        bindListeners();
    }

    private void initViews() {
        clearIcon = findViewById(R.id.fu);
        nickNameInput = findViewById(R.id.dw);
        titleBar = findViewById(R.id.o4);

        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setTitelText(context.getString(R.string.g3));
        titleBar.setRightBtnVisible(true);
        titleBar.setRightBtnText(context.getString(R.string.hq));
        // The right button is the only path that sends the nickname.
        titleBar.setRightBtnOnClickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onClick() {
                saveNickName();
            }
        });
    }

    /**
     * 加载昵称
     */
    private void loadNickName() {
        loginInfo = AccountManager.getInstance(context).getLoginInfo(1);
        oldNickName = loginInfo.getNickname();
        nickNameInput.setText(oldNickName);
        // For a null or empty nickname the cursor is left where it is. Otherwise it is placed
        // after the last character.
        if (!TextUtils.isEmpty(oldNickName)) {
            nickNameInput.setSelection(oldNickName.length());
        }
    }

    private void bindListeners() {
        nickNameInput.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the original nickname was empty the watcher returns early, so the button
                // colour is never changed in that case.
                if (editable == null || TextUtils.isEmpty(oldNickName)) {
                    return;
                }
                // Text equal to the original gets colour bi. Any edit, including clearing the
                // field, gets colour aw.
                if (oldNickName.equals(editable.toString())) {
                    titleBar.setRightBtnTextColor(context.getResources().getColor(R.color.bi));
                } else {
                    titleBar.setRightBtnTextColor(context.getResources().getColor(R.color.aw));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils.isValidClick rejects are dropped before the id switch.
        if (!FastClickUtils.isValidClick()) {
            return;
        }

        switch (v.getId()) {
            // Tapping the input itself does nothing here beyond passing the click check.
            case R.id.dw:
                break;
            case R.id.fu:
                // Clearing to "" also fires the text watcher. With a non-empty original nickname
                // this sets colour aw.
                nickNameInput.setText("");
                break;
        }
    }

    /**
     * 保存昵称
     */
    private void saveNickName() {
        final String nickName = nickNameInput.getText().toString();
        // Only a zero-length nickname is rejected. A name made only of spaces passes
        // TextUtils.isEmpty and is sent.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showLongRes(R.string.gg);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("lt", AppCommonParams.getLt());
            // sex and figureurl are resent unchanged from the cached slot-1 LoginInfo along with
            // the new nickname. usertype is fixed at 1, matching the slot read in loadNickName.
            params.put("sex", String.valueOf(loginInfo.getSex()));
            params.put("figureurl", loginInfo.getFigureurl());
            params.put("nickname", nickName);
            params.put("usertype", String.valueOf(1));
            RequestSender.postPhpEncrypted(ApiUrls.updateBaseInfoUrl, params, new HttpCallback() {
                @Override
                public void onSuccess(String oriStr) {
                    // An empty reply is dropped with no toast, and the screen stays open.
                    if (TextUtils.isEmpty(oriStr)) {
                        return;
                    }
                    // The reply is decrypted before it is parsed as JSON.
                    oriStr = ParamCodec.decryptCode(oriStr);
                    try {
                        JSONObject objR = new JSONObject(oriStr);
                        // Success means the string "0" in "code". Any other value shows the
                        // server's "message" text and keeps the screen open.
                        if ("0".equals(objR.optString("code"))) {
                            loginInfo.setNickname(nickName);
                            AccountManager am = AccountManager.getInstance(context);
                            AccountInfo ai = am.getAccountInfo();
                            // The edited LoginInfo is put back into slot 1 of the account map
                            // before saving, so the saved account info carries the new nickname.
                            ai.getAccountMap().put(1, loginInfo);
                            AppEvent event = new AppEvent();
                            // PersonalCenterActivity.update handles type 15 by re-reading slot 1.
                            event.setType(15);
                            am.saveAccountInfo(ai, event);
                            ToastUtils.showLong(context.getString(R.string.g4));
                            // The soft keyboard is hidden before finish if it is showing.
                            if (ScreenUtils.isSoftInputShown(ModifyNickNameActivity.this)) {
                                ScreenUtils.hideSoftInput(ModifyNickNameActivity.this);
                            }
                            finish();
                        } else {
                            ToastUtils.showLong(objR.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged. The user sees no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Any transport failure shows the same fixed resource string, whatever the
                    // error text.
                    ToastUtils.showLongRes(R.string.bv);
                }
            });
        }
    }
}
