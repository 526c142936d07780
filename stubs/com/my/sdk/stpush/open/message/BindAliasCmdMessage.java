// Stand-in for the STPush SDK's BindAliasCmdMessage (the result of that command).
package com.my.sdk.stpush.open.message;

public class BindAliasCmdMessage extends STCmdMessage {
    public BindAliasCmdMessage(int code, String value) {
        super(code, value);
    }
}
