// Stand-in for the channel SDK's callback interface: the answers the SDK gives the game.
package fusion.mj.means.callback;

public interface FusionsdkListener {
    void initSuc(String params);

    void initFailed(String code);

    void onLoginSuc(String params);

    void onLoginFailed(String code);

    void onLogout(boolean logoutCallBack);

    void onExit();

    void onPaySuc(String params);

    void onPayFail(String msg);

    void onResult(int resultCode, String params);
}
