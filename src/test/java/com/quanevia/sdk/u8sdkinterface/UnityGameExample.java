/*
 * The start: does what the Unity game and the U8 SDK's application do, and no more, printing each
 * step's result. Run it with: mvn -B test -Dtest=UnityGameExample
 */
package com.quanevia.sdk.u8sdkinterface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.quanevia.sdk.u8sdkinterface.sdkinterface.SDKEntry;
import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * How many toasts have been printed so far; step prints a toast only when the shown count has
     * grown past it.
     */
    private static int toastsSeen;

    @Test
    public void playTheGame() throws Exception {
        // Log lines go to standard output, so the messages the game receives and the plugins' logs
        // print between the steps.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        // The SDK's application creates the hook named in the manifest.
        String hook = SDKEntry.GetMetaData(activity, "u8_application");
        ((IApplicationListener) Class.forName(hook).newInstance()).onProxyCreate();

        // _InitEntry runs before SDKInit, as in the game: it returns the channel and sets the
        // target of later messages.
        System.out.println("== _InitEntry -> channel " + SDKEntry._InitEntry("SDKManager", "OnSDKApi"));
        call("SDKInit", "{}");
        call("SDKLogin", "{}");
        System.out.println("== the channel's user signs in");
        // Plays the channel's side of the sign-in; the step after it runs the posted work, so the
        // login message to the game is printed.
        U8SDK.getInstance().onAuthResult(new UToken(true, 10001, "sdk-42", "player", "sdkPlayer", "token-abc", "ext"));
        step();
        call("SDKSubmitExtraData", "{\"dataType\":3,\"moneyNum\":150,\"roleID\":\"r1\",\"serverID\":1,"
                + "\"roleLevel\":\"12\",\"serverName\":\"S1\",\"roleName\":\"Hero\","
                + "\"roleCreateTime\":1700000000,\"RoleLevelUpTime\":1700003600}");
        call("SDKPay", "{\"buyNum\":1,\"coinNum\":60,\"extension\":\"ext\",\"price\":6,\"productId\":\"gem60\","
                + "\"productName\":\"60 gems\",\"productDesc\":\"a pouch of gems\",\"roleId\":\"r1\","
                + "\"orderId\":\"order-1\",\"vip\":\"1\",\"roleLevel\":12,\"serverId\":\"1\",\"roleName\":\"Hero\"}");
        call("SDKLogout", "{}");
        call("SDKExit", "{}");
    }

    /**
     * Prints the command, its JSON and what _SDKApi returned, then the effects of its posted work.
     */
    private static void call(String api, String json) {
        System.out.println("== _SDKApi " + api + " " + json + " -> " + SDKEntry._SDKApi(api, json));
        step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast stays the latest after steps that show none, so counting keeps an old
        // toast from being printed twice.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog is still the latest one, so only a showing dialog is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + shadowOf(dialog).getTitle());
        }
    }
}
