/*
 * Stateless relay that passes all three arguments unchanged to LuaEngine.call and returns nothing.
 */
package com.game.core;

import com.game.engine.LuaEngine;

public class GameHelper {
    /** Hands an SDK answer to the Lua function funcName of the game's scripts. */
    public static void callLuaFunction(String funcName, int code, String param) {
        LuaEngine.call(funcName, code, param);
    }
}
