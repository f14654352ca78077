package com.velleza.kemothadmobutility;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton bridge that places a banner fragment into the Unity view hierarchy and forwards
 * interstitial events to the callback given to initAds.
 */
public class Init implements utilityListeners
{
    public static Init Instance;
    public static String TAG = "UnityKemothAdmob";
    private bannerFrag bannerInstance = null;
    private boolean haveBanner = false;

    private utilityListeners clbk;
    private Init()
    {

    }
    /**
     * Only the first call has any effect; later calls keep the first callback and app ID and do
     * not initialize MobileAds again.
     */
    public static void initAds(String appID, utilityListeners callback)
    {
        if (Instance == null)
        {
            Instance = new Init();
            Instance.clbk = callback;
            MobileAds.initialize(UnityPlayer.currentActivity, appID);
        }
    }

    //Banner Functions
    // <editor-fold desc="Banner Functions">
    public void showBanner()
    {
        // 'h' selects the bottom-centre banner slot in bannerFrag.
        showBanner('h');
    }
    public void showBanner(char bannerPos)
    {
        // haveBanner stays true until destroyBanner, so a second call cannot add a second banner
        // fragment.
        if (Instance != null && !haveBanner)
        {
            //Get UnityPlayer View
            ViewGroup rootView = UnityPlayer.currentActivity.findViewById(android.R.id.content);     //Get rootView
            // Returns the first non-ViewGroup leaf in a depth-first walk, which is taken to be the
            // Unity player view.
            View topMostView = getUnityPlayerView(rootView);     //Find UnityView

            //If UnityPlayer View is found
            if (topMostView != null)
            {
                ViewGroup leafParent = (ViewGroup) topMostView.getParent();     //Get parent

                //If parent is found
                if (leafParent != null)
                {
                    // The fragment container needs an ID, so the leaf's parent is given a fresh
                    // generated one on every call.
                    leafParent.setId(View.generateViewId()); //Set new ID to it
                    Bundle data = new Bundle(); //Create bundle
                    data.putChar("bannerPos", bannerPos);   //Put Char to it which will define banner position
                    bannerFrag baseFrag = new bannerFrag();    //Create a new one
                    baseFrag.setArguments(data);    //Set its argument from bundle we have
                    // commit() is asynchronous, so the fragment just created is kept rather than
                    // looked up by its tag, which finds nothing before the transaction runs.
                    UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(leafParent.getId(), baseFrag, bannerFrag.TAG).commit();
                    bannerInstance = baseFrag;
                    haveBanner = true;
                }
                else Log.d(TAG, "leafParent was null");
            }
            else Log.d(TAG, "topMostView is null");
        }
    }
    public void viewBanner()
    {
        if (bannerInstance != null) bannerInstance.viewBanner();
        else Log.e(TAG, "bannerInstanse is null");
    }
    public void hideBanner()
    {
        if (bannerInstance != null) bannerInstance.hideBanner();
        else Log.e(TAG, "bannerInstanse is null");
    }
    /**
     * Removing the fragment destroys its AdView, loading or not; bannerInstance keeps the removed
     * fragment, so viewBanner still reaches it afterwards.
     */
    public void destroyBanner()
    {
        if (bannerInstance != null)
        {
            bannerInstance.hideBanner();
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().remove(bannerInstance).commit();
            haveBanner = false;
        }
        else Log.e(TAG, "bannerInstance is null");
    }
    // </editor-fold>

    //Interstitial Functions
    // <editor-fold desc="Interstitial Functions">
    public void loadInterstitial()
    {
        // The first call only creates the fragment, which loads on its own; later calls reload
        // only once it is attached.
        initInterstitial.initIntrFrag(this);
    }
    public void showInterstitial()
    {
        // Throws if loadInterstitial was never called, because _instance is still null.
        initInterstitial._instance.showAd();
    }
    //Written on the UI thread and polled by the calling thread
    private volatile int adStatus = -1;
    public boolean intrLoaded()
    {
        // isLoaded must be read on the UI thread, so the calling thread posts the read and
        // busy-waits for the result.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                adStatus = (initInterstitial._instance.intAd.isLoaded() == true ? 1 : 0);
            }
        });
        while (adStatus == -1) ;
        int status = adStatus;
        // Reset so the next query waits for its own answer.
        adStatus = -1;
        return status == 1;
    }
    public boolean intrLoading()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                adStatus = (initInterstitial._instance.intAd.isLoading() == true ? 1 : 0);
            }
        });
        while (adStatus == -1) ;
        int status = adStatus;
        adStatus = -1;
        return status == 1;
    }
    // </editor-fold>

    //Helper
    //<editor-fold desc="Unity View Finder">
    private View getUnityPlayerView(View view)
    {
        // Leaves are returned as they are; an empty ViewGroup yields null and the search moves on
        // to the next sibling.
        if (view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) view;

            for (int i = 0; i < vg.getChildCount(); i++)
            {
                View chview = vg.getChildAt(i);
                View result = getUnityPlayerView(chview);
                if (result != null)
                {
                    return result;
                }
            }

            return null;
        }
        else
        {
            return view;
        }
    }
    //</editor-fold>

    //Interstitial Callback
    //<editor-fold desc="CallBack Get and Forward from Fragments">
    @Override
    public void onLoaded(boolean isRewarded)
    {
        if (clbk != null) clbk.onLoaded(isRewarded);
    }

    @Override
    public void onFailed(boolean isRewarded, int errorCode)
    {
        if (clbk != null) clbk.onFailed(isRewarded, errorCode);
    }

    @Override
    public void onOpened(boolean isRewarded)
    {
        if (clbk != null) clbk.onOpened(isRewarded);
    }

    @Override
    public void onClosed(boolean isRewarded)
    {
        if (clbk != null) clbk.onClosed(isRewarded);
    }

    @Override
    public void onLeft(boolean isRewarded)
    {
        if (clbk != null) clbk.onLeft(isRewarded);
    }
    //</editor-fold>
}
