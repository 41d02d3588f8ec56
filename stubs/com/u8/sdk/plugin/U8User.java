/* Stand-in for the U8 SDK (a sign-in and payment service): its user plugin. */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

public class U8User {
    private static final U8User INSTANCE = new U8User();

    public static U8User getInstance() {
        return INSTANCE;
    }

    /** Asks the channel to sign in; the user's sign-in arrives through U8SDK.onAuthResult. */
    public void login() {
        Log.d("U8User", "login: the channel's sign-in was asked for");
    }

    public void logout() {
        Log.d("U8User", "logout");
        U8SDK.getInstance().onLogout();
    }

    public void exit() {
        Log.d("U8User", "exit: the channel's exit ran");
    }

    public boolean isSupport(String feature) {
        return U8SDK.getInstance().isSupport(feature);
    }

    public void submitExtraData(UserExtraData data) {
        Log.d("U8User", "submitExtraData: " + data);
    }
}
