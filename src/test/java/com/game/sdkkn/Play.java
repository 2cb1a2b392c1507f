/*
 * Runs the calls named in the play property one by one against a single launched activity. It
 * idles the main looper after each call and prints every log line and each new toast.
 */
package com.game.sdkkn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start example: Robolectric plays Android and launches the app from the manifest; this class
 * plays the game's Lua calls given in -Dplay, separated by ';':
 * login NAME, pay CPINFO, submit DATA, switch, back.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @BeforeClass
    public static void printLog() {
        // Sends every log line to standard output as it is written, so SDK and Lua traces appear
        // in the run's console.
        ShadowLog.stream = System.out;
    }

    @Test
    public void play() {
        GameSdkActivity activity = Robolectric.buildActivity(GameSdkActivity.class).setup().get();
        Toast shown = null;
        // Without -Dplay, "".split gives one empty call, which the default branch prints as
        // unknown.
        for (String call : System.getProperty("play", "").split(";")) {
            // Limit 2 keeps spaces inside the argument: "pay P3#Gems#60 gems#6" gives words[1]
            // "P3#Gems#60 gems#6".
            String[] words = call.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "login":
                    // Goes through the sign-in dialog; an empty arg makes the SDK fail the login.
                    GameSdkActivityTest.signIn(activity, arg);
                    break;
                case "pay":
                    activity.pay(arg);
                    break;
                case "submit":
                    activity.submitExtraData(arg);
                    break;
                case "switch":
                    activity.switchAccount();
                    break;
                case "back":
                    // Sends both halves of a press, as a device does.
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                default:
                    System.out.println("unknown call: " + call);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Compares toast objects, not text, so a repeated message is printed again when a new
            // toast shows it.
            if (ShadowToast.getLatestToast() != shown) {
                shown = ShadowToast.getLatestToast();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
