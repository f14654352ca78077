// Stand-in for the Google Mobile Ads SDK's InterstitialAd: a shown ad opens and, with no one to look
// at it, closes at once; it is then used up until the next load.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private final AdLoader loader = new AdLoader();

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        loader.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        loader.listener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        // No ad unit ID: the SDK throws, this stub fails the load.
        loader.load();
    }

    public boolean isLoading()
    {
        return loader.loading;
    }

    public boolean isLoaded()
    {
        return loader.loaded;
    }

    public void show()
    {
        if (!loader.loaded) return;
        loader.loaded = false;
        loader.listener.onAdOpened();
        loader.listener.onAdClosed();
    }
}
