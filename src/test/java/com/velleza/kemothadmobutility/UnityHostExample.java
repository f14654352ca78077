package com.velleza.kemothadmobutility;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part, as the host that loads this library does, and prints what each call
 * did: mvn test -Dtest=UnityHostExample [-DappId=...] [-DbannerPos=a..i]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    // The game's activity: its content holds one leaf view, as the Unity player's does.
    static Activity startGame()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout game = new FrameLayout(activity);
        // One leaf view in the content frame, so a test can count it plus the banner layout as 2.
        game.addView(new View(activity));
        activity.setContentView(game);
        // Set before initAds, as in every test; Unity exposes its activity through this field.
        UnityPlayer.currentActivity = activity;
        return activity;
    }

    // The callback that the game's script hands to initAds: it prints and keeps each event.
    static class GameCallback implements utilityListeners
    {
        /**
         * Kept in arrival order; tests compare the whole list.
         */
        final List<String> events = new ArrayList<>();

        private void got(String event)
        {
            System.out.println("callback: " + event);
            events.add(event);
        }

        @Override
        public void onLoaded(boolean isRewarded)
        {
            got("loaded " + isRewarded);
        }

        @Override
        public void onFailed(boolean isRewarded, int errorCode)
        {
            got("failed " + isRewarded + " " + errorCode);
        }

        @Override
        public void onOpened(boolean isRewarded)
        {
            got("opened " + isRewarded);
        }

        @Override
        public void onClosed(boolean isRewarded)
        {
            got("closed " + isRewarded);
        }

        @Override
        public void onLeft(boolean isRewarded)
        {
            got("left " + isRewarded);
        }
    }

    // The id of the banner view that shows, or "none".
    static String shownBanner(Activity activity)
    {
        // Every banner view shares one parent, so one id finds them all; null means no banner
        // layout is in the activity.
        View anyBanner = activity.findViewById(R.id.bannerCenter);
        if (anyBanner == null) return "none";
        ViewGroup banners = (ViewGroup) anyBanner.getParent();
        for (int i = 0; i < banners.getChildCount(); i++)
        {
            View banner = banners.getChildAt(i);
            // First visible child wins; the tests expect at most one.
            if (banner.getVisibility() == View.VISIBLE) return activity.getResources().getResourceEntryName(banner.getId());
        }
        return "none";
    }

    // Runs the main looper, as the device would between the game's calls.
    private static void step(Activity activity, String call)
    {
        shadowOf(getMainLooper()).idle();
        System.out.println(call + " -> banner shown: " + shownBanner(activity));
    }

    @Test
    public void play()
    {
        ShadowLog.stream = System.out;
        Activity activity = startGame();
        // Used when -DappId is not given.
        Init.initAds(System.getProperty("appId", "ca-app-pub-3940256099942544~3347511713"), new GameCallback());
        String bannerPos = System.getProperty("bannerPos", "");
        // An empty -DbannerPos takes the default position; otherwise only its first letter counts,
        // so "bx" acts as 'b'.
        if (bannerPos.isEmpty()) Init.Instance.showBanner();
        else Init.Instance.showBanner(bannerPos.charAt(0));
        step(activity, "showBanner(" + bannerPos + ")");
        Init.Instance.hideBanner();
        step(activity, "hideBanner");
        Init.Instance.viewBanner();
        step(activity, "viewBanner");
        Init.Instance.destroyBanner();
        step(activity, "destroyBanner");
        Init.Instance.loadInterstitial();
        step(activity, "loadInterstitial");
        // Read after the load has run, since step idled the looper.
        System.out.println("intrLoaded: " + Init.Instance.intrLoaded() + ", intrLoading: " + Init.Instance.intrLoading());
        Init.Instance.showInterstitial();
        step(activity, "showInterstitial");
    }
}
