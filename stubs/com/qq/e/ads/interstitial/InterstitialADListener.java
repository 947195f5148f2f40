// Stand-in for the ad SDK's interstitial callbacks (stubs/, see README).
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
    void onNoAD(int errorCode);

    void onADReceive();

    void onADOpened();

    void onADLeftApplication();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
