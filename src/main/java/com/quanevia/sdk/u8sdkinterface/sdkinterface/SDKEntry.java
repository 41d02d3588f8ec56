/*
 * Static bridge between Unity and one channel SDK wrapper. _InitEntry must run first: it reads the
 * Entry_Class meta-data, instantiates that class, keeps the instance returned by its
 * GetRealInstance, and records the Unity GameObject and method used for callbacks. _SDKApi then
 * forwards calls to the wrapper, and OnSDKApi sends results back to Unity as JSON. Until an entry
 * is set, _SDKApi returns null and OnSDKApi returns without sending.
 */
package com.quanevia.sdk.u8sdkinterface.sdkinterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKEntry {
	private static IEntryWrap msEntry = null;
	private static int mnChannel = 0;
	private static String msUnityGoName = null;
	private static String msUnitySDKApiFun = null;
	public static String msLogTag = "SDKEntry";

	public static IEntryWrap GetEntry() {
		return msEntry;
	}

	/**
	 * Hashes the text's bytes in the platform default charset and returns lowercase hex, or null
	 * if MD5 is unavailable.
	 */
	public static String GetMD5(String orig) {
		String retString = null;         
        try { 
            //获取MD5摘要实例
            MessageDigest md = MessageDigest.getInstance("MD5");         
            //取得字符串的字节
            byte[] byData = orig.getBytes();         
            //将字节送入摘要
            md.update(byData);         
            //计算摘要
            byte[] byDigest = md.digest();
            //将摘要转为十六进制字符串
            int nLength = byDigest.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nLength; i++) {
                // Each byte becomes two hex digits, e.g. 10 gives 0a and -1 gives ff, so a 16-byte
                // digest yields 32 characters.
                sb.append(String.format("%02x", byDigest[i]));
            }
            retString = sb.toString();
        } catch (NoSuchAlgorithmException e) {         
            e.printStackTrace();         
        }         
        return retString;
	}
	
	/**
	 * Returns an empty string when the package has no meta-data or cannot be found, but null when
	 * the meta-data lacks the key.
	 */
	public static String GetMetaData(Activity activity, String key) {
		String ret = "";
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				ret = appInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static void Log(String content) {
		Log.println(Log.INFO, msLogTag, content);
	}

	public static void OnSDKApi(String apiFun, String resTxt) {
		if (msEntry == null) {
			Log("OnSDKApi: msEntry is null!");
			return;
		}

		Log("OnSDKApi: " + apiFun + " -> " + resTxt);
		String objTxt = "";

		try {
			JSONObject sdkObj = new JSONObject();
			sdkObj.put("api", apiFun);
			sdkObj.put("ret", resTxt);
			objTxt = sdkObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unity receives {"api": apiFun, "ret": resTxt} on the GameObject and method saved by
		// _InitEntry.
		UnityPlayer.UnitySendMessage(msUnityGoName, msUnitySDKApiFun, objTxt);
	}

	private static void SetEntry(IEntryWrap entry) {
		// State is cleared before the null check, so passing null leaves no entry and channel 0.
		msEntry = null;
		mnChannel = 0;
		if (entry == null) {
			Log("SetEntry: entry is null!");
			return;
		}

		msEntry = entry;
		mnChannel = msEntry.GetChannel();
		Log("SetEntry! Channel = " + mnChannel);
	}

	@SuppressLint("NewApi")
	public static int _InitEntry(String goName, String apiFun) {
		String entryClass = GetMetaData(UnityPlayer.currentActivity,
				"Entry_Class");
		Log("_InitEntry: Entry_Class is " + entryClass);
		if (entryClass == null || entryClass.isEmpty()) {
			Log("_InitEntry: Entry_Class is null! AndroidManifest.xml");
			return 0;
		}

		try {
			Class<?> clazz = Class.forName(entryClass);
			IEntryWrap obj = (IEntryWrap) clazz.newInstance();
			// The instance kept is the one GetRealInstance returns, which may differ from the
			// reflected object.
			obj = obj.GetRealInstance();
			SetEntry(obj);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (msEntry == null) {
			Log("_InitEntry: msEntry is null!");
			return 0;
		}
		Log("_InitEntry: " + goName + "." + apiFun);
		msUnityGoName = goName;
		msUnitySDKApiFun = apiFun;
		// Returns the wrapper's channel on success; every failure path above returns 0.
		return mnChannel;
	}

	public static String _SDKApi(String apiFun, String paramTxt) {
		if (msEntry == null) {
			Log("_SDKApi: msEntry is null!");
			return null;
		}

		Log("_SDKApi: " + apiFun + " -> " + paramTxt);
		return msEntry.SDKApi(apiFun, paramTxt);
	}
}
