package com.tornevan.shoudiantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.BannerView;
import com.tornevan.shoudiantongxin.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The torch screen: start, torch, mode menu, steady light, SOS, exit and clean-up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Times of one SOS cycle in ms: on for the even steps, off for the odd ones. */
	static final int[] SOS = { 300, 300, 300, 300, 300, 900, 900, 300, 900,
			300, 900, 900, 300, 300, 300, 300, 300, 2100 };

	final ActivityController<MainActivity> controller = Robolectric
			.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Lets the redraw that a click asks for run, as frames wait for the clock once a mode is
	 * picked: until it has, Robolectric runs what falls due in the next idle only at its end.
	 */
	static void frame() {
		idle(20);
	}

	static void idleUntil(long time) {
		idle(Math.max(0, time - SystemClock.uptimeMillis()));
	}

	Camera camera() {
		return ReflectionHelpers.getField(activity, "mCamera");
	}

	boolean lit() {
		return camera() != null
				&& "torch".equals(camera().getParameters().getFlashMode());
	}

	int background(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Opens the mode menu, unless it is open, lets it grow, picks one of its five items and lets
	 * the redraw run. Returns the time of the pick. From the pick on, frames wait for the clock:
	 * otherwise Robolectric moves the clock by a frame whenever a click redraws a view.
	 */
	static long choose(MainActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.grid);
		if (grid.getVisibility() != View.VISIBLE) {
			activity.findViewById(R.id.set_bt).performClick();
			idle(0);
		}
		ShadowChoreographer.setPaused(true);
		long time = SystemClock.uptimeMillis();
		grid.performItemClick(null, position, position);
		frame();
		return time;
	}

	@Test
	public void startShowsTheLightOffAndABanner() {
		LinearLayout ad = activity.findViewById(R.id.ad_layout);
		assertTrue(ad.getChildAt(0) instanceof BannerView);
		assertEquals(R.drawable.sd_guan, background(R.id.led_bt));
	}

	@Test
	public void lightButtonTurnsTheTorchOnAndOff() {
		activity.findViewById(R.id.led_bt).performClick();
		assertTrue(lit());
		assertEquals(R.drawable.sd_kai, background(R.id.led_bt));
		Camera camera = camera();
		activity.findViewById(R.id.led_bt).performClick();
		assertTrue(shadowOf(camera).isReleased());
		assertNull(camera());
		assertEquals(R.drawable.sd_guan, background(R.id.led_bt));
	}

	@Test
	public void settingsButtonShowsAndHidesTheFiveModes() {
		GridView grid = activity.findViewById(R.id.grid);
		assertEquals(View.INVISIBLE, grid.getVisibility());
		activity.findViewById(R.id.set_bt).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(5, grid.getAdapter().getCount());
		activity.findViewById(R.id.set_bt).performClick();
		idle(1100);
		assertEquals(View.INVISIBLE, grid.getVisibility());
	}

	/**
	 * Follows one whole SOS cycle and the first step of the next, 50 ms after start. Returns the
	 * time of the step after those.
	 */
	long assertBlinks(long start) {
		long time = start + 50;
		for (int step = 0; step <= SOS.length; step++) {
			boolean on = step % 2 == 0;
			idleUntil(time - 1);
			assertEquals("before step " + step, !on, lit());
			idleUntil(time);
			assertEquals("step " + step, on, lit());
			time += SOS[step % SOS.length];
		}
		return time;
	}

	@Test
	public void sosBlinksTheSosPatternUntilTheLightButtonStopsIt() {
		long start = choose(activity, 1);
		assertEquals(R.drawable.sd_kai, background(R.id.led_bt));
		long next = assertBlinks(start);
		activity.findViewById(R.id.led_bt).performClick();
		frame();
		idleUntil(next + SOS[1]);
		assertNull(camera());
		assertEquals(R.drawable.sd_guan, background(R.id.led_bt));
	}

	@Test
	public void sosChosenWithTheSteadyTorchOnBlinksOnce() {
		activity.findViewById(R.id.led_bt).performClick();
		long start = choose(activity, 1);
		assertFalse(lit());
		choose(activity, 1); // again while it blinks: no second chain of steps
		assertBlinks(start);
	}

	@Test
	public void steadyLightStopsSos() {
		long start = choose(activity, 1);
		idleUntil(start + 50 + SOS[0]);
		assertFalse(lit());
		choose(activity, 0);
		assertTrue(lit());
		idleUntil(start + 50 + SOS[0] + SOS[1] + SOS[2]);
		assertTrue(lit());
	}

	@Test
	public void backAsksBeforeLeaving() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void destroyTurnsTheTorchOffAndEndsSos() {
		long start = choose(activity, 1);
		idleUntil(start + 50);
		Camera camera = camera();
		controller.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
		idleUntil(start + 50 + SOS[0] + SOS[1]);
		assertNull(camera());
	}
}
