/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge: there is no Lua VM here, so each call that
 * would reach Lua is printed and kept in order, which is what a run or a test reads.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final List<String> sCalls = new ArrayList<>();

    private static synchronized int record(String call) {
        System.out.println("[lua] " + call);
        sCalls.add(call);
        return 0;
    }

    /** The calls that reached Lua so far, e.g. "call 3 ok", "global g_name {}", "release 3". */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(sCalls);
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("call " + luaFunctionId + " " + value);
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return record("global " + luaFunctionName + " " + value);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return record("release " + luaFunctionId);
    }
}
