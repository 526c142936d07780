// Stand-in for the STPush SDK's UnBindAliasCmdMessage (the result of that command).
package com.my.sdk.stpush.open.message;

public class UnBindAliasCmdMessage extends STCmdMessage {
    public UnBindAliasCmdMessage(int code, String value) {
        super(code, value);
    }
}
