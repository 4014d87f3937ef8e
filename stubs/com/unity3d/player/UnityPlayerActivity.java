package com.unity3d.player;

/** Stand-in for Unity's activity (an engine, not rebuilt): a plain Activity. */
public class UnityPlayerActivity extends android.app.Activity {
}
