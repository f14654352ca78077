/*
 * Tests Init as the game's script drives it: it starts with an app ID and a callback, places
 * banners by letter code, and loads and shows interstitials, with each ad event reported to the
 * callback. Before each test, the static instances are cleared and a fresh game activity is
 * started. The main looper is then run, so that posted ad loads and view changes land before any
 * assert. The stub ad loader answers every load on that looper and fails with code 1 when the app
 * ID is empty, which is how the empty-ID tests force failures.
 */
package com.velleza.kemothadmobutility;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Drives Init as the game does, through UnityHostExample's host.
@RunWith(RobolectricTestRunner.class)
public class InitTest
{
    private Activity activity;
    /**
     * Keeps each event as text, such as "loaded false", so a test can compare the whole sequence
     * in order.
     */
    private final UnityHostExample.GameCallback game = new UnityHostExample.GameCallback();

    @Before
    public void startGame()
    {
        // Both instances are static, so without this an earlier test's Init and interstitial would
        // carry into the next one.
        Init.Instance = null;
        initInterstitial._instance = null;
        activity = UnityHostExample.startGame();
    }

    private void idle()
    {
        shadowOf(getMainLooper()).idle();
    }

    private String shown()
    {
        // Idles first so that banner changes posted to the main looper are applied before the
        // views are read.
        idle();
        return UnityHostExample.shownBanner(activity);
    }

    @Test
    public void showBannerShowsAtItsPosition()
    {
        Init.initAds("app", game);
        Init.Instance.showBanner();
        // With no letter, showBanner is expected at bottom center.
        assertEquals("bannerBottomCenter", shown());
    }

    @Test
    public void hideThenViewBanner()
    {
        Init.initAds("app", game);
        Init.Instance.showBanner('b');
        assertEquals("bannerTopCenter", shown());
        Init.Instance.hideBanner();
        assertEquals("none", shown());
        Init.Instance.viewBanner();
        assertEquals("bannerTopCenter", shown());
    }

    @Test
    public void destroyBannerThenShowAnother()
    {
        Init.initAds("app", game);
        Init.Instance.showBanner('a');
        shown();
        Init.Instance.destroyBanner();
        assertEquals("none", shown());
        Init.Instance.showBanner('i');
        assertEquals("bannerBottomRight", shown());
    }

    @Test
    public void secondShowBannerAddsNothing()
    {
        Init.initAds("app", game);
        Init.Instance.showBanner('a');
        Init.Instance.showBanner('c');
        assertEquals("bannerTopLeft", shown());
        // Banner, then its container, then the game's content layout: two children there are the
        // game's own leaf view plus one banner container, so the second show added none.
        ViewGroup unityParent = (ViewGroup) activity.findViewById(R.id.bannerTopLeft).getParent().getParent();
        assertEquals(2, unityParent.getChildCount());
    }

    @Test
    public void bannerCallsBeforeShowThrowNothing()
    {
        Init.initAds("app", game);
        Init.Instance.viewBanner();
        Init.Instance.hideBanner();
        Init.Instance.destroyBanner();
    }

    @Test
    public void failingBannerStaysHiddenUntilViewedAgain()
    {
        // An empty app ID makes the stub load fail, so the banner must stay hidden; the app ID set
        // below lets the reload from viewBanner succeed.
        Init.initAds("", game);
        Init.Instance.showBanner('e');
        assertEquals("none", shown());
        MobileAds.initialize(activity, "app");
        Init.Instance.viewBanner();
        assertEquals("bannerCenter", shown());
    }

    @Test
    public void loadInterstitialThenReload()
    {
        Init.initAds("app", game);
        Init.Instance.loadInterstitial();
        idle();
        assertTrue(Init.Instance.intrLoaded());
        assertFalse(Init.Instance.intrLoading());
        // Loading again over a loaded ad starts a fresh load, and each load reports "loaded
        // false", where false marks it as not rewarded.
        Init.Instance.loadInterstitial();
        assertTrue(Init.Instance.intrLoading());
        idle();
        assertEquals(asList("loaded false", "loaded false"), game.events);
    }

    @Test
    public void showLoadedInterstitialUsesItUp()
    {
        Init.initAds("app", game);
        Init.Instance.loadInterstitial();
        idle();
        Init.Instance.showInterstitial();
        idle();
        assertFalse(Init.Instance.intrLoaded());
        // The first show used the ad up, so this second show must add no events.
        Init.Instance.showInterstitial();
        idle();
        assertEquals(asList("loaded false", "opened false", "closed false"), game.events);
    }

    @Test
    public void failedInterstitialReachesCallback()
    {
        Init.initAds("", game);
        Init.Instance.loadInterstitial();
        idle();
        assertEquals(asList("failed false 1"), game.events);
    }

    @Test
    public void showInterstitialBeforeLoadedDoesNothing()
    {
        Init.initAds("app", game);
        idle();
        Init.Instance.loadInterstitial();
        Init.Instance.showInterstitial();
        // Runs only the first queued task rather than idling, and the assert below expects the
        // load still pending at that point.
        shadowOf(getMainLooper()).runOneTask();
        assertTrue(Init.Instance.intrLoading());
        Init.Instance.showInterstitial();
        idle();
        assertEquals(asList("loaded false"), game.events);
    }

    @Test
    public void secondInitAdsKeepsFirstCallback()
    {
        UnityHostExample.GameCallback later = new UnityHostExample.GameCallback();
        Init.initAds("app", game);
        // The load below still succeeds and reaches the first callback, so neither this empty app
        // ID nor the later callback took effect.
        Init.initAds("", later);
        Init.Instance.loadInterstitial();
        idle();
        assertEquals(asList("loaded false"), game.events);
        assertTrue(later.events.isEmpty());
    }
}
