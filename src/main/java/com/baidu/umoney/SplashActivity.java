package com.baidu.umoney;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	
	protected Handler handler = new SplashHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    ImageView v = new ImageView(this);
	    v.setImageResource(R.drawable.welcome);
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(v);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Drops the pending message 0 so leaving does not trigger it. onResume posts it again,
		// restarting the 3 s wait.
		handler.removeMessages(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessageDelayed(0, 3000);
	}

}
