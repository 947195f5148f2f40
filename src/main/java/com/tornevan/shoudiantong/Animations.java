/*
 * Wraps one view and plays centred one-second scale animations on it: a grow from nothing to full
 * size, or a shrink that hides the view once it finishes.
 */
package com.tornevan.shoudiantong;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Animations {
	public View v;

	public Animations(View grid) {
		this.v = grid;
	}

	public void playScale_da() {
		// A pivot of 0.5 relative to the view itself keeps its centre fixed while both axes scale
		// from 0 to 1.
		ScaleAnimation scaAnimat = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaAnimat.setDuration(1000);
		v.startAnimation(scaAnimat);
	}

	public void playScale_xiao() {
		ScaleAnimation scaAnimat = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaAnimat.setDuration(1000);
		scaAnimat.setAnimationListener(new ScaleListener());
		v.startAnimation(scaAnimat);
	}

	public class ScaleListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Without this the view would be drawn at full size again after the shrink ends,
			// because the animation does not keep its end state.
			v.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}
}
