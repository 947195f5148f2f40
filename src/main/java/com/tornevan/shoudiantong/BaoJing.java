/*
 * Full-screen activity that keeps repainting the whole screen in a cycle of colours while playing
 * a raw sound resource. The nested SurfaceView creates the MediaPlayer in its constructor, starts
 * a drawing thread when its surface is created and clears loop when the surface is destroyed. Each
 * pass of that thread sleeps 150 ms, paints one colour and calls start on the player. The Back key
 * starts MainActivity again, finishes this activity and stops the player.
 */
package com.tornevan.shoudiantong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tornevan.shoudiantongxin.R;

public class BaoJing extends Activity {

	private MediaPlayer mp;
	public DisplayMetrics dm;
	public int pingmu_width;
	public int pingmu_height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baojing bj = new baojing(this);
		setContentView(bj);
		// The screen size read here sets the rectangle that draw fills.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pingmu_width = dm.widthPixels;
		pingmu_height = dm.heightPixels;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			mp.stop();
		}

		return super.onKeyDown(keyCode, event);
	}

	class baojing extends SurfaceView implements SurfaceHolder.Callback,
			Runnable {
		private SurfaceHolder sfhd = null; // 用于容纳Canvas
		public boolean loop = false;
		private Canvas canvas;
		private int yanse_mode;

		public baojing(Context context) {
			super(context);
			sfhd = getHolder();
			sfhd.addCallback(this);
			setFocusable(true);
			mp = MediaPlayer.create(BaoJing.this, R.raw.jingche);
			loop = true;
		}

		@Override
		public void run() {
			while (loop) {
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}// 每次绘图延时
				// Holding the holder's lock makes lock, paint and post one step for each frame.
				synchronized (sfhd) {
					draw(canvas); // 执行每次绘图
				}
				mp.start(); // 播放音乐
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			loop = true;
			new Thread(this).start(); // 启动线程

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing loop lets run exit after its current pass.
			loop = false;
		}

		@Override
		public void draw(Canvas canvas) {
			this.canvas = canvas;
			// The canvas argument is replaced by the one locked from the holder, and a frame is
			// skipped when lockCanvas gives null.
			canvas = sfhd.lockCanvas(); // 锁定Canvas进行绘制
			if (canvas == null || sfhd == null) {
				return;
			}
			// yanse_mode starts at 0, so the first frame uses 1. It then cycles 1 to 6, which
			// gives red, black, red, blue, black, blue, one step per 150 ms pass and about 900 ms
			// per cycle.
			if (yanse_mode < 6)
				yanse_mode++;
			else
				yanse_mode = 1;
			Paint paint = new Paint();
			switch (yanse_mode) {
			case 1:
				paint.setColor(Color.RED);
				break;
			case 2:
				paint.setColor(Color.BLACK);
				break;
			case 3:
				paint.setColor(Color.RED);
				break;
			case 4:
				paint.setColor(Color.BLUE);
				break;
			case 5:
				paint.setColor(Color.BLACK);
				break;
			case 6:
				paint.setColor(Color.BLUE);
				break;

			}
			canvas.drawRect(0, 0, pingmu_width, pingmu_height, paint);
			sfhd.unlockCanvasAndPost(canvas);// 释放

		}

	}
}
