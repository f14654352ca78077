/*
 * Hosts one banner ad in a fragment that Init adds beside the Unity view. The "bannerPos" argument
 * picks which AdView of the inflated layout is used, and a load starts as soon as the view is
 * created. A loaded ad is made visible, hideBanner only hides it, and viewBanner requests a new ad
 * while it is hidden. Failed loads call viewBanner again, up to five times in a row.
 */
package com.velleza.kemothadmobutility;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class bannerFrag extends Fragment
{
    public static String TAG = "bannerFrag";
    private AdView adView;
    /**
     * Counts retries after consecutive failed loads; a successful load resets it to zero.
     */
    private int bnrLoadTry = 0;

    public bannerFrag()
    {
        //Required empty public constructor
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.banner_lyt, container, false);
        int bnrViewID = 0;
        // Letters 'a' to 'i' map row by row to the nine positions, from top-left to bottom-right;
        // Init's default 'h' selects bottom center.
        switch (getArguments().getChar("bannerPos"))
        {
            case 'a':
                bnrViewID = R.id.bannerTopLeft;
                break;
            case 'b':
                bnrViewID = R.id.bannerTopCenter;
                break;
            case 'c':
                bnrViewID = R.id.bannerTopRight;
                break;
            case 'd':
                bnrViewID = R.id.bannerMiddleLeft;
                break;
            case 'e':
                bnrViewID = R.id.bannerCenter;
                break;
            case 'f':
                bnrViewID = R.id.bannerMiddleRight;
                break;
            case 'g':
                bnrViewID = R.id.bannerBottomLeft;
                break;
            case 'h':
                bnrViewID = R.id.bannerBottomCenter;
                break;
            case 'i':
                bnrViewID = R.id.bannerBottomRight;
                break;
        }
        // Kept as a field because the listener, viewBanner, hideBanner and onDestroyView all act
        // on this one AdView.
        adView = rootView.findViewById(bnrViewID);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                bnrLoadTry = 0;
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                // Example: five failures in a row run retries with bnrLoadTry at 0 through 4,
                // leaving it at 5, so a sixth failure starts no retry until a load succeeds.
                if (bnrLoadTry < 5)
                {
                    viewBanner();
                    bnrLoadTry++;
                }
            }
        });
        viewBanner();
        return rootView;
    }
    public void viewBanner()
    {
        // A request is sent only while the ad is hidden and idle, so calls on a shown banner or
        // during a load do nothing; it becomes visible only when onAdLoaded fires.
        if (adView.getVisibility() == View.GONE && adView.isLoading() == false)
        {
            AdRequest req = new AdRequest.Builder().build();
            adView.loadAd(req);
        }
    }
    public void hideBanner()
    {
        if (adView.getVisibility() == View.VISIBLE)
        {
            // The AdView is kept for later viewBanner calls, so it is destroyed only with the view.
            adView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the AdView when the fragment's view goes away, as happens after
        // Init.destroyBanner removes the fragment.
        adView.destroy();
    }
}
