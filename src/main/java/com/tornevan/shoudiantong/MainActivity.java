/*
 * Main torch screen: one button toggles the camera flash in torch mode, and a settings button pops
 * up a grid of five mode icons. The grid's click handler sets moshi_mode or starts another
 * activity, and the torch button acts on the current mode. isopen, mCamera, parameters and sosrb
 * are shared by both handlers, the SOS runnable and onDestroy. In SOS mode a Handler reposts
 * SosRunNable to switch the flash on and off using the bgflashtime table. The Back key asks for
 * confirmation, then finishes and kills the process.
 */
package com.tornevan.shoudiantong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevan.shoudiantongxin.R;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

public class MainActivity extends Activity implements View.OnClickListener {
	private LinearLayout ad_layout; // 广告控件

	/**
	 * True while the torch or SOS flashing is active. opencamera and the SOS start paths set it,
	 * but closecamera leaves it unchanged, so callers clear it themselves.
	 */
	private boolean isopen = false; // 相机是否在开状态

	private Camera mCamera; // 相机控件

	private Camera.Parameters parameters; // 相机参数

	private LinearLayout diangun_layout;

	GuangGao gg; // 广告类

	Button led_bt; // 手电筒开关按钮

	Button setting_bt;

	private boolean caidan_isopen = false;

	/**
	 * onClick handles values 0 to 4, but only 0 and 1 are ever stored here; the other grid items
	 * start activities instead.
	 */
	private int moshi_mode = 0; // 模式开关，0为白光 ，1为紧急求救

	private Handler handler = new Handler();

	GridView gd;

	private SosRunNable sosrb = null;

	/**
	 * Delay after each step, indexed by sos_step: even indices follow an on step and odd indices
	 * an off step. The 18 entries add up to 10200 ms per full cycle.
	 */
	private int[] bgflashtime = { 300, 300, 300, 300, 300, 900, 900, 300, 900,
			300, 900, 900, 300, 300, 300, 300, 300, 2100 };// sos频率，主频率300ms

	/**
	 * Starts at -1, so the first run makes it 0, an even step that turns the flash on. It is never
	 * reset, so a restarted SOS continues from the step it reached.
	 */
	int sos_step = -1;

	private long firstPressedTime;

	private boolean firstPressed;

	public int dinshiguanbi_seekbar = 0;

	public String appkey = "AqcYOUR_APP_ID"; // 统计 AppKey

	Uri imagedata = null;
	String imageuri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setView(); // 控件找到
		setlistener(); // 本设置界面的监听器
		gg = new GuangGao();// 广告类创建
		gg.showBannerView(ad_layout, this); // 显示Banner层的广告
		gg.loadInterstitialAD(this); // 加载插页广告
		try {
			StatService.startStatService(this, appkey, "2.0.3");
		} catch (MtaSDkException e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
		led_bt = (Button) findViewById(R.id.led_bt);
		setting_bt = (Button) findViewById(R.id.set_bt);

	}

	private void setlistener() {
		led_bt.setOnClickListener(this);
		setting_bt.setOnClickListener(this);
	}

	/**
	 * Opens the camera and sets torch only when none is held, so a repeat call just resets the
	 * button image and isopen.
	 */
	private void opencamera() {
		if (mCamera == null) {
			mCamera = Camera.open();
			mCamera.startPreview();
			parameters = mCamera.getParameters();
			parameters.setFlashMode("torch");
			mCamera.setParameters(parameters);
		}
		led_bt.setBackgroundResource(R.drawable.sd_kai);
		isopen = true;
	}

