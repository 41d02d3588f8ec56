/*
 * Bridges string-named calls from the game to the U8 SDK's user and payment plugins. The game
 * sends each call to SDKApi with JSON arguments. SDKInit must come first: it installs one listener
 * and then initialises the SDK on the Unity activity. That listener turns SDK callbacks into logs
 * and toasts, and after a successful token check it sends a JSON login result back through
 * SDKEntry.OnSDKApi. Every other command goes through the single instance from GetRealInstance.
 * Each one moves to the activity's UI thread, the SDK's main-thread runner, or both, before it
 * touches the plugins. All state is static and shared: the activity, the instance and the channel
 * id.
 */
package com.quanevia.sdk.u8sdkinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.quanevia.sdk.u8sdkinterface.sdkinterface.IEntryWrap;
import com.quanevia.sdk.u8sdkinterface.sdkinterface.SDKEntry;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class U8SDKEntry implements IEntryWrap {
    /**
     * Channel number returned by GetChannel; it is public and mutable, so any assignment changes
     * what the game sees.
     */
    public static int msChanlId = 2;
    /**
     * Created lazily by GetRealInstance. SDKApi dispatches every command except SDKInit through
     * it, so GetRealInstance must run before those commands.
     */
    public static U8SDKEntry instance = null;
    public static String accessToken = null;
    /**
     * Read once when the class is initialised, so it keeps the Unity activity that was current at
     * that moment; every UI-thread hop and toast below uses it.
     */
    public static Activity m_curActivity = UnityPlayer.currentActivity;
    public static String U8SDKTag = "U8SDKTag";

	public static void InitSDK(JSONObject args) {
        String orientation = "";
        String channelID = "";
        String GameName = "";
        SDKEntry.Log("InitSDK: " + orientation + " -> " + channelID + " -> " + GameName);
        
        try {
        	// The listener is installed before init and onCreate are called, so it is already in
        	// place when they run.
        	U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
    			
    			@Override
    			public void onSwitchAccount(final String result) {
    				// Both switch-account callbacks post empty runnables, so account switches have
    				// no effect here.
    				m_curActivity.runOnUiThread(new Runnable(){
    					@Override
    					public void run() {
    					}
    				});
    			}
    			
    			@Override
    			public void onSwitchAccount() {
    				m_curActivity.runOnUiThread(new Runnable(){
    					@Override
    					public void run() {
    					}
    				});
    			}
    			
    			@Override
    			public void onResult(final int code, final String msg) {
    				// The result code is switched on inside the SDK's main-thread runner. Known
    				// codes log a fixed message and most also show a toast; for example, code 5
    				// logs and shows the login failure toast, while code 4 only logs.
    				U8SDK.getInstance().runOnMainThread(new Runnable() {

    					@Override
    					public void run() {
    						switch (code) {
    						case 1:
    							Log.d(U8SDKTag,"初始化成功");
    							Toast.makeText(m_curActivity, "初始化成功", Toast.LENGTH_SHORT).show();
    							break;
    						case 2:
    							Log.d(U8SDKTag,"初始化失败");
    							Toast.makeText(m_curActivity, "初始化失败", Toast.LENGTH_SHORT).show();
    							break;
    						case 4:
    							Log.d(U8SDKTag,"仅仅是SDK客户端登录成功");
    							break;
    						case 5:
    							Log.d(U8SDKTag,"仅仅是SDK客户端登录失败");
    							Toast.makeText(m_curActivity, "登录失败", Toast.LENGTH_SHORT).show();
    							break;
    						case 8:
    							Log.d(U8SDKTag,"退出账号成功,这只是我抽象层告诉你的,无实际作用，具体在onLogout回调里面处理返回游戏主页面");
    							Toast.makeText(m_curActivity, "退出账号成功", Toast.LENGTH_SHORT).show();
    							
    							break;
    						case 9:
    							Log.d(U8SDKTag,"退出账号失败,这只是我抽象层告诉你的,无实际作用，收到这回调不做处理");
    							Toast.makeText(m_curActivity, "退出账号失败", Toast.LENGTH_SHORT).show();
    							break;
    						case 23:
    							Toast.makeText(m_curActivity, "分享成功", Toast.LENGTH_SHORT).show();
    							break;
    						case 24:
    							Toast.makeText(m_curActivity, "分享失败", Toast.LENGTH_SHORT).show();
    							break;
    						
    						// Any code without a case, for example 3, lands here and shows the
    						// SDK-supplied message msg as a toast.
    						default:
    							Toast.makeText(m_curActivity, msg, Toast.LENGTH_SHORT).show();
    							Log.d(U8SDKTag, "message=" + msg);
    						}
    						
    						
    					}
    				});
    			}
    			
    			@Override
    			public void onPayResult(final PayResult result) {
    				// Pay results are only logged on the UI thread; nothing is forwarded to the
    				// game.
    				m_curActivity.runOnUiThread(new Runnable(){
    					@Override
    					public void run() {
    						Log.d(U8SDKTag, "客户端收到支付回调" + result.toString());
    					}
    				});
    			}
    			
    			@Override
    			public void onLogout() {
    				// Only logs and shows a toast; nothing is sent to the game through SDKEntry.
    				m_curActivity.runOnUiThread(new Runnable(){
    					@Override
    					public void run() {
    						Log.d(U8SDKTag,"个人中心退出帐号成功");
    						Toast.makeText(m_curActivity, "个人中心退出帐号成功", Toast.LENGTH_SHORT).show();
    					}
    				});
    			}
    			
    			@Override
    			public void onLoginResult(String result) {
    				Log.d(U8SDKTag, "onLoginResult=" + result);
    			}
    			
    			@Override
    			public void onInitResult(InitResult result) {
 				
    				Log.d(U8SDKTag,"SDK初始化:" + result.toString());
    			}
    			
    			// token验证回调
    			@Override
    			public void onAuthResult(final UToken result) {
    				
    				m_curActivity.runOnUiThread(new Runnable() {
    					
    					@Override
    					public void run() {
    						// Only a successful token check produces a game-side login. The JSON
    						// carries the user and SDK identities, the token, the extension and
    						// the current channel.
    						if (result.isSuc()) {
    							Log.d(U8SDKTag,"\u947e\u5cf0\u5f47Token\u93b4\u612c\u59db");
    							
    							// 成功，返回给游戏JSON数据
                                JSONObject resultJson = new JSONObject();
                                try {
                                    resultJson.put("userID", result.getUserID());
                                    resultJson.put("sdkUserID", result.getSdkUserID());
                                    resultJson.put("username", result.getUsername());
                                    resultJson.put("sdkUsername", result.getSdkUsername());
                                    resultJson.put("token", result.getToken());
                                    resultJson.put("extension", result.getExtension());
                                    resultJson.put("channel", U8SDK.getInstance().getCurrChannel());
                                } catch (JSONException e) {
                                    Log.e(U8SDKTag, "auth result json put error ");
                                    e.printStackTrace();
                                }
                                // Reports back under the same "SDKLogin" name that the game uses
                                // to request login.
                                SDKEntry.OnSDKApi("SDKLogin", resultJson.toString());
    						} else {
		    					Toast.makeText(m_curActivity, "获取Token失败", Toast.LENGTH_SHORT).show();
		    					Log.d(U8SDKTag, "获取Token失败");
    						}
    					}
    				});
    			}
    		});
    		
    		// init and onCreate run in this order, on the thread that called SDKInit.
    		U8SDK.getInstance().init(m_curActivity);
    		U8SDK.getInstance().onCreate();
        } catch (Exception e) {
        	Toast.makeText(m_curActivity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public IEntryWrap GetRealInstance() {
        // The first call creates the shared instance; later calls return that same object.
        if (instance == null) {
            instance = new U8SDKEntry();
        }
        return instance;
    }

    @Override
    public int GetChannel() {
        return msChanlId;
    }

    @Override
    public String SDKApi(String name, String inputArgs) {
    	try{
    		// inputArgs is parsed before the name is checked, so every command, even SDKLogin
    		// which ignores its arguments, needs a valid JSON string. On a parse failure the stack
    		// trace is printed and nothing runs.
    		JSONObject obj = new JSONObject(inputArgs);
    		// Names are compared exactly and case-sensitively; an unknown name does nothing.
    		if(name.equals("SDKInit")){
    			InitSDK(obj);
    		}else if (name.equals("SDKExit")) {
    			instance.Exit();
    		}else if (name.equals("SDKLogin")) {
    			instance.LoginSDK();
    		}else if (name.equals("SDKLogout")) {
    			instance.Logout();
    		}else if (name.equals("SDKSwitch")) {
    			// 不做处理
    		}else if (name.equals("SDKPay")) {
    			instance.Pay(obj);
    		}else if (name.equals("SDKSubmitExtraData")) {
    			instance.SubmitData(obj);
    		}else if (name.equals("SDKGetToken")) {
    			// 不做处理
    		}
    	}catch ( JSONException e){
    		e.printStackTrace();
    	}
        
        // Always returns null; login data reaches the game from onAuthResult through
        // SDKEntry.OnSDKApi.
        return null;
    }
    
    public void SubmitData(final JSONObject data) {
    	// The UserExtraData is built and submitted on the UI thread. The keys are case-sensitive,
    	// and one of them is spelled with a capital letter, RoleLevelUpTime.
    	m_curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final UserExtraData extraData = new UserExtraData();
	    		try {
					extraData.setDataType(data.getInt("dataType"));
					int roleBalance = data.getInt("moneyNum");
		    		// A moneyNum of zero or less is not set and keeps the UserExtraData default;
		    		// for example, 0 skips the setter and 150 sets 150.
		    		if (roleBalance > 0) {
		    			extraData.setMoneyNum(roleBalance);
		    		}
					extraData.setRoleID(data.getString("roleID"));
		    		extraData.setServerID(data.getInt("serverID"));
		    		extraData.setRoleLevel(data.getString("roleLevel"));
		    		extraData.setServerName(data.getString("serverName"));
		    		extraData.setRoleName(data.getString("roleName"));
		    		extraData.setRoleCreateTime(data.getLong("roleCreateTime"));
		    		extraData.setRoleLevelUpTime(data.getLong("RoleLevelUpTime"));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
	    		U8User.getInstance().submitExtraData(extraData);
			}
		});
	}
    
    private void Pay(final JSONObject data) {
    	// Moves to the UI thread, then to the SDK's main-thread runner, and only there builds
    	// PayParams and calls the pay plugin.
    	m_curActivity.runOnUiThread(new Runnable() {
    		
				@Override
				public void run() {
					Log.e("UniSDK", "Get Order Success");
					U8SDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							PayParams params = new PayParams();
		    				
		    				try {
		    					params.setBuyNum(data.getInt("buyNum"));
			    				int coinNum = data.getInt("coinNum");
	    						// A coinNum of zero or less leaves the coin count unset.
	    						if (coinNum > 0) {
	    							params.setCoinNum(coinNum);
	    						}
	    						params.setExtension(data.getString("extension"));
	    						params.setPrice(data.getInt("price"));
	    						params.setProductId(data.getString("productId"));
	    						params.setProductName(data.getString("productName"));
	    						params.setProductDesc(data.getString("productDesc"));
	    						params.setRoleId(data.getString("roleId"));
	    						
	    						params.setOrderID(data.getString("orderId"));
	    						String vip = data.getString("vip");
	    						// An empty vip value skips setVip, but the key must still exist or
	    						// the whole payment is aborted.
	    						if (vip.length() > 0) {
	    							params.setVip(vip);
	    						}
	    						
	    						// roleLevel is read as an int here but as a string in SubmitData.
	    						// The keys here are also spelled roleId and serverId, not roleID
	    						// and serverID.
	    						params.setRoleLevel(data.getInt("roleLevel"));
	    						params.setServerId(data.getString("serverId"));
	    						params.setRoleName(data.getString("roleName"));
		    				}
		    				catch (JSONException e) {
		    					e.printStackTrace();
		    					return;
		    				}
		    				
		    				// 发起充值
		    				U8Pay.getInstance().pay(params);
						}
					});
				}
			});
    }
    
    
    public void Exit() {
    	// Runs on the UI thread because the fallback path builds and shows an AlertDialog.
    	m_curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 有退出回调的情况
		    	if (isSupportExit()) {
		    		// When the plugin supports exit, its exit is called on the SDK's main-thread
		    		// runner and no dialog is shown.
		    		U8SDK.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							// 在退出的时候，调用exit方法
				    		U8User.getInstance().exit();
						}
		    			
		    		});
		    	}
		    	// 没有退出回调需要自己实现
		    	else
		    	{
		    		// 无回调，需要开发者自己实现退出框方法
    				AlertDialog.Builder builder = new AlertDialog.Builder(m_curActivity);
    				builder.setTitle("退出确认");
    				builder.setMessage("主公，现在还早，要不要再玩一会？");
    				builder.setCancelable(true);
    				// The positive button only dismisses the dialog; the neutral button closes the
    				// game.
    				builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
    					
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    					}
    				});
    				builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
    					
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						// finish closes the activity first, then System.exit(0) ends the whole
    						// process.
    						m_curActivity.finish();
    			    		System.exit(0);
    					}
    				});
    				builder.show();
		    	}
			}
		});
    }
    
    public boolean isSupportExit() {
    	// The plugin is queried on every Exit call; the result is not cached.
    	return U8User.getInstance().isSupport("exit");
    }
    
    
    public void LoginSDK()
    {
    	// Nothing is returned here; the game-facing SDKLogin result is sent later from
    	// onAuthResult in the listener that InitSDK installed.
    	U8SDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				U8User.getInstance().login();
			}
			
		});
    }
    
    public void Logout() {
        // When the plugin does not support logout, this call does nothing at all.
        m_curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SDK支持注销时才调用注销
                if (U8User.getInstance().isSupport("logout")) {
                    U8SDK.getInstance().runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            U8User.getInstance().logout();
                        }

                    });
                }
            }
        });
    }
}
