// Stand-in for the STPush SDK's QueryAliasCmdMessage (the result of that command).
package com.my.sdk.stpush.open.message;

public class QueryAliasCmdMessage extends STCmdMessage {
    public QueryAliasCmdMessage(int code, String value) {
        super(code, value);
    }
}
