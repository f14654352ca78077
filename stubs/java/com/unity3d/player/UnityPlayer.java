// Stand-in for the Unity engine's UnityPlayer: the game's host sets the activity that the library uses.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
    public static Activity currentActivity;
}
