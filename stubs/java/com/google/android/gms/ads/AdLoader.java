// Stand-in part of the Google Mobile Ads SDK: one ad's loads, each answered later on the main looper.
// A load fails with ERROR_CODE_INVALID_REQUEST when the app ID or the ad unit ID is empty.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

class AdLoader implements Runnable
{
    private final Handler main = new Handler(Looper.getMainLooper());
    String adUnitId;
    AdListener listener;
    boolean loading;
    boolean loaded;

    void load()
    {
        loading = true;
        loaded = false;
        main.post(this);
    }

    void cancel()
    {
        main.removeCallbacks(this);
        loading = false;
        loaded = false;
    }

    @Override
    public void run()
    {
        loading = false;
        loaded = !TextUtils.isEmpty(MobileAds.appId) && !TextUtils.isEmpty(adUnitId);
        if (listener == null) return;
        if (loaded) listener.onAdLoaded();
        else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
    }
}
