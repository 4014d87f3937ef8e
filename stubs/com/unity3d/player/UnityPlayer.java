package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player (an engine, not rebuilt): logs each message that would reach the game. */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
