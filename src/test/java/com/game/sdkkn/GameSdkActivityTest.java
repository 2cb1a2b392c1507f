/*
 * Drives GameSdkActivity under Robolectric and checks it only through what it leaves behind: log
 * messages from the SDK and Lua classes, toasts, and the activity's fields. Each test launches a
 * fresh activity. The helpers collect log messages by tag and run the main looper, because work
 * posted there happens only when the looper is idled. The SDK's sign-in and exit dialogs are
 * driven by clicking their buttons. Its listener is reached by reflection so the test can fake an
 * init failure.
 */
package com.game.sdkkn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import fusion.mj.means.callback.FusionsdkListener;
import fusion.mj.means.proxy.FusionCommonSdk;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameSdkActivityTest {
    /**
     * Role data after the type digit that tests prepend. Split on '#', "1"+ROLE gives index 1 S1,
     * 3 R9, 4 Hero, 5 the create time, 6 level 12, 8 vip 3 and 9 power 5000. The create time fits
     * in an int, which FusionUserExtraData.roleCreateTime requires.
     */
    private static final String ROLE = "#S1#Server1#R9#Hero#1700000000#12#x#3#5000";

    /**
     * Messages logged under tag so far, in order. ShadowLog holds only this test's entries, and
     * the exact-list check in appStartReachesTheSdk relies on that.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Latest role-data report the SDK logged, or null when none was made. A null after a submit
     * shows the data was only stored.
     */
    private static String lastReport() {
        List<String> reports = logs("FusionSdk").stream()
                .filter(msg -> msg.startsWith("FusionSubmitData: ")).collect(Collectors.toList());
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    /**
     * setup() runs create, start and resume, so SDK init and the onStart and onResume events have
     * already happened when this returns.
     */
    private static GameSdkActivity launch() {
        return Robolectric.buildActivity(GameSdkActivity.class).setup().get();
    }

    /**
     * Work posted to the main looper does not run until this is called, so each step that may post
     * work is followed by it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the SDK sign-in dialog as a user would; it is package-private so Play can reuse it. It
     * assumes login() opens a new dialog; if none opens, getLatestAlertDialog returns an older
     * dialog or null. An empty account makes the SDK call onLoginFailed("no_account"); any other
     * text calls onLoginSuc with that userId.
     */
    static void signIn(GameSdkActivity activity, String account) {
        activity.login();
        idle();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(page).getView()).setText(account);
        // OK runs the SDK's account check synchronously; idle then lets any posted follow-up reach
        // Lua.
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void appStartReachesTheSdk() {
        // The cast holds only while the manifest names ExampleApplication. Its attach and create
        // events are already logged when the test starts, so only the last two are called here.
        ExampleApplication app = (ExampleApplication) RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        // Checks the exact list and order: any extra SDK log in this test, such as an activity
        // event, makes it fail.
        assertEquals(List.of("onApplicationAttachBaseContextInApplication", "onApplicationCreate",
                "onApplicationConfigurationChanged", "onApplicationTerminate"), logs("FusionSdk"));
    }

    @Test
    public void gameStartInitsTheSdkAndAFailedInitHoldsLogin() {
        // The SDK's init calls initSuc synchronously, so the flag and the Lua callback are set by
        // the end of launch. The param is empty, hence "1, ".
        GameSdkActivity activity = launch();
        assertTrue(activity.initSuc);
        assertEquals(List.of("sdkBackInit(1, )"), logs("Lua"));

        // The SDK never reports an init failure by itself. So the test takes the listener the
        // activity registered from the singleton's private field and calls initFailed by hand.
        FusionsdkListener listener = ReflectionHelpers.getField(FusionCommonSdk.getInstance(), "listener");
        listener.initFailed("7");
        assertEquals("初始化失败: 7", ShadowToast.getTextOfLatestToast());
        // After the failure, login must stop at the activity's own check: it logs under
        // GameActivity and the SDK never opens its sign-in page.
        activity.login();
        idle();
        assertTrue(logs("GameActivity").contains("has not init suc"));
        assertFalse(logs("FusionSdk").contains("FusionLogin: sign-in page"));
    }

    @Test
    public void loginReportsTheUserAndASecondLoginSwitches() {
        GameSdkActivity activity = launch();
        signIn(activity, "alice");
        assertTrue(logs("Lua").contains("sdkBackLogin(1, alice)"));
        // After a first successful sign-in the flag reads true.
        assertTrue(activity.isSwitchAccount());

        // An empty account fails inside the SDK. The expected toast carries its no_account code,
        // and userId must be null afterwards.
        signIn(activity, "");
        assertEquals("登录失败: no_account", ShadowToast.getTextOfLatestToast());
        assertNull(activity.userId);

        // After the failed attempt, the next success is reported as a plain login again.
        signIn(activity, "bob");
        assertTrue(logs("Lua").contains("sdkBackLogin(1, bob)"));
        // A further sign-in while bob is signed in must reach Lua as sdkBackSwitchAccount with an
        // empty param, and the flag then reads false.
        signIn(activity, "carol");
        assertTrue(logs("Lua").contains("sdkBackSwitchAccount(1, )"));
        assertFalse(activity.isSwitchAccount());
    }

    @Test
    public void payBuildsTheOrderFromCpInfo() {
        GameSdkActivity activity = launch();
        // Split on '#', cpInfo gives 0 P3, 3 "6", 5 "100", 6 S1, 8 R9, 10 level 12, 11 "vip3", and
        // 13 the callback domain.
        activity.pay("P3#Gems#60 gems#6#x#100#S1#Server1#R9#Hero#12#vip3#ext#game.example");
        idle();
        String order = logs("FusionSdk").stream().filter(msg -> msg.startsWith("FusionPay: "))
                .findFirst().get();
        // The order id must be serverId_roleId_productId_ followed by 13 digits; here S1_R9_P3_
        // and the digits.
        assertTrue(order, order.matches(".*\"orderId\":\"S1_R9_P3_\\d{13}\".*"));
        // 600 per item and in total is consistent with 6 × 100, taken from indexes 3 and 5.
        assertTrue(order, order.contains("\"per_price\":600") && order.contains("\"totalPrice\":600"));
        // vip keeps only the digit of "vip3" and stays a string, while roleLevel becomes a number.
        assertTrue(order, order.contains("\"vip\":\"3\"") && order.contains("\"roleLevel\":12"));
        // The callback URL is built around the domain from the last field.
        assertTrue(order, order.contains("\"callBackUrl\":\"http://game.example/api.php/pf/bx_dq_hy/pay\""));
        // The SDK answers every order with onPayFail("unpaid order " + orderId). The activity must
        // log that message after its own prefix.
        assertTrue(logs("GameActivity").stream().anyMatch(msg -> msg.startsWith("收到回调支付失败:unpaid order S1_R9_P3_")));
    }

    @Test
    public void roleDataOfTypes2To4IsReportedAndOthersOnlyStored() {
        GameSdkActivity activity = launch();
        // Type 1 must not be reported, but its fields must still be kept, as roleData[4] shows.
        activity.submitExtraData("1" + ROLE);
        idle();
        assertNull(lastReport());
        assertEquals("Hero", activity.roleData[4]);

        activity.submitExtraData("2" + ROLE);
        idle();
        String report = lastReport();
        // Each field the type-2 report must carry; roleLevelUpTime stays 0 for this type.
        for (String field : new String[] {"\"dataType\":2", "\"serverId\":\"S1\"", "\"roleId\":\"R9\"",
                "\"roleLevel\":12", "\"vip\":3", "\"power\":5000", "\"roleCreateTime\":1700000000",
                "\"roleLevelUpTime\":0"}) {
            assertTrue(report, report.contains(field));
        }

        activity.submitExtraData("4" + ROLE);
        idle();
        // Type 4 must put a non-zero value of at least two digits in roleLevelUpTime.
        assertTrue(lastReport(), lastReport().matches(".*\"dataType\":4.*\"roleLevelUpTime\":[1-9]\\d+.*"));
    }

    @Test
    public void switchAccountLogsOutAndTheNextLoginIsFresh() {
        GameSdkActivity activity = launch();
        signIn(activity, "alice");
        // switchAccount must answer Lua with an empty param and clear the flag; no sign-in dialog
        // is involved.
        activity.switchAccount();
        idle();
        assertTrue(logs("Lua").contains("sdkBackSwitchAccount(1, )"));
        assertFalse(activity.isSwitchAccount());
        // After the switch, the next sign-in counts as a first login, not a switch.
        signIn(activity, "bob");
        assertTrue(logs("Lua").contains("sdkBackLogin(1, bob)"));
    }

    @Test
    public void backKeyShowsOneExitPageWhoseConfirmReportsAndEnds() {
        GameSdkActivity activity = launch();
        // A type-2 report first stores the role that the exit report below must carry.
        activity.submitExtraData("2" + ROLE);
        idle();
        // Sends the down and up of one press. After each event the exit page must have been shown
        // exactly once, so one press opens one page, not two.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            idle();
            assertEquals(1, logs("FusionSdk").stream().filter("FusionExit: exit page"::equals).count());
        }
        // The SDK logs FusionExit before its already-showing check. So a count of 1 proves the
        // activity forwarded only one of the two events; it does not mean the SDK dropped one.
        assertEquals(1, logs("FusionSdk").stream().filter("FusionExit"::equals).count());
        // onBackPressed must also reach the SDK exactly once.
        assertEquals(1, logs("FusionSdk").stream().filter("onBackPressed"::equals).count());

        // The Exit button ends in System.exit(0), and this SecurityManager turns that into an
        // exception so the test JVM survives. checkPermission is left empty so that nothing else
        // is refused, including restoring the old manager. On Java 18 and later,
        // setSecurityManager throws unless the JVM runs with -Djava.security.manager=allow.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Exit calls the listener's onExit. The exception stops the click at System.exit, so
            // the dataType 5 report and finish checked below must happen before that call.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Reached only if the click returned without exiting.
            fail("no System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(lastReport(), lastReport().contains("\"dataType\":5"));
        assertTrue(lastReport().contains("\"roleId\":\"R9\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTheGameReads() {
        GameSdkActivity activity = launch();
        // Unknown keys give false here, and an empty string rather than null from checkConfigStr.
        assertTrue(activity.checkConfig("IS_PLATFORM_LOGIN"));
        assertFalse(activity.checkConfig("WAIT_SDK_INIT_SUC"));
        assertFalse(activity.checkConfig("NO_SUCH_KEY"));
        assertEquals("src/31df68b311d9525c8929950271dd55e9", activity.checkConfigStr("SCRIPTFILE"));
        assertEquals("", activity.checkConfigStr("NO_SUCH_KEY"));
        assertEquals(201, activity.getGame_pkg());
    }

    @Test
    public void activityEventsReachTheSdk() {
        ActivityController<GameSdkActivity> controller =
                Robolectric.buildActivity(GameSdkActivity.class).setup();
        GameSdkActivity activity = controller.get();
        // A null Intent must be forwarded without failing.
        activity.onActivityResult(1, 0, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onWindowFocusChanged(true);
        // A non-back key also goes through dispatchKeyEvent; the last assertion requires that it
        // opens no exit page.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Produces onNewIntent, onPause, onStop, onRestart and onDestroy in turn.
        controller.newIntent(new Intent()).pause().stop().restart().stop().destroy();
        // containsAll ignores order and extra entries, so this checks only that each event
        // arrived.
        assertTrue(logs("FusionSdk").containsAll(List.of("onStart", "onResume", "onActivityResult",
                "onConfigurationChanged", "onRequestPermissionsResult", "onWindowFocusChanged",
                "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy")));
        assertFalse(logs("FusionSdk").contains("FusionExit: exit page"));
    }
}
