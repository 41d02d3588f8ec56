/*
 * Implements the U8 SDK application listener, registered through the manifest meta-data shown in
 * the class comment. Only onProxyCreate acts, writing a debug log line; attach, configuration
 * change and terminate are left as no-ops.
 */
package com.quanevia.sdk.u8sdkinterface;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.IApplicationListener;

/**
 * 实现对应接口并在AndroidManifest.xml里面增加配置
 * <meta-data android:name="u8_application"
 * android:value="com.quanevia.sdk.u8sdkinterface.GameApplication" />
 *
 */
public class GameApplication implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context baseContext) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyCreate() {
        Log.d("GameApplication","我是游戏的Application Oncreat方法");
    }

    @Override
    public void onTerminate() {
    }

}
