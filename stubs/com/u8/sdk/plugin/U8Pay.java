/* Stand-in for the U8 SDK (a sign-in and payment service): its pay plugin, which never charges. */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;

public class U8Pay {
    private static final U8Pay INSTANCE = new U8Pay();

    public static U8Pay getInstance() {
        return INSTANCE;
    }

    /** Answers unpaid: the order is reported back to the listener as not paid. */
    public void pay(PayParams params) {
        Log.d("U8Pay", "pay: " + params);
        U8SDK.getInstance().onPayResult(
                new PayResult(false, params.getOrderID(), params.getProductId(), params.getPrice()));
    }
}
