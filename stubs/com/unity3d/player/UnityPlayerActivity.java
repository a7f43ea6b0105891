package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity player's activity, which a game's own build brings; the player's
 * renderer is not rebuilt here, so this is a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
