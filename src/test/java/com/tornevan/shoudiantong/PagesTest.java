/*
 * Runs each page that the mode menu opens, starting from a real MainActivity. open picks the item
 * through MainActivityTest.choose, checks that MainActivity finishes and starts the expected page,
 * then builds that page from the very intent it sent. Each test feeds the page its input (sensor
 * events, a drawing surface, clicks or lifecycle steps) and ends by checking, through
 * assertReturnsToMain, that the page finishes and starts MainActivity again. Menu positions 2, 3
 * and 4 lead to the pedometer, alarm and screen light pages.
 */
package com.tornevan.shoudiantong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tornevan.shoudiantongxin.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The pages that the mode menu opens: pedometer, alarm and screen light. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

	/** Picks a menu item on a started MainActivity and starts the page that it opens. */
	static <T extends Activity> ActivityController<T> open(Class<T> page, int item) {
		// setup() runs create, start and resume, so the mode grid and its click handling exist
		// before choose clicks them.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.choose(main, item);
		assertTrue(main.isFinishing());
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// can be read only once.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(page.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(page, next).setup();
	}

	static void back(Activity page) {
		// Only the key-down is sent, since the pages act in onKeyDown.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void assertReturnsToMain(Activity page) {
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void pedometerShowsStepsSinceItOpened() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		// The counter must be added before the page resumes, or its registration finds no step
		// counter sensor.
		shadowOf(sensors).addSensor(counter);
		StepCounterActivity page = open(StepCounterActivity.class, 2).get();
		// The first event's 5000 becomes the page's starting total; the second gives 5007 - 5000 =
		// 7 steps.
		for (float total : new float[] { 5000, 5007 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(counter, new float[] { total }).build());
		}
		TextView steps = (TextView) ((ViewGroup) page.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals("步数：7", steps.getText().toString());
		back(page);
		assertReturnsToMain(page);
	}

	@Test
	public void alarmFlashesAndSoundsUntilBack() throws Exception {
		// Gives the shadow player a 2000 ms clip for the alarm sound's resource URI, so the page
		// can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://com.tornevan.shoudiantongxin/" + R.raw.jingche),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		BaoJing page = open(BaoJing.class, 3).get();
		BaoJing.baojing view = (BaoJing.baojing) ((ViewGroup) page
				.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric's holder gives no canvas: this one draws into a bitmap and keeps each frame.
		Bitmap screen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		List<Integer> frames = new CopyOnWriteArrayList<>();
		ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				frames.add(screen.getPixel(0, 0));
			}
		};
		// The view draws through its own holder field, so the fake holder goes there before
		// surfaceCreated starts drawing.
		ReflectionHelpers.setField(view, "sfhd", holder);
		view.surfaceCreated(holder);
		// Drawing runs on another thread: this waits up to 100 x 50 ms = 5 s for six frames, and
		// the copy-on-write list lets that thread add while the test reads.
		for (int wait = 0; wait < 100 && frames.size() < 6; wait++) {
			Thread.sleep(50);
		}
		view.surfaceDestroyed(holder);
		// Gives the drawing thread time to stop before the frames are compared.
		Thread.sleep(300);
		// Pixel (0,0) is read after each posted frame, so this is the flash order of the first six
		// frames.
		assertEquals(Arrays.asList(Color.RED, Color.BLACK, Color.RED, Color.BLUE,
				Color.BLACK, Color.BLUE), frames.subList(0, 6));
		int shown = frames.size();
		view.surfaceCreated(holder); // back from the background: it flashes again
		// Waits, up to 5 s again, until at least one new frame shows that drawing restarted.
		for (int wait = 0; wait < 100 && frames.size() == shown; wait++) {
			Thread.sleep(50);
		}
		view.surfaceDestroyed(holder);
		assertTrue(frames.size() > shown);
		MediaPlayer sound = ReflectionHelpers.getField(page, "mp");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
		back(page);
		// Back must stop the sound, not just leave it playing behind MainActivity.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(sound).getState());
		assertReturnsToMain(page);
	}

	@Test
	public void screenLightSetsColourAndBrightness() {
		Pingmu page = open(Pingmu.class, 4).get();
		ViewGroup relative = page.findViewById(R.id.relative);
		assertEquals(Color.WHITE, ((ColorDrawable) relative.getBackground()).getColor());
		page.findViewById(R.id.hong_bt).performClick();
		assertEquals(Color.RED, ((ColorDrawable) relative.getBackground()).getColor());
		SeekBar slider = page.findViewById(R.id.liangdu_seekBar);
		// Progress 10 must give full brightness 1.0, and progress 0 a floor of 0.3.
		slider.setProgress(10);
		assertEquals(1.0f, page.getWindow().getAttributes().screenBrightness, 0.001f);
		slider.setProgress(0);
		assertEquals(0.3f, page.getWindow().getAttributes().screenBrightness, 0.001f);
		page.findViewById(R.id.dianyuan_bt).performClick();
		assertReturnsToMain(page);
	}

	@Test
	public void screenLightEndsWhenLeftAndBackReturns() {
		ActivityController<Pingmu> controller = open(Pingmu.class, 4);
		// Pausing and stopping alone must finish the page; a later back still starts MainActivity.
		controller.pause().stop();
		assertTrue(controller.get().isFinishing());
		back(controller.get());
		assertReturnsToMain(controller.get());
	}
}
