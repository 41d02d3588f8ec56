/*
 * Stand-in for the Unity engine's UnityPlayer: holds the game's current activity and, instead of
 * delivering a message to a game object, logs it so that a run can read what the game receives.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + " <- " + message);
    }
}
