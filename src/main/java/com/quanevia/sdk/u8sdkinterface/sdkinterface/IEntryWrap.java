/*
 * Contract for a channel SDK wrapper that SDKEntry loads by reflection: GetRealInstance supplies
 * the object actually stored, GetChannel gives its channel number, and SDKApi handles calls named
 * by the constants here.
 */
package com.quanevia.sdk.u8sdkinterface.sdkinterface;

public interface IEntryWrap {
	public static final String SDKGetToken = "SDKGetToken";
	public static final String SDKInit = "SDKInit";
	public static final String SDKExit = "SDKExit";
	public static final String SDKSwitch = "SDKSwitch";
	public static final String SDKLogin = "SDKLogin";
	public static final String SDKLogout = "SDKLogout";
	public static final String SDKPay = "SDKPay";
	public static final String SDKSubmitExtraData = "SDKSubmitExtraData";
	public static final String SDKShowAccountCenter = "SDKShowAccountCenter";
	public static final String SDKTest = "SDKTest";

	public int GetChannel();

	public IEntryWrap GetRealInstance();

	public String SDKApi(String apiFun, String paramTxt);

}
