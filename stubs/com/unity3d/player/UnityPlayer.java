package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player, the engine that hosts this plug-in and can't be had here. It keeps
 * the game's current Activity, and logs each message sent to a GameObject as one line
 * "gameObject.method(message)" under the tag "Unity", where Unity would deliver it.
 */
public class UnityPlayer {
  public static Activity currentActivity;

  public static void UnitySendMessage(String pGameObject, String pMethod, String pMessage) {
    Log.i("Unity", pGameObject + "." + pMethod + "(" + pMessage + ")");
  }
}
