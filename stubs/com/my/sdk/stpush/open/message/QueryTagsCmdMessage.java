// Stand-in for the STPush SDK's QueryTagsCmdMessage (the result of that command).
package com.my.sdk.stpush.open.message;

public class QueryTagsCmdMessage extends STCmdMessage {
    public QueryTagsCmdMessage(int code, String value) {
        super(code, value);
    }
}
