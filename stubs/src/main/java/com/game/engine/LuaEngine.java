// Stand-in for the game engine's Lua side, which is not rebuilt here: it logs each call that the
// shell hands to the Lua scripts.
package com.game.engine;

import android.util.Log;

public class LuaEngine {
    public static void call(String funcName, int code, String param) {
        Log.i("Lua", funcName + "(" + code + ", " + param + ")");
    }
}
