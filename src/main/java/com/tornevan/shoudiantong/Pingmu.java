/*
 * Turns the screen into a solid-color light. The full-window layout starts white, eight buttons
 * switch its background color, one button returns to MainActivity, and a 0–10 seek bar sets the
 * window's brightness. onCreate inflates the layout, finds the views, wires this activity as the
 * click handler and an inner listener for the seek bar, then loads a banner ad and an interstitial
 * ad. The activity finishes itself whenever it stops and releases both ads in onDestroy.
 */
package com.tornevan.shoudiantong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.tornevan.shoudiantongxin.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

public class Pingmu extends Activity implements OnClickListener {
    private Button guanbi_bt;
    private Button bai_bt;
    private Button hong_bt;
    private Button huang_bt;
    private Button lan_bt;
    private Button lv_bt;
    private Button hui_bt;
    /**
     * Created in setView and registered in setListener, so setView must run before setListener or
     * a null listener would be attached.
     */
    public seekbarListener seekbarlistener;
    private SeekBar liangdu_seekbar;
    private Button fen_bt;
    private Button qing_bt;
    private RelativeLayout relative;

    /**
     * seekbar_jingdu holds the last seek bar progress (0–10), and pingmu_liangdu holds the
     * brightness fraction derived from it. Only the seek bar listener writes them.
     */
    public int seekbar_jingdu = 0;
    public float pingmu_liangdu = 0;
    // 广告View
    private LinearLayout ad_layout;
    // 广告条
    BannerView banview;
    //广告按钮
    private Button ad_bt;
    //全屏广告
    InterstitialAD interstitialAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setView, because every findViewById call there would
        // otherwise return null.
        setContentView(R.layout.pingmu_view);
        setView();
        setListener();
        // showadview adds the banner to ad_layout, so it depends on setView having already found
        // that layout.
        showadview();
        showInterstitialAD();
    }

    /*
    * 广告条广告展示
    * */
    public void showadview() {
        // 创建广告条对象
        banview = new BannerView(Pingmu.this,
                ADSize.BANNER,
                "YOUR_APP_ID",
                "YOUR_BANNER_POS_ID");
        // 将拉取到的广告加入到View中
        ad_layout.addView(banview);
        // 显示关闭按钮
        banview.setShowClose(true);
        // 设置横幅广告（BannerView）的刷新频率
        banview.setRefresh(30);
        // 拉广告
        banview.loadAD();
    }


    public void showInterstitialAD() {
        interstitialAD = new InterstitialAD(Pingmu.this, "YOUR_APP_ID",
                "YOUR_INTERSTITIAL_POS_ID");
        interstitialAD.loadAD();

        interstitialAD.setADListener(new InterstitialADListener() {
            @Override
            public void onNoAD(int i) {
            }

            @Override
            public void onADReceive() {
                // The interstitial is shown as soon as it is received, so it appears over the
                // light screen without any user action.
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

    //    控件初始化
    private void setView() {
        relative = (RelativeLayout) findViewById(R.id.relative);
        // Starting white matches the color that bai_bt restores later.
        relative.setBackgroundColor(Color.WHITE);
        ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        liangdu_seekbar = (SeekBar) findViewById(R.id.liangdu_seekBar);
        // Fixes the progress range at 0–10, which is the range covered by the brightness bands in
        // seekbarListener.
        liangdu_seekbar.setMax(10);
        guanbi_bt = (Button) findViewById(R.id.dianyuan_bt);
        bai_bt = (Button) findViewById(R.id.bai_bt);
        hong_bt = (Button) findViewById(R.id.hong_bt);
        huang_bt = (Button) findViewById(R.id.huang_bt);
        lan_bt = (Button) findViewById(R.id.lan_bt);
        lv_bt = (Button) findViewById(R.id.lv_bt);
        fen_bt = (Button) findViewById(R.id.fen_bt);
        qing_bt = (Button) findViewById(R.id.qing_bt);
        hui_bt = (Button) findViewById(R.id.hui_bt);
        seekbarlistener = new seekbarListener();
    }

    //    控件点击事件
    private void setListener() {
        guanbi_bt.setOnClickListener(this);
        bai_bt.setOnClickListener(this);
        hong_bt.setOnClickListener(this);
        huang_bt.setOnClickListener(this);
        lan_bt.setOnClickListener(this);
        lv_bt.setOnClickListener(this);
        hui_bt.setOnClickListener(this);
        fen_bt.setOnClickListener(this);
        qing_bt.setOnClickListener(this);
        liangdu_seekbar.setOnSeekBarChangeListener(seekbarlistener);
    }

    //屏幕亮度设置
    public void setBrightness(float brightness) {
        // screenBrightness is a 0–1 fraction that overrides the system brightness for this window
        // only.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // Values below 0.3 are raised to 0.3; for example, 0.2 becomes 0.3. Values from 0.3 upward
        // pass unchanged. The seek bar never produces a value below 0.3, so this clamp only
        // affects other callers.
        if (brightness < 0.3) {
            lp.screenBrightness = (float) 0.3;
            getWindow().setAttributes(lp);
        } else {
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Each color button maps to a fixed Color constant. Any other view id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.dianyuan_bt:

                // MainActivity is started before finish() so that the user lands there rather than
                // on whatever activity sits below this one.
                Intent intent = new Intent(Pingmu.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bai_bt:
                relative.setBackgroundColor(Color.WHITE);
                break;
            case R.id.hong_bt:
                relative.setBackgroundColor(Color.RED);
                break;
            case R.id.huang_bt:
                relative.setBackgroundColor(Color.YELLOW);
                break;
            case R.id.lan_bt:
                relative.setBackgroundColor(Color.BLUE);
                break;
            case R.id.lv_bt:
                relative.setBackgroundColor(Color.GREEN);
                break;
            case R.id.hui_bt:
                relative.setBackgroundColor(Color.LTGRAY);
                break;
            case R.id.qing_bt:
                relative.setBackgroundColor(Color.CYAN);
                break;
            case R.id.fen_bt:
                relative.setBackgroundColor(Color.MAGENTA);
                break;
            default:
                break;
        }
    }

    //    物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the dianyuan_bt button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(Pingmu.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // super.onKeyDown is still called for every key, including back after this screen has
        // already been finished.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onStop() {

        super.onStop();
        // Finishing on stop means that going home or switching apps discards this screen, so a
        // later visit starts again with a white background and the default brightness.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy. The null checks cover the case where
        // onCreate did not reach ad creation.
        if (banview != null) {
            banview.destroy();
        }
        if (interstitialAD != null) {
            interstitialAD.destory();
        }
        super.onDestroy();
    }


    //    seekbar监听
    class seekbarListener implements OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Maps progress to brightness: 0 gives 0.3, 1 to 2 give 0.4, 3 to 4 give 0.6, 5 to 6
            // give 0.8, and 7 to 10 give 1.0.
            seekbar_jingdu = seekBar.getProgress();
            // For example, progress 4 fails the first two tests, matches the 3–4 band and gives
            // 0.6, which setBrightness then applies unchanged.
            if (seekbar_jingdu == 0) {
                pingmu_liangdu = (float) 0.3;
            } else if (seekbar_jingdu > 0 && seekbar_jingdu <= 2) {
                pingmu_liangdu = (float) 0.4;
            } else if (seekbar_jingdu >= 3 && seekbar_jingdu < 5) {
                pingmu_liangdu = (float) 0.6;
            } else if (seekbar_jingdu >= 5 && seekbar_jingdu < 7) {
                pingmu_liangdu = (float) 0.8;
            } else if (seekbar_jingdu >= 7 && seekbar_jingdu <= 10) {
                pingmu_liangdu = 1;
            }
            // Brightness is applied on every progress change, whether or not the user made it, so
            // dragging updates the screen continuously.
            setBrightness(pingmu_liangdu);

        }

        /**
         * Nothing happens at touch start or stop. All brightness work happens in
         * onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }


}