	/**
	 * Turns the flash off and releases the camera so it can be opened again later; the button
	 * image switches back to off.
	 */
	private void closecamera() {
		if (mCamera != null) {
			parameters = mCamera.getParameters();
			parameters.setFlashMode("off");
			mCamera.setParameters(parameters);
			mCamera.release();
			mCamera = null;
		}
		led_bt.setBackgroundResource(R.drawable.sd_guan);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.led_bt:
			switch (moshi_mode) {
			case 0:
				if (!isopen) {

					opencamera();
				} else {
					closecamera();
					isopen = false;
				}
				break;
			case 1:
				if (!isopen) {

					// In mode 1 sosrb is always non-null, because the grid creates it just before
					// storing 1 and clears it only when switching to mode 0.
					handler.postDelayed(sosrb, 50);
					isopen = true;
					led_bt.setBackgroundResource(R.drawable.sd_kai);
				} else {
					if (sosrb != null) {
						// Removing the pending run stops the cycle, and closecamera then makes
						// sure the flash ends off even if the last step turned it on.
						handler.removeCallbacks(sosrb);
						closecamera();
						isopen = false;
					}

				}
				break;
			case 2:
				if (!isopen) {
					Intent intent = new Intent(this, Pingmu.class);
					startActivity(intent);
					finish();

				} else {
					handler.removeCallbacks(sosrb);
					closecamera();
					isopen = false;
					Intent intent = new Intent(this, Pingmu.class);
					startActivity(intent);
					finish();
				}
				break;
			case 3:
				if (!isopen) {

					opencamera();
				} else {
					closecamera();
					isopen = false;
				}
				break;
			case 4:
				if (!isopen) {
					Intent intent = new Intent(this, BaoJing.class);
					startActivity(intent);
					finish();

				} else {
					handler.removeCallbacks(sosrb);
					closecamera();
					isopen = false;
					Intent intent = new Intent(this, BaoJing.class);
					startActivity(intent);
					finish();
				}
				break;
			}

			break;
		case R.id.set_bt:
			// Each press attaches a fresh adapter and listener, then grows or shrinks the grid
			// according to caidan_isopen; the shrink's listener hides the grid when it ends.
			gd = (GridView) findViewById(R.id.grid);
			gd.setVisibility(View.VISIBLE);
			gd.setAdapter(new ImageAdapter(this));
			gd.setOnItemClickListener(new GridLister());
			Animations am = new Animations(gd);
			if (!caidan_isopen) {
				am.playScale_da();
				caidan_isopen = true;

			} else {

				am.playScale_xiao();

				caidan_isopen = false;
			}
			break;
		}
	}

	class ImageAdapter extends BaseAdapter// 列表内容适配器
	{
		private Context context;

		private int[] Images = { R.drawable.led, R.drawable.sos,
				R.drawable.jbq, R.drawable.jinbao, R.drawable.pingmu };

		public ImageAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return Images.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(context);
			iv.setImageResource(Images[position]);
			iv.setLayoutParams(new AbsListView.LayoutParams(60, 60));
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return iv;
		}

	}

	class GridLister implements AdapterView.OnItemClickListener// 列表点击监听器
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				moshi_mode = 0;
				// If SOS is running it is cancelled and dropped, and the torch is then held on; if
				// the plain torch is already on, nothing changes.
				if (isopen) {

					if (sosrb != null) {
						handler.removeCallbacks(sosrb);
						sosrb = null;
						opencamera();
					}
					

				} else {
				
					opencamera();

				}
				break;
			case 1:
				if (sosrb == null) {
					sosrb = new SosRunNable();
				}
				// The cycle restarts only when another lit mode is active, after closecamera frees
				// the camera for the first on step. If SOS is already running nothing is reposted,
				// so two chains never run on the handler at once.
				if (isopen) {
					
					if (moshi_mode != 1) {
						closecamera();
					
						handler.postDelayed(sosrb, 50);
						isopen = true;
						led_bt.setBackgroundResource(R.drawable.sd_kai);
					}

				} else {

					handler.postDelayed(sosrb, 50);
					isopen = true;
					led_bt.setBackgroundResource(R.drawable.sd_kai);

				}
				moshi_mode = 1;
				break;

			case 2:// 计步器
				if (isopen) {
					// The SOS branch releases the camera without setting the flash off, and any
					// camera still held afterwards goes through closecamera.
					if (sosrb != null) {
						handler.removeCallbacks(sosrb);
						if (mCamera != null) {
							mCamera.release();
							mCamera = null;
						}
					}
					if (mCamera != null) {
						closecamera();
					}
					isopen = false;
					led_bt.setBackgroundResource(R.drawable.sd_guan);
				}
				// finish ends this instance, so a later MainActivity starts in mode 0 with the
				// torch off.
				Intent intent = new Intent(MainActivity.this,
						StepCounterActivity.class);

				startActivity(intent);
				finish();
				break;
			case 3:// 警报器
				if (isopen) {
					if (sosrb != null) {
						handler.removeCallbacks(sosrb);
						if (mCamera != null) {
							mCamera.release();
							mCamera = null;
						}
					}
					if (mCamera != null) {
						closecamera();
					}
					isopen = false;
					led_bt.setBackgroundResource(R.drawable.sd_guan);
				}
				Intent intent_baojing = new Intent(MainActivity.this,
						BaoJing.class);

				startActivity(intent_baojing);
				finish();
				break;
			case 4:// 屏幕
				if (isopen) {
					if (sosrb != null) {
						handler.removeCallbacks(sosrb);
						if (mCamera != null) {
							mCamera.release();
							mCamera = null;
						}
					}
					if (mCamera != null) {
						closecamera();
					}
					isopen = false;
					led_bt.setBackgroundResource(R.drawable.sd_guan);
				}
				Intent intent_pingmu = new Intent(MainActivity.this,
						Pingmu.class);

				startActivity(intent_pingmu);
				finish();
				break;
			}

		}

	}

	/**
	 * Even steps open the camera and set torch, odd steps set the flash off and release the
	 * camera. Each run reposts itself, so the cycle continues until removeCallbacks is called with
	 * this runnable.
	 */
	class SosRunNable implements Runnable {

		@Override
		public void run() {
			sos_step++;
			if (sos_step % 2 == 0) {
				if (mCamera == null) {
					mCamera = Camera.open();
					mCamera.startPreview();
					parameters = mCamera.getParameters();
					parameters.setFlashMode("torch");
					mCamera.setParameters(parameters);
				}
			} else {
				if (mCamera != null) {
					parameters = mCamera.getParameters();
					parameters.setFlashMode("off");
					mCamera.setParameters(parameters);
					mCamera.release();
					mCamera = null;
				}
			}
			// The delay comes from the step just done. For example, sos_step = 5 is an off step, so
			// the next run comes after bgflashtime[5] = 900 ms.
			handler.postDelayed(this, bgflashtime[sos_step % bgflashtime.length]);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The ads are released first, the camera is closed if it is lit, and sosrb is removed so
		// no pending step reopens the camera later.
		gg.DestroyBanner();
		gg.DestroyInterstitialAD();
		if (isopen) {
			closecamera();
			isopen = false;
		}
		if (sosrb != null) {
			handler.removeCallbacks(sosrb);
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes Back, so the activity stays open unless the dialog's positive
		// button is chosen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainActivity.this);
			builder.setTitle("退出");
			builder.setIcon(R.drawable.icon);
			builder.setMessage("是否退出");
			builder.setPositiveButton("是", new quedinglistener());
			builder.setNegativeButton("否", new quxiaolistener());
			Dialog dialog = builder.create();
			dialog.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	class quedinglistener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Killing the process after finish stops anything still pending in the app.
			finish();
			int pid = android.os.Process.myPid(); // 获取进程ID
			android.os.Process.killProcess(pid); // 杀死进程
		}
	}

	class quxiaolistener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}

	}

}
