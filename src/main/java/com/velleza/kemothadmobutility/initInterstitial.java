/*
 * Keeps a single interstitial ad in a headless fragment shared through the static _instance. The
 * first initIntrFrag call creates the fragment, stores the listener and adds it with no view. Its
 * onCreate builds the InterstitialAd, forwards each AdListener event to the matching
 * utilityListeners method with isRewarded false, and starts the first load. Later calls reload
 * only once the fragment is attached, and showAd shows the ad on the UI thread only after it has
 * loaded.
 */
package com.velleza.kemothadmobutility;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class initInterstitial extends Fragment
{
    /**
     * Set once and never cleared here, so later initIntrFrag calls reuse this fragment and keep
     * its first listener.
     */
    public static initInterstitial _instance;
    public static String TAG = "InterstitialFrag";
    public InterstitialAd intAd;
    private utilityListeners listeners;
    /**
     * Set in onAttach; until then getActivity is not used, so reload and show requests made before
     * attachment are ignored.
     */
    private boolean isAttached = false;

    //Static function to initialize or use initialized one
    public static void initIntrFrag(utilityListeners uL)
    {
        if (_instance == null)
        {
            _instance = new initInterstitial();
            _instance.listeners = uL;
            // The commit runs asynchronously; intAd is created later, in onCreate, not by this
            // call.
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(_instance, TAG).commit();
        }
        else if (_instance.isAttached)
        {
            _instance.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Skips the request while a load is in flight, so repeated calls issue at most
                    // one load at a time.
                    if (_instance.intAd.isLoading() == false)
                            _instance.intAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Uses the Unity activity as context and takes the ad unit ID from string resources.
        intAd = new InterstitialAd(UnityPlayer.currentActivity);
        intAd.setAdUnitId(getString(R.string.interstitialID));
        intAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                if (listeners != null) listeners.onClosed(false);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                if (listeners != null) listeners.onFailed(false, errorCode);
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
                if (listeners != null) listeners.onLeft(false);
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                if (listeners != null) listeners.onLoaded(false);
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
                if (listeners != null) listeners.onOpened(false);
            }
        });
        // Loading here means the first initIntrFrag call both creates and loads; every later load
        // comes from initIntrFrag.
        intAd.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        isAttached = true;
    }
    public void showAd()
    {
        if (isAttached)
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Nothing is shown if the ad hasn't finished loading, and no callback reports that
                // case.
                if (intAd.isLoaded()) intAd.show();
            }
        });
    }
}
