package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Title bar of the wallet pages: a back zone on the left, the title in the middle and a right zone
 * holding an image button that starts hidden.
 */
public class BdActionBar extends RelativeLayout {
    private View leftZone;
    private TextView titleView;
    private View rightZone;
    private View rightImgZone2;
    private ImageView rightImgZone2Img;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflated into this view; the five ids below are looked up by name, so the layout must
        // define them all.
        LayoutInflater.from(context).inflate(ResUtils.layout(context, "wallet_base_action_bar"), this);
        this.leftZone = findViewById(ResUtils.id(context, "title_left_btn"));
        this.titleView = (TextView) findViewById(ResUtils.id(context, "title_text_center"));
        this.rightZone = findViewById(ResUtils.id(context, "title_right_btn"));
        this.rightImgZone2 = findViewById(ResUtils.id(context, "titlebar_right_imgzone2"));
        this.rightImgZone2Img = (ImageView) findViewById(ResUtils.id(context, "titlebar_right_imgzone2_img"));
    }

    public void setTitle(int resId) {
        this.titleView.setText(resId);
    }

    public void setLeftZoneOnClickListener(View.OnClickListener onClickListener) {
        this.leftZone.setOnClickListener(onClickListener);
    }

    public void hideLeftZone() {
        // INVISIBLE rather than GONE keeps the zone's space, so the title does not shift.
        this.leftZone.setVisibility(View.INVISIBLE);
    }

    public View getRightZoneView() {
        return this.rightZone;
    }

    public void setRightImgZone2Visibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; the zone starts hidden.
        this.rightImgZone2.setVisibility(visibility);
    }

    public void setRightImgZone2Enable(boolean enable) {
        // A disabled zone does not fire its click listener.
        this.rightImgZone2.setEnabled(enable);
    }

    public void setRightImgZone2Src(int resId) {
        this.rightImgZone2Img.setImageResource(resId);
    }

    public void setRightImgZone2OnClickListener(View.OnClickListener onClickListener) {
        // The listener sits on the zone, not the image, so the whole zone is the touch target.
        this.rightImgZone2.setOnClickListener(onClickListener);
    }
}
