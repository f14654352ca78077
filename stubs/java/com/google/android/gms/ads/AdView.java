// Stand-in for the Google Mobile Ads SDK's AdView: a banner that takes its ad unit ID from the layout
// and, loaded, draws as one solid box; once destroyed it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    private final AdLoader loader = new AdLoader();
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        int unitId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "adUnitId", 0);
        loader.adUnitId = unitId == 0 ? null : context.getString(unitId);
        setBackgroundColor(0xFF2E7D32);
    }

    public void setAdListener(AdListener adListener)
    {
        loader.listener = adListener;
    }

    public boolean isLoading()
    {
        return loader.loading;
    }

    public void loadAd(AdRequest request)
    {
        if (!destroyed) loader.load();
    }

    public void destroy()
    {
        loader.cancel();
        destroyed = true;
    }
}
