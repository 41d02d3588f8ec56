/*
 * Stand-in for the U8 SDK (a sign-in and payment service). It keeps the game's listener, the
 * activity and the settings read from the manifest meta-data (U8_APPKEY, U8_CHANNEL, U8_SUPPORT),
 * and hands the channel's results (onResult, onAuthResult, onLogout, onPayResult) to the listener.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.verify.UToken;

import java.util.Arrays;
import java.util.List;

public class U8SDK {
    private static final U8SDK INSTANCE = new U8SDK();

    private IU8SDKListener listener;
    private Activity activity;
    private String appKey;
    private int channel;
    private List<String> supported = Arrays.asList();
    private UToken uToken;

    public static U8SDK getInstance() {
        return INSTANCE;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) throws PackageManager.NameNotFoundException {
        this.activity = activity;
        Bundle metaData = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        appKey = metaData.getString("U8_APPKEY");
        channel = metaData.getInt("U8_CHANNEL");
        supported = Arrays.asList(metaData.getString("U8_SUPPORT", "").split(","));
        Log.d("U8SDK", "init: channel " + channel + ", supports " + supported);
        onResult(1, "init success");
        listener.onInitResult(new InitResult(true, channel));
    }

    public void onCreate() {
    }

    public void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public String getAppKey() {
        return appKey;
    }

    public int getCurrChannel() {
        return channel;
    }

    public UToken getUToken() {
        return uToken;
    }

    public boolean isSupport(String feature) {
        return supported.contains(feature);
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    /** The channel's sign-in result: a successful token is kept until logout. */
    public void onAuthResult(UToken token) {
        uToken = token.isSuc() ? token : null;
        listener.onAuthResult(token);
    }

    public void onLogout() {
        uToken = null;
        listener.onLogout();
    }

    public void onPayResult(PayResult result) {
        listener.onPayResult(result);
    }
}
