// Stand-in for the ad SDK's interstitial ad (stubs/, see README): it serves no ads, so no
// listener call ever says one was received or shown.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void loadAD() {
    }

    public void setADListener(InterstitialADListener listener) {
    }

    public void show() {
    }

    public void destory() {
    }
}
