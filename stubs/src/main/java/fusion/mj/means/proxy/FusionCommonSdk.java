// Stand-in for the channel SDK's entry point. Sign-in and billing are not rebuilt: the sign-in
// page takes any non-empty account, every order answers unpaid, reports are only logged, and
// each Application or Activity event logs its own name so that a run shows it arrived.
package fusion.mj.means.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import fusion.mj.communal.utils.various.FLogger;
import fusion.mj.communal.utils.various.GsonUtil;
import fusion.mj.means.callback.FusionsdkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionCommonSdk {
    private static final String TAG = "FusionSdk";
    private static final String[] LOGIN_KEYS = {"new_sign", "cp_ext", "guid", "channelId",
            "channelVersion", "packageId", "age", "realNameStatus", "isVisitors"};
    private static final FusionCommonSdk INSTANCE = new FusionCommonSdk();

    private FusionsdkListener listener;
    private AlertDialog exitPage;

    public static FusionCommonSdk getInstance() {
        return INSTANCE;
    }

    private void event(String name) {
        FLogger.d(TAG, name);
    }

    public void FusionInit(Activity activity, FusionsdkListener listener) {
        this.listener = listener;
        JSONObject answer = new JSONObject();
        try {
            answer.put("agreement_url", "agreement.html").put("private_url", "privacy.html");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        listener.initSuc(answer.toString());
    }

    public void FusionLogin(Activity activity) {
        event("FusionLogin: sign-in page");
        final EditText account = new EditText(activity);
        account.setHint("account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setPositiveButton("OK", (dialog, which) -> signIn(account.getText().toString()))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onLoginFailed("cancel"))
                .show();
    }

    private void signIn(String account) {
        if (account.isEmpty()) {
            listener.onLoginFailed("no_account");
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            for (String key : LOGIN_KEYS) {
                answer.put(key, "");
            }
            answer.put("userId", account)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        listener.onLoginSuc(answer.toString());
    }

    public void FusionLogout(Activity activity, boolean logoutCallBack) {
        event("FusionLogout");
        listener.onLogout(logoutCallBack);
    }

    public void FusionPay(Activity activity, FusionPayParams params) {
        FLogger.d(TAG, "FusionPay: " + GsonUtil.GsonToString(params));
        listener.onPayFail("unpaid order " + params.orderId);
    }

    public void FusionSubmitData(Activity activity, FusionUserExtraData data) {
        FLogger.d(TAG, "FusionSubmitData: " + GsonUtil.GsonToString(data));
    }

    public void FusionExit(Activity activity) {
        event("FusionExit");
        if (exitPage != null && exitPage.isShowing()) {
            return;
        }
        event("FusionExit: exit page");
        exitPage = new AlertDialog.Builder(activity)
                .setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void onApplicationAttachBaseContextInApplication(Application application, Context base) {
        event("onApplicationAttachBaseContextInApplication");
    }

    public void onApplicationCreate(Application application) {
        event("onApplicationCreate");
    }

    public void onApplicationConfigurationChanged(Application application, Configuration config) {
        event("onApplicationConfigurationChanged");
    }

    public void onApplicationTerminate(Application application) {
        event("onApplicationTerminate");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        event("onActivityResult");
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
        event("onConfigurationChanged");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        event("onRequestPermissionsResult");
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        event("onWindowFocusChanged");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        event("onNewIntent");
    }

    public void onBackPressed(Activity activity) {
        event("onBackPressed");
    }

    public void onStart(Activity activity) {
        event("onStart");
    }

    public void onRestart(Activity activity) {
        event("onRestart");
    }

    public void onResume(Activity activity) {
        event("onResume");
    }

    public void onPause(Activity activity) {
        event("onPause");
    }

    public void onStop(Activity activity) {
        event("onStop");
    }

    public void onDestroy(Activity activity) {
        event("onDestroy");
    }
}
