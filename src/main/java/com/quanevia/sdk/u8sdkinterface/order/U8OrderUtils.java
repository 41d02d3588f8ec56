/*
 * Requests a payment order for the logged-in user: getOrder posts the PayParams fields plus an MD5
 * sign to the given URL, and parseOrderResult turns the JSON reply into a U8Order. generateSign
 * rebuilds the same fields as query text, appends the app key, then URL-encodes and hashes it.
 * Every failure, from a missing token to a bad reply, ends in a null result rather than an
 * exception.
 */
package com.quanevia.sdk.u8sdkinterface.order;

import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.UToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class U8OrderUtils {
	/**
	 * Builds the sign text in a fixed field order; money uses the same price times 100 as the
	 * posted money field, so the two stay in step only if both expressions change together.
	 */
	private static String generateSign(UToken uToken,PayParams paramPayParams) throws UnsupportedEncodingException {

		StringBuilder signBuilder = new StringBuilder();
		signBuilder.append("userID=").append(uToken.getUserID())
				.append("&").append("productID=")
				.append(paramPayParams.getProductId()).append("&")
				.append("productName=").append(paramPayParams.getProductName())
				.append("&").append("productDesc=")
				.append(paramPayParams.getProductDesc()).append("&")
				.append("money=")
				.append(paramPayParams.getPrice() * 100).append("&")
				.append("roleID=").append(paramPayParams.getRoleId()).append("&")
				.append("roleName=").append(paramPayParams.getRoleName())
				.append("&").append("serverID=")
				.append(paramPayParams.getServerId()).append("&")
				.append("serverName=").append(paramPayParams.getServerName())
				.append("&").append("extension=")
				.append(paramPayParams.getExtension());

		// notifyUrl is added to the sign text only when it is non-empty, while getOrder always
		// puts it in the posted map.
		if (!TextUtils.isEmpty(paramPayParams.getPayNotifyUrl())) {
			signBuilder.append("&notifyUrl=")
					.append(paramPayParams.getPayNotifyUrl());
		}
		// keep the app key out of the logs
		String plainText = signBuilder.toString();
		// The app key is appended straight after the last value, with no separator.
		signBuilder.append(U8SDK.getInstance().getAppKey());
		Log.d("U8SDK", "\u9358\u71b8\u6783 " + plainText);

		// The key-bearing text is URL-encoded as UTF-8 before hashing, so the MD5 covers the
		// encoded form, and the hex digest is lowercased.
		String encodedText = URLEncoder.encode(signBuilder.toString(), "UTF-8");
		Log.d("U8SDK", "The encoded getOrderID sign is ready");

		String sign = EncryptUtils.md5(encodedText).toLowerCase();
		Log.d("U8SDK", "The getOrderID sign is " + sign);
		return sign;
	}

	public static U8Order getOrder(String payUrl, PayParams paramPayParams) {
		U8Order localU8Order = null;
		try {
			Log.i("U8SDK", "getOrder getUToken begin ");
			// Without a token nothing is posted and null is returned.
			UToken localUToken = U8SDK.getInstance().getUToken();
			if (localUToken == null) {
				Log.e("U8SDK", "The user now not logined. the token is null");
			}
			else{
				Log.i("U8SDK", "getOrder getUToken end :" + localUToken.getUserID());
				Map localMap = new HashMap();
				localMap.put("userID", "" + localUToken.getUserID());
				localMap.put("productID", paramPayParams.getProductId());
				localMap.put("productName", paramPayParams.getProductName());
				localMap.put("productDesc", paramPayParams.getProductDesc());
				localMap.put("money", "" + paramPayParams.getPrice() * 100);
				localMap.put("roleID", "" + paramPayParams.getRoleId());
				localMap.put("roleName", paramPayParams.getRoleName());
				localMap.put("serverID", paramPayParams.getServerId());
				localMap.put("serverName", paramPayParams.getServerName());
				localMap.put("extension", paramPayParams.getExtension());
				localMap.put("notifyUrl", paramPayParams.getPayNotifyUrl());
				localMap.put("signType", "md5");
				// Any exception from signing or posting is caught below, and the method then
				// returns null.
				localMap.put("sign", generateSign(localUToken, paramPayParams));

				Log.d("U8SDK", "getOrder httpPost url :" + payUrl);
				Log.d("U8SDK", "params :" + localMap.toString());
				String result = U8HttpUtils.httpPost(payUrl, localMap);
				Log.d("U8SDK", "The getOrder result is " + result);
				localU8Order = parseOrderResult(result);
			}

		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localU8Order;
	}

	private static U8Order parseOrderResult(String result) {
		U8Order localU8Order = null;
		try {
			JSONObject resultJson = new JSONObject(result);
			// Only state 1 counts as success; any other state, a non-JSON reply or a missing
			// orderID or extension key yields null.
			int state = resultJson.getInt("state");
			if (state != 1) {
				Log.d("U8SDK", "get order failed. the state is " + state);
			} else {
				JSONObject orderJson = resultJson.getJSONObject("data");
				Log.d("U8SDK", "Server return jsonData===" + orderJson.toString());
				localU8Order = new U8Order(orderJson.getString("orderID"), orderJson.getString("extension"));
			}

		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localU8Order;
	}
}
