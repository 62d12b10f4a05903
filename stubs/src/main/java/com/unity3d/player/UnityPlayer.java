// Stand-in for Unity's UnityPlayer: only the members the bridges call. Unity is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    /** The game's activity; UnityPlayerNativeActivity sets it in onCreate. */
    public static Activity currentActivity;

    /** Unity would call the method on the named game object; the stand-in logs what it is sent. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
