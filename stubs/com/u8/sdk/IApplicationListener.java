/* Stand-in for the U8 SDK (a sign-in and payment service): the application hook it loads. */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context baseContext);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();

    void onTerminate();
}
