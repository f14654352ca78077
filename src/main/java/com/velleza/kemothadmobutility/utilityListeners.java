/*
 * Ad lifecycle events forwarded to a caller, each with an isRewarded flag.
 */
package com.velleza.kemothadmobutility;

public interface utilityListeners
{
    void onLoaded(boolean isRewarded);
    void onFailed(boolean isRewarded, int errorCode);
    void onOpened(boolean isRewarded);
    void onClosed(boolean isRewarded);
    void onLeft(boolean isRewarded);
}
