/*
 * Drives the Unity bridge under Robolectric the way the game does: each test makes a fresh
 * activity UnityPlayer's current activity, calls _InitEntry and then runs SDKInit, and sends
 * commands through _SDKApi. The U8 plugins and UnityPlayer used here log what they receive instead
 * of acting, so tests assert on log lines under the U8User, U8Pay, U8SDKTag and UnityPlayer tags,
 * and on toasts and dialogs, after idling the main looper. Manifest meta-data is edited in place
 * through the package manager's application info, to vary Entry_Class and U8_SUPPORT. The order
 * tests start a local HTTP server that records each posted form.
 */
package com.quanevia.sdk.u8sdkinterface;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.quanevia.sdk.u8sdkinterface.order.U8Order;
import com.quanevia.sdk.u8sdkinterface.order.U8OrderUtils;
import com.quanevia.sdk.u8sdkinterface.sdkinterface.SDKEntry;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each command of the bridge, started as the Unity game starts it. */
@RunWith(RobolectricTestRunner.class)
public class SDKEntryTest {
    /**
     * Role data as the game sends it; the key is "RoleLevelUpTime" with a capital R, and the
     * lowercase spelling makes the bridge skip the whole submit (see
     * submitLeavesNoMoneyUnsetAndSkipsAMissingKey).
     */
    private static final String SUBMIT = "{\"dataType\":3,\"moneyNum\":150,\"roleID\":\"r1\",\"serverID\":1,"
            + "\"roleLevel\":\"12\",\"serverName\":\"S1\",\"roleName\":\"Hero\",\"roleCreateTime\":1700000000,"
            + "\"RoleLevelUpTime\":1700003600}";
    /**
     * Pay request as the game sends it: "orderId" arrives as PayParams' orderID, and the key must
     * be spelt "serverId", because "serverID" makes the bridge skip the pay.
     */
    private static final String PAY = "{\"buyNum\":1,\"coinNum\":60,\"extension\":\"ext\",\"price\":6,"
            + "\"productId\":\"gem60\",\"productName\":\"60 gems\",\"productDesc\":\"a pouch\",\"roleId\":\"r1\","
            + "\"orderId\":\"order-1\",\"vip\":\"2\",\"roleLevel\":12,\"serverId\":\"s1\",\"roleName\":\"Hero\"}";
    /**
     * A successful sign-in; userID 7 and these strings reappear in the login message to the game
     * and in the posted order form.
     */
    private static final UToken SIGNED_IN = new UToken(true, 7, "sdk-7", "player", "sdkPlayer", "tok", "ext");
    /**
     * A refused sign-in; U8SDK.onAuthResult keeps no token for it, so anything needing the
     * signed-in user finds none.
     */
    private static final UToken REFUSED = new UToken(false, 0, null, null, null, null, null);

    private Activity activity;
    /**
     * What _InitEntry returned during setup.
     */
    private int channel;

