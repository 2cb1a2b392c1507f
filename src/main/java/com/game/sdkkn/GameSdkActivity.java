/*
 * Connects the game's script layer to the SDK inside one activity. Game calls such as login, pay,
 * submitExtraData, switchAccount and sdkexit are posted to the UI thread and turned into SDK
 * requests, with '#'-separated strings parsed by field index. SDK results come back through the
 * listener registered in onCreate and reach the game through GameHelper.callLuaFunction. Both
 * directions share fields: activity is used by every SDK call, initSuc gates login, userId tracks
 * who is logged in, and roleData keeps the last role report for reuse on exit. The overridden
 * lifecycle and system callbacks forward to the SDK after calling super.
 */
package com.game.sdkkn;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.game.core.GameActivity;
import com.game.core.GameHelper;

import fusion.mj.communal.utils.various.FLogger;
import fusion.mj.communal.utils.various.GsonUtil;
import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;
import fusion.mj.means.proxy.FusionPayParams;
import fusion.mj.means.proxy.FusionUserExtraData;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkActivity extends GameActivity {

    /**
     * Assigned in onCreate, so SDK calls and UI-thread posts that use it need onCreate to have run
     * first.
     */
    public GameSdkActivity activity;
    /**
     * Null when no one is logged in. The first login success sets it, and login failure, logout,
     * switchAccount and a repeated login success clear it.
     */
    public String userId;
    public static String roleCreateTime = "";

    /**
     * The last submitExtraData string split on '#'. It stays null until the first report, and
     * onExit checks it before reporting type 5.
     */
    public String[] roleData = null;
    /**
     * When true, the SDK init in onCreate is skipped, and so are login, pay and submitExtraData.
     */
    public boolean isNotsdk = false;
    /**
     * initSuc sets it and initFailed clears it; login reaches the SDK only while it is true.
     */
    public boolean initSuc = false;

    /**
     * Reads roleData, so submitExtraData must have stored it first: index 1 is the server id, 2
     * the server name, 3 the role id, 4 the role name, 5 the create time, 6 the level, 8 the VIP
     * level and 9 the power. Numeric fields go through Integer.valueOf, which throws
     * NumberFormatException on non-digit text. Party, profession, gender, balance and pay totals
     * are fixed values.
     */
    private FusionUserExtraData createUserParams(int type) {
        FusionUserExtraData fucData = new FusionUserExtraData();
        //上报数据的类型
        fucData.setDataType(type);
        fucData.setServerId(roleData[1]);//设置玩家的服务器ID【务必是字符串】
        fucData.setServerName(roleData[2]);//设置玩家的服务器名称
        fucData.setRoleId(roleData[3]);//设置游戏中角色的ID【务必是字符串】
        fucData.setRoleName(roleData[4]);//设置游戏中角色的名称
        fucData.setRoleLevel(Integer.valueOf(roleData[6]));//设置游戏中角色的等级【务必是Int类型】
        fucData.setProfessionId(2);//设置角色职业ID【务必是Int类型】
        fucData.setProfession("无"); //设置角色职业名
        fucData.setPower(Integer.valueOf(roleData[9]));//角色战斗力【务必是Int类型】
        fucData.setVip(  Integer.valueOf(roleData[8]));//玩家角色VIP【务必是Int类型】
        fucData.setRoleGender( "女");//角色性别
        fucData.setPayTotal(0);//充值总金额【务必是Int类型】
        fucData.setRemainCoinNum(0);//剩余货币数量【务必是Int类型】
        fucData.setPartyId(1);//设置游戏中角色的帮派ID
        fucData.setPartyName("无");//设置游戏中角色的帮派名称
        fucData.setPartyRoleId(1);//设置游戏中角色的帮派角色ID
        fucData.setPartyRoleName("无");//设置游戏中角色的帮派角色名称
        fucData.setRoleCreateTime(Integer.valueOf(roleData[5]) );//设置角色创建时间
        fucData.setBanlance("0");//角色余额【务必是字符串】
        fucData.setFriendShip("无");//设置游戏中社交关系
        if (type == 4){
            // Dividing milliseconds by 1000 gives seconds that fit an int, e.g. 12,345,678 ms
            // becomes 12,345.
            fucData.setRoleLevelUpTime((int) (System.currentTimeMillis() / 1000));
        }
        String gsondata = GsonUtil.GsonToString(fucData);
        FLogger.d(TAG, "上报参数:" + gsondata);
        return fucData;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key press goes to the SDK and on to onBackPressed. The back key is consumed here,
        // so super does not call onBackPressed again on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                FusionCommonSdk.getInstance().onBackPressed(activity);
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * dispatchKeyEvent routes the back key here, so pressing back starts the SDK exit flow instead
     * of finishing the activity.
     */
    @Override
    public void onBackPressed() {

        sdkexit();
    }

    @Override
    public int getGame_pkg() {
        return 201;
    }

    /**
     * Returns true only for CHECKDATAISGAME, IS_PLATFORM_LOGIN, IS_NOT_SHOW_LOGO and FIRSTOPEN.
     * Every other key gives false, including the three that are tested explicitly.
     */
    @Override
    public boolean checkConfig(String key) {
        if ("CHECKDATAISGAME".equals(key)) {
            return true;
        }
        if ("IS_PLATFORM_LOGIN".equals(key)) {
            return true;
        }
        if ("IS_NOT_SHOW_LOGO".equals(key)) {
                return true;
        }

        if ("SHOW_GM1".equals(key)) {
            return false;
        }
        if ("WAIT_SDK_INIT_SUC".equals(key)) {// 是否等待sdk初始化成功
            return false;
        }
        if ("NEED_CALL_SDK_INIT".equals(key)) {
            return false;
        }
        if ("FIRSTOPEN".equals(key)) {
            return true;
        }

        return false;
    }

    /**
     * Returns a value for MD5KEY or SCRIPTFILE and the empty string for any other key.
     */
    @Override
    public String checkConfigStr(String key) {
        if ("MD5KEY".equals(key)) {
                return "YOUR_MD5_KEY";
        }
        if ("SCRIPTFILE".equals(key)) {
                return "src/31df68b311d9525c8929950271dd55e9";
        }
        return "";
    }

    /**
     * Both null and empty mean no user, so a switch is reported possible only while a real id is
     * held.
     */
    @Override
    public boolean isSwitchAccount() {
        if (userId == null || userId.equals(""))
            return false;
        else
            return true;
    }

    /**
     * The SDK login runs only after initSuc has set the flag. A call made earlier is logged and
     * dropped without retry, so the game must call login again once it gets sdkBackInit.
     */
    @Override
    public void login() {
        if (isNotsdk) {
            return;
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("22222 登陆");
                    if (initSuc) {
                        FusionCommonSdk.getInstance().FusionLogin(activity);
                    } else {
                        FLogger.d(TAG, "has not init suc");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only asks the SDK to exit; the listener's onExit reports the role and ends the process.
     */
    @Override
    public void sdkexit() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    
                    FusionCommonSdk.getInstance().FusionExit(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * cpInfo needs at least 14 '#'-separated fields: 0 product id, 1 name, 2 description, 3 price
     * in whole yuan, 5 remaining coins, 6 server id, 7 server name, 8 role id, 9 role name, 10
     * level, 11 VIP text, 12 extension, 13 callback host.
     */
    @Override
    public void pay(final String cpInfo) {
        if (isNotsdk) {
            return;
        }

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] payData = cpInfo.split("#");
                    String extension = payData[12];

                    FusionPayParams payParams = new FusionPayParams();
                    payParams.setBuyNum(1);//设置购买数量
                    // Field 13 supplies the host and the path is fixed.
                    payParams.setCallBackUrl("http://"+payData[13]+"/api.php/pf/bx_dq_hy/pay");// 回调地址
                    payParams.setExtension(extension);//设置订单扩展参数
                    // Joins server, role and product ids with underscores and appends the current
                    // epoch milliseconds, e.g. fields 6='5', 8='77', 0='12' give '5_77_12_'
                    // followed by the time, so repeated buys of one product differ only by time.
                    payParams.setOrderId(payData[6] + "_" + payData[8] + "_" + payData[0] + "_" + new Date().getTime());//设置订单ID
                    payParams.setPartyName("");//设置玩家帮派名称
                    // Converts whole yuan to fen, e.g. '6' becomes 600. The unit price equals the
                    // total because the buy count is fixed at 1.
                    payParams.setPer_price(Integer.valueOf(payData[3])*100);//设置道具单价，注意：单位为分，例如1元应该传100
                    payParams.setProductDesc(payData[2]);//设置道具描述
                    payParams.setProductId(payData[0]);//设置道具id
                    payParams.setProductName(payData[1]);//设置道具名字
                    payParams.setRatio(10);//设置充值比例（游戏币与人民币的比例）
                    payParams.setRemainCoinNum(Integer.valueOf(payData[5]));//设置剩余货币（游戏币）数量
                    payParams.setTime(System.currentTimeMillis());//设置时间，毫秒时间戳
                    payParams.setTotalPrice(Integer.valueOf(payData[3])*100);//设置订单金额，注意单位为分
                    // Removes the 'vip' prefix, e.g. 'vip3' becomes '3'.
                    payParams.setVip(payData[11].replace("vip",""));//设置角色vip等级
                    payParams.setRoleLevel(Integer.valueOf(payData[10]));//设置角色当前游戏等级
                    payParams.setRoleId(payData[8]);//设置角色id
                    payParams.setRoleName(payData[9]);//设置角色名字
                    payParams.setServerId(payData[6]);//设置服务器ID
                    payParams.setServerName(payData[7]);//设置服务器名字
                    FusionCommonSdk.getInstance().FusionPay(activity,payParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field 0 holds the report type. roleData is replaced on every call, even when the type is not
     * 2, 3 or 4 and nothing is sent, so onExit always reuses the latest string.
     */
    @Override
    public void submitExtraData(final String data) {
        if (isNotsdk) {
            return;
        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    roleData = data.split("#");
                    if (roleData[0].equals("2")){
                        FusionCommonSdk.getInstance().FusionSubmitData(activity,createUserParams(2));
                    }
                    if (roleData[0].equals("3")){
                        FusionCommonSdk.getInstance().FusionSubmitData(activity,createUserParams(3));
                    }
                    if (roleData[0].equals("4")){
                        FusionCommonSdk.getInstance().FusionSubmitData(activity,createUserParams(4));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userId is cleared before logout, so the next onLoginSuc takes the first-login branch and
     * sends sdkBackLogin.
     */
    @Override
    public void switchAccount() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userId = null;
                    FusionCommonSdk.getInstance().FusionLogout(activity,true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FusionCommonSdk.getInstance().onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionCommonSdk.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("2222  启动");
        // Assigned before the isNotsdk check because sdkexit, switchAccount and the lifecycle
        // forwarders use activity without testing isNotsdk.
        activity = this;
        if (isNotsdk) {
            return;
        }
        FusionCommonSdk.getInstance().FusionInit(activity, new FusionsdkListener() {
            // getString throws JSONException when any listed key is missing. The catch below then
            // leaves userId unchanged and sends the game nothing. Only userId is passed on.
            @Override
            public void onLoginSuc(String params) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String uid = jsonObject.getString("userId");
                    String sign = jsonObject.getString("new_sign");
                    String timeStamp = jsonObject.getString("timestamp");
                    String extrasParams = jsonObject.getString("cp_ext");
                    String guid = jsonObject.getString("guid");
                    String channelId = jsonObject.getString("channelId");
                    String channelVersion = jsonObject.getString("channelVersion");
                    String packageId = jsonObject.getString("packageId");
                    String age = jsonObject.getString("age");
                    String realNameStatus = jsonObject.getString("realNameStatus");
                    String isVisitors = jsonObject.getString("isVisitors");



                    // A success while a user is already held counts as an account switch. Example:
                    // user A logs in, so userId=A and sdkBackLogin(A) is sent. The SDK then
                    // reports B, so userId is cleared and sdkBackSwitchAccount is sent. A later
                    // success for B sets userId=B and sends sdkBackLogin(B).
                    if (userId != null) {
                        userId = null;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
                            }
                        });
                    } else {
                        userId = uid;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameHelper.callLuaFunction("sdkBackLogin", 1, uid);
                            }
                        });

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Clearing userId makes isSwitchAccount return false. The game gets only a toast, not
            // a callback.
            @Override
            public void onLoginFailed(String code) {
                FLogger.e(TAG, "收到回调登录失败 " + code);
                userId = null;
                Toast.makeText(activity,"登录失败: "+code,Toast.LENGTH_SHORT).show();
            }

            // Both values of logoutCallBack lead to the same call, so the game sees
            // sdkBackSwitchAccount after every logout.
            @Override
            public void onLogout(boolean logoutCallBack) {
                FLogger.e(TAG, "收到回调登出 " + logoutCallBack);
                userId = null;

                if (logoutCallBack) {
                    GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
                } else {
                    GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
                }
            }

            @Override
            public void onExit() {
                FLogger.e(TAG, "收到回调退出 onExit");
                // 角色数据只有在上报过之后才存在
                if (roleData != null) {
                    FusionCommonSdk.getInstance().FusionSubmitData(activity,createUserParams(5));
                }

                // finish closes this activity, finishAffinity closes the rest of its task, and
                // System.exit(0) then ends the process.
                finish();
                finishAffinity();
                System.exit(0);
            }

            @Override
            public void onPaySuc(String params) {
                FLogger.e(TAG, "收到回调支付成功:" + params);
            }

            @Override
            public void onPayFail(String msg) {
                FLogger.e(TAG, "收到回调支付失败:" + msg);

            }

            @Override
            public void onResult(int resultCode, String params) {
                FLogger.e(TAG, "收到回调其他 code=" + resultCode + " msg=" + params);

            }

            // Login stays disabled and sdkBackInit is not sent, so the game gets no notice of the
            // failure apart from the toast.
            @Override
            public void initFailed(String code) {
                initSuc = false;
                FLogger.e(TAG, "收到回调初始化失败: " + code);
                Toast.makeText(activity, "初始化失败: " + code, Toast.LENGTH_SHORT).show();
            }

            // The flag is set before parsing, so login is enabled even if parsing fails.
            // JSONObject.get throws when agreement_url or private_url is missing; the exception is
            // rethrown unchecked and sdkBackInit is then never sent.
            @Override
            public void initSuc(String params) {
                initSuc = true;
                System.out.println("22222 初始化完成");
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    Object agreementUrl = jsonObject.get("agreement_url");
                    Object privateUrl = jsonObject.get("private_url");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                GameHelper.callLuaFunction("sdkBackInit", 1, "");

            }
        });


    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FusionCommonSdk.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionCommonSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FusionCommonSdk.getInstance().onDestroy(activity);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FusionCommonSdk.getInstance().onNewIntent(activity, intent);
    }

    /**
     * onPause, onResume and onStart pass this while the other forwarders pass activity; after
     * onCreate both are the same object.
     */
    @Override
    protected void onPause() {
        super.onPause();
        FusionCommonSdk.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FusionCommonSdk.getInstance().onRestart(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionCommonSdk.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FusionCommonSdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FusionCommonSdk.getInstance().onStop(activity);
    }


}
