// Stand-in for the channel SDK's JSON helper, done with Gson.
package fusion.mj.communal.utils.various;

import com.google.gson.Gson;

public class GsonUtil {
    public static String GsonToString(Object object) {
        return new Gson().toJson(object);
    }
}
