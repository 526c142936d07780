// Stand-in for the STPush SDK's UnBindTagsCmdMessage (the result of that command).
package com.my.sdk.stpush.open.message;

public class UnBindTagsCmdMessage extends STCmdMessage {
    public UnBindTagsCmdMessage(int code, String value) {
        super(code, value);
    }
}
