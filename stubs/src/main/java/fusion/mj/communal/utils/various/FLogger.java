// Stand-in for the channel SDK's logger: writes to android.util.Log.
package fusion.mj.communal.utils.various;

import android.util.Log;

public class FLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
