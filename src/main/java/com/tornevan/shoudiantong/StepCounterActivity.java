package com.tornevan.shoudiantong;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Pedometer page. The step counter gives the total since the phone booted, so the first value
 * received is kept and the page shows the steps taken since it opened. Back returns to a new
 * MainActivity.
 */
public class StepCounterActivity extends Activity implements SensorEventListener {

	private SensorManager sensorManager;

	private TextView bushu_tv; // 步数显示

	private float kaishi_bushu = -1; // 打开页面时计步器的总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bushu_tv = new TextView(this);
		bushu_tv.setTextSize(40);
		bushu_tv.setText("步数：0");
		setContentView(bushu_tv);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (kaishi_bushu < 0) {
			kaishi_bushu = event.values[0];
		}
		bushu_tv.setText("步数：" + (int) (event.values[0] - kaishi_bushu));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
