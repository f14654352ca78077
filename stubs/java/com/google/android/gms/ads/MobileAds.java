// Stand-in for the Google Mobile Ads SDK's MobileAds: keeps the app ID that ad requests need.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    static String appId;

    public static void initialize(Context context, String applicationCode)
    {
        appId = applicationCode;
    }
}
