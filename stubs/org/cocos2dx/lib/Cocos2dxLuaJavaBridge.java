// Stand-in for the Cocos2d-x Lua bridge. There is no Lua VM here: each string handed to a Lua
// function is kept in CALLS (the "Lua side"), and released function ids in RELEASED, so a test
// can read what the game got.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    public static final class LuaCall {
        public final int functionId;
        public final String value;

        LuaCall(int functionId, String value) {
            this.functionId = functionId;
            this.value = value;
        }

        @Override
        public String toString() {
            return functionId + ":" + value;
        }
    }

    public static final List<LuaCall> CALLS = Collections.synchronizedList(new ArrayList<LuaCall>());
    public static final List<Integer> RELEASED = Collections.synchronizedList(new ArrayList<Integer>());

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        CALLS.add(new LuaCall(luaFunctionId, value));
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        RELEASED.add(luaFunctionId);
        return 0;
    }
}
