/*
 * Abstract Activity with no behaviour of its own: every method is abstract, so a concrete subclass
 * must supply each answer the game asks for.
 */
package com.game.core;

import android.app.Activity;

/**
 * The game's base Activity. The game's Lua scripts call these methods; a channel shell such as
 * GameSdkActivity fills them in for its SDK.
 */
public abstract class GameActivity extends Activity {
    /**
     * Log tag shared with subclasses; the tests read messages such as the init-not-done notice
     * under it.
     */
    protected static final String TAG = "GameActivity";

    public abstract int getGame_pkg();

    public abstract boolean checkConfig(String key);

    public abstract String checkConfigStr(String key);

    public abstract boolean isSwitchAccount();

    public abstract void login();

    public abstract void sdkexit();

    public abstract void pay(String cpInfo);

    public abstract void submitExtraData(String data);

    public abstract void switchAccount();
}
