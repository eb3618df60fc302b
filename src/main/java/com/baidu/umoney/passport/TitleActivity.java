/*
 * Base class for screens with a title bar. initViews binds the title text, the left back button
 * and the right button, and sends their clicks to onClick. A left-button click calls
 * onTitleBackClick, which is empty here and overridden by subclasses; the right button has no
 * action. setTitleText and resetTitleButtons do nothing while the views are unbound, so subclasses
 * call them after super.initViews().
 */
package com.baidu.umoney.passport;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.umoney.R;

public abstract class TitleActivity extends FragmentActivity implements View.OnClickListener {

	protected TextView titleView;
	protected ImageView leftButton;
	protected Button rightButton;

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
            onTitleBackClick();
        }
        else if (v == rightButton) {

        }
	}

	/**
	 * Must run after setContentView, because each findViewById searches the current layout.
	 */
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
        leftButton = (ImageView) findViewById(R.id.title_btn_left);
        rightButton = (Button) findViewById(R.id.title_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
	}

	/**
	 * @param resId
	 *            字符串ID
	 */
	public final void setTitleText(int resId) {
		if (titleView != null) {
			titleView.setText(resId);
		}
	}

	/**
	 * 覆盖该方法能够拦截标题按钮的点击事件
	 */
	protected void onTitleBackClick() {
	}

	/**
	 * <strong>重置标题</strong>
	 * <p/>
	 * 将左边返回按钮显示， 右边文字按钮隐藏
	 */
	public final void resetTitleButtons() {
		if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.INVISIBLE);
        }
	}

}