    /**
     * The order matters: UnityPlayer.currentActivity must hold the activity before _InitEntry, and
     * SDKInit runs last, so every test starts with the init toast already shown
     * (badCallsRunNothingAndReturnNull counts on exactly that one).
     */
    @Before
    public void startTheGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // The two names are the game object and method every later message to the game targets,
        // seen in the log as "SDKManager.OnSDKApi <- ...".
        channel = SDKEntry._InitEntry("SDKManager", "OnSDKApi");
        // m_curActivity is read once, when the class loads; statics outlive a test.
        U8SDKEntry.m_curActivity = activity;
        // SDKInit makes U8SDK read U8_APPKEY, U8_CHANNEL and U8_SUPPORT from the manifest
        // meta-data, which later commands depend on.
        api("SDKInit", "{}");
    }

    /**
     * Returns what _SDKApi gives synchronously, then runs the work it posted to the main looper,
     * so toasts, dialogs and log lines exist before the test looks.
     */
    private String api(String name, String json) {
        String ret = SDKEntry._SDKApi(name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    /**
     * The package manager's own mutable ApplicationInfo, so changing its metaData changes what
     * later getApplicationInfo(GET_META_DATA) calls return.
     */
    private ApplicationInfo appInfo() {
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
    }

    /**
     * U8SDK splits U8_SUPPORT only inside init, so the value is set and SDKInit is run again; for
     * example "logout,exit" becomes the list [logout, exit].
     */
    private void support(String features) {
        appInfo().metaData.putString("U8_SUPPORT", features);
        api("SDKInit", "{}");
    }

    /**
     * Only the messages logged under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startCreatesTheEntryAndReturnsItsChannel() {
        assertEquals(2, channel);
        assertSame(U8SDKEntry.instance, SDKEntry.GetEntry());
    }

    /**
     * Once Entry_Class is gone no entry is made and 0 is returned; the failure is only visible in
     * the SDKEntry log.
     */
    @Test
    public void startWithoutEntryClassReturnsZero() {
        appInfo().metaData.remove("Entry_Class");
        assertEquals(0, SDKEntry._InitEntry("SDKManager", "OnSDKApi"));
        assertTrue(logs("SDKEntry").contains("_InitEntry: Entry_Class is null! AndroidManifest.xml"));
        // A manifest with no meta-data at all: no bundle, still 0, and SDKInit shows why the SDK failed.
        appInfo().metaData = null;
        assertEquals(0, SDKEntry._InitEntry("SDKManager", "OnSDKApi"));
        api("SDKInit", "{}");
        // U8SDK.init reads from the missing bundle and throws, and the bridge shows the
        // exception's text as its toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.NullPointerException"));
    }

    @Test
    public void initShowsItsToastAndResultCodesTheirTexts() {
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // Code 5 shows a fixed text rather than the message passed in; the toast only appears
        // after the looper runs.
        U8SDK.getInstance().onResult(5, "login failed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        U8SDK.getInstance().onResult(3, "网络错误");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsTheSignedInUserToTheGame() throws Exception {
        // SDKLogin only asks the channel, which logs one U8User line; the user arrives later
        // through onAuthResult.
        assertNull(api("SDKLogin", "{}"));
        assertEquals(1, logs("U8User").size());
        U8SDK.getInstance().onAuthResult(SIGNED_IN);
        shadowOf(Looper.getMainLooper()).idle();

        // The first message the game received; its JSON starts at the first '{' after the "<- "
        // prefix.
        String sent = logs("UnityPlayer").get(0);
        assertTrue(sent.startsWith("SDKManager.OnSDKApi <- "));
        JSONObject message = new JSONObject(sent.substring(sent.indexOf('{')));
        assertEquals("SDKLogin", message.getString("api"));
        // ret is a JSON string nested inside the message, not an object; channel 101 is not in the
        // token, so the bridge adds it from elsewhere.
        assertEquals("{\"userID\":7,\"sdkUserID\":\"sdk-7\",\"username\":\"player\",\"sdkUsername\":\"sdkPlayer\","
                + "\"token\":\"tok\",\"extension\":\"ext\",\"channel\":101}", message.getString("ret"));
    }

    @Test
    public void aFailedTokenShowsItsToastAndSendsNothing() {
        U8SDK.getInstance().onAuthResult(REFUSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取Token失败", ShadowToast.getTextOfLatestToast());
        // A failed token sends no message to the game at all.
        assertTrue(logs("UnityPlayer").isEmpty());
    }

    @Test
    public void submitExtraDataReachesTheUserPlugin() {
        assertNull(api("SDKSubmitExtraData", SUBMIT));
        // Values pass through unchanged: roleLevel stays the string "12", serverID the int 1, and
        // both times arrive as longs.
        assertEquals(List.of("submitExtraData: UserExtraData{dataType=3, moneyNum=150, roleID=r1, serverID=1, "
                + "roleLevel=12, serverName=S1, roleName=Hero, roleCreateTime=1700000000, "
                + "roleLevelUpTime=1700003600}"), logs("U8User"));
    }

    @Test
    public void submitLeavesNoMoneyUnsetAndSkipsAMissingKey() {
        api("SDKSubmitExtraData", SUBMIT.replace("\"moneyNum\":150", "\"moneyNum\":0"));
        // A zero moneyNum still prints as 0, the field's default, whether or not its setter ran.
        assertTrue(logs("U8User").get(0).contains("moneyNum=0,"));
        api("SDKSubmitExtraData", SUBMIT.replace("\"RoleLevelUpTime\"", "\"roleLevelUpTime\""));
        // Still one line: with "RoleLevelUpTime" absent the second call reaches the user plugin
        // not at all.
        assertEquals(1, logs("U8User").size());
    }

    @Test
    public void payReachesThePayPluginAndItsUnpaidAnswerTheListener() {
        assertNull(api("SDKPay", PAY));
        // serverName and payNotifyUrl print null because the request carries neither.
        assertEquals(List.of("pay: PayParams{buyNum=1, coinNum=60, extension=ext, price=6, productId=gem60, "
                + "productName=60 gems, productDesc=a pouch, roleId=r1, orderID=order-1, vip=2, roleLevel=12, "
                + "serverId=s1, serverName=null, roleName=Hero, payNotifyUrl=null}"), logs("U8Pay"));
        // The pay plugin answers unpaid at once, and the bridge's listener logs the result under
        // U8SDKTag.
        assertTrue(logs("U8SDKTag").contains(
                "客户端收到支付回调PayResult{paid=false, orderID=order-1, productID=gem60, price=6}"));
    }

    @Test
    public void payLeavesNoCoinsAndEmptyVipUnsetAndSkipsAMissingKey() {
        api("SDKPay", PAY.replace("\"coinNum\":60", "\"coinNum\":0").replace("\"vip\":\"2\"", "\"vip\":\"\""));
        assertTrue(logs("U8Pay").get(0).contains("coinNum=0,"));
        // An empty vip string prints as null, not as an empty value, so the bridge leaves vip
        // unset for it.
        assertTrue(logs("U8Pay").get(0).contains("vip=null,"));
        api("SDKPay", PAY.replace("\"serverId\"", "\"serverID\""));
        // The first pay's line only; spelling the key "serverID" skips the second pay entirely.
        assertEquals(1, logs("U8Pay").size());
    }

    @Test
    public void logoutForgetsTheTokenWhenTheChannelSupportsIt() {
        U8SDK.getInstance().onAuthResult(SIGNED_IN);
        // The manifest's own U8_SUPPORT lets this logout through: the token is dropped and the
        // success toast shows.
        assertNull(api("SDKLogout", "{}"));
        assertNull(U8SDK.getInstance().getUToken());
        assertEquals("个人中心退出帐号成功", ShadowToast.getTextOfLatestToast());

        U8SDK.getInstance().onAuthResult(SIGNED_IN);
        // "exit" without "logout" replaces the supported list, after which SDKLogout leaves the
        // kept token in place.
        support("exit");
        api("SDKLogout", "{}");
        assertSame(SIGNED_IN, U8SDK.getInstance().getUToken());
    }

    @Test
    public void exitWithoutChannelSupportShowsTheDialogWhosePositiveButtonOnlyClosesIt() {
        // The manifest's own U8_SUPPORT lacks "exit", so the bridge shows its own confirmation
        // dialog.
        assertNull(api("SDKExit", "{}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals("好吧", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The positive button dismisses the dialog without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitWithChannelSupportRunsTheChannelsExit() {
        // Both features are named so that "exit" is in the list; the channel's exit then runs and
        // no dialog is made.
        support("logout,exit");
        api("SDKExit", "{}");
        assertEquals(List.of("exit: the channel's exit ran"), logs("U8User"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void badCallsRunNothingAndReturnNull() {
        // Text that is not JSON runs nothing; neither do the listed names, the last of which is
        // not a command.
        assertNull(api("SDKLogin", "not json"));
        for (String name : new String[] {"SDKSwitch", "SDKGetToken", "SDKUnknown"}) {
            assertNull(api(name, "{}"));
        }
        assertTrue(logs("U8User").isEmpty());
        assertTrue(logs("UnityPlayer").isEmpty());
        // The one toast is the init toast from setup.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Each form the local order server received, in arrival order, decoded into key-value pairs.
     */
    private final List<Map<String, String>> posts = new ArrayList<>();
    private HttpServer server;

    /**
     * Frees the port after each test; server stays null in tests that never start one.
     */
    @After
    public void stopOrderServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Binds port 0 so the system picks a free port, decodes each posted form into posts, and
     * answers every request with status 200 and the given body; the returned URL points at the
     * /pay context.
     */
    private String orderServer(String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
            posts.add(form);
            // A length of 0 makes the server send the body chunked, as its size is not declared.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(reply.getBytes(UTF_8));
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
    }

    /**
     * Sets only what the order form needs; serverName and the notify URL stay unset, so the form
     * carries them as empty strings.
     */
    private static PayParams order() {
        PayParams params = new PayParams();
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setProductDesc("a pouch");
        params.setPrice(6);
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setServerId("s1");
        params.setExtension("ext");
        return params;
    }

    @Test
    public void getOrderPostsTheSignedOrderAndGivesTheServersOrder() throws Exception {
        // getOrder takes the userID from the token U8SDK keeps, so a successful sign-in must come
        // first.
        U8SDK.getInstance().onAuthResult(SIGNED_IN);
        String url = orderServer("{\"state\":1,\"data\":{\"orderID\":\"o-99\",\"extension\":\"srv\"}}");
        U8Order order = U8OrderUtils.getOrder(url, order());
        // State 1 makes getOrder return the orderID and extension found under "data".
        assertEquals("o-99", order.getOrder());
        assertEquals("srv", order.getExtension());

        Map<String, String> form = posts.get(0);
        assertEquals("7", form.get("userID"));
        assertEquals("gem60", form.get("productID"));
        assertEquals("60 gems", form.get("productName"));
        assertEquals("a pouch", form.get("productDesc"));
        // money is the price in hundredths: price 6 is sent as "600".
        assertEquals("600", form.get("money"));
        assertEquals("r1", form.get("roleID"));
        assertEquals("Hero", form.get("roleName"));
        assertEquals("s1", form.get("serverID"));
        assertEquals("", form.get("serverName"));
        assertEquals("ext", form.get("extension"));
        assertEquals("", form.get("notifyUrl"));
        assertEquals("md5", form.get("signType"));
        // md5 of the URL-encoded "userID=7&...&extension=ext" followed by U8_APPKEY
        assertEquals("d384d4681d5d1e3586d89326dee2e0ab", form.get("sign"));
    }

    @Test
    public void getOrderGivesNullOnAFailedStateOrWithNobodySignedIn() throws Exception {
        // Server first, then token: a state other than 1 gives null after one post.
        String url = orderServer("{\"state\":2,\"data\":{\"orderID\":\"o-1\",\"extension\":\"x\"}}");
        U8SDK.getInstance().onAuthResult(SIGNED_IN);
        assertNull(U8OrderUtils.getOrder(url, order()));
        assertEquals(1, posts.size());

        U8SDK.getInstance().onAuthResult(REFUSED);
        // A refused sign-in leaves no token, so getOrder gives null without posting; the count
        // stays 1.
        assertNull(U8OrderUtils.getOrder(url, order()));
        assertEquals(1, posts.size());
    }

    @Test
    public void theApplicationHookLogsOnlyOnCreate() throws Exception {
        String hook = SDKEntry.GetMetaData(activity, "u8_application");
        // The hook's class name comes from the u8_application meta-data and is made through its
        // no-argument constructor.
        IApplicationListener application = (IApplicationListener) Class.forName(hook).newInstance();
        application.onProxyAttachBaseContext(activity);
        application.onProxyConfigurationChanged(activity.getResources().getConfiguration());
        application.onProxyCreate();
        application.onTerminate();
        // Of the four calls, only onProxyCreate writes a line.
        assertEquals(List.of("我是游戏的Application Oncreat方法"), logs("GameApplication"));
    }

    @Test
    public void md5AndMetaDataHelpers() {
        // The lowercase hex MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SDKEntry.GetMD5("abc"));
        // GetMetaData returns the manifest's string for the key; here it names the entry class
        // that _InitEntry builds.
        assertEquals("com.quanevia.sdk.u8sdkinterface.U8SDKEntry", SDKEntry.GetMetaData(activity, "Entry_Class"));
    }
}
