/*
 * Helper around an ad SDK: MainActivity creates it with new and passes its own Activity as the
 * context. One method adds a banner to a given layout, another loads an interstitial and shows it
 * as soon as it arrives, and two destroy methods release whichever of them was created.
 */
package com.tornevan.shoudiantong;

import android.app.Activity;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

public class GuangGao extends Activity {

	public BannerView banner;

	InterstitialAD interstitialAD;

	private final String AppID = "YOUR_APP_ID";

	private final String BannerView_posID = "YOUR_BANNER_POS_ID";

	private final String InterstitialAD_posID = "YOUR_INTERSTITIAL_POS_ID";


	public void showBannerView(LinearLayout ad, Activity context) {
		banner = new BannerView(context, ADSize.BANNER, AppID,
				BannerView_posID);
		ad.addView(banner);
		banner.setShowClose(true);
		banner.setRefresh(30);
		banner.loadAD();
	}

	public void loadInterstitialAD(Activity context) {
		interstitialAD = new InterstitialAD(context, AppID,InterstitialAD_posID);
		interstitialAD.loadAD();
		// onADReceive calls show straight away, so loading an interstitial also displays it.
		interstitialAD.setADListener(new InterstitialADListener() {

			@Override
			public void onNoAD(int errorCode) {

			}

			@Override
			public void onADReceive() {
				interstitialAD.show();
			}

			@Override
			public void onADOpened() {

			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADExposure() {

			}

			@Override
			public void onADClosed() {

			}

			@Override
			public void onADClicked() {

			}
		});

	}

	public void showInterstitialAD(Activity context) {
	
	}

	/**
	 * The null checks let both destroy methods run even if the matching show or load method never
	 * ran.
	 */
	public void DestroyBanner() {
		if (banner != null) {
			banner.destroy();
		}
	}

	public void DestroyInterstitialAD() {
		if (interstitialAD != null) {
			interstitialAD.destory();
		}
	}
}
