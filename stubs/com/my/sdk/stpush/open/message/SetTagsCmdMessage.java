// Stand-in for the STPush SDK's SetTagsCmdMessage (the result of that command).
package com.my.sdk.stpush.open.message;

public class SetTagsCmdMessage extends STCmdMessage {
    public SetTagsCmdMessage(int code, String value) {
        super(code, value);
    }
}
