/*
 * Receives callbacks from the STIntentService push base class and writes each one to the error log
 * under a single tag. Client id, pass-through payloads, command results, and notification arrival
 * and click events each come in through their own override. Only the command-result path guards
 * against a null message. It then branches on the concrete command type.
 */
package com.pelraria.busniess.welcome.util;

import android.content.Context;
import android.util.Log;

import com.my.sdk.stpush.open.STIntentService;
import com.my.sdk.stpush.open.message.BindAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryAliasCmdMessage;
import com.my.sdk.stpush.open.message.QueryTagsCmdMessage;
import com.my.sdk.stpush.open.message.STCmdMessage;
import com.my.sdk.stpush.open.message.STNotificationMessage;
import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.stpush.open.message.SetTagsCmdMessage;
import com.my.sdk.stpush.open.message.UnBindAliasCmdMessage;
import com.my.sdk.stpush.open.message.UnBindTagsCmdMessage;

/**
 * 推送消息的响应类
 *
 */

public class PushServices extends STIntentService {

    /**
     * Tag shared by every override below, so all push events can be filtered together in logcat.
     */
    private String logTag = "PushServices";

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e(logTag, "onReceiveClientId>>" + s);
    }

    @Override
    public void onReceiveMessageData(Context context, STPenetrateMessage stPenetrateMessage) {
        // The payload is converted to a String and appended after the message's own toString, so
        // both appear in one log entry.
        Log.e(logTag, "onReceiveMessageData>>" + stPenetrateMessage.toString()
                + "\npenetrate>>" +  new String(stPenetrateMessage.getPenetrate()));
    }

    @Override
    public void onReceiveCommandResult(Context context, STCmdMessage stCmdMessage) {
        // A null result is dropped before logging, since the toString call below would otherwise
        // throw.
        if (stCmdMessage == null) {
            return;
        }
        Log.e(logTag, "onReceiveCommandResult>>" + stCmdMessage.toString());
        if (stCmdMessage instanceof SetTagsCmdMessage) {

        }else if (stCmdMessage instanceof UnBindTagsCmdMessage){

        }else if (stCmdMessage instanceof UnBindAliasCmdMessage){

        }else if (stCmdMessage instanceof BindAliasCmdMessage){

        }else if (stCmdMessage instanceof QueryAliasCmdMessage){

        }else if (stCmdMessage instanceof QueryTagsCmdMessage){

        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, STNotificationMessage stNotificationMessage) {
        Log.e(logTag, "onNotificationMessageArrived>>" + stNotificationMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, STNotificationMessage stNotificationMessage) {
        Log.e(logTag, "onNotificationMessageClicked>>" + stNotificationMessage.toString());
        stNotificationMessage.getOpenType();
    }

}
