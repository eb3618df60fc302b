package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Explanation dialog: a title, an optional picture, the text and one button that closes it.
 */
public class BaseTipDialog extends Dialog {
    private TextView titleView;
    private ImageView imageView;
    private TextView contentView;

    public BaseTipDialog(Context context) {
        super(context, ResUtils.style(context, "EbpayPromptDialog"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must hold dialog_title, dialog_image, tip_content and positive_btn; a missing
        // button fails right here, a missing view at its first setter.
        setContentView(ResUtils.layout(context, "wallet_base_dialog_tip"));
        this.titleView = (TextView) findViewById(ResUtils.id(context, "dialog_title"));
        this.imageView = (ImageView) findViewById(ResUtils.id(context, "dialog_image"));
        this.contentView = (TextView) findViewById(ResUtils.id(context, "tip_content"));
        findViewById(ResUtils.id(context, "positive_btn")).setOnClickListener(new DialogDismissClickListener(this));
    }

    public void setTitleMessage(int resId) {
        // Takes a string resource id, not text.
        this.titleView.setText(resId);
    }

    public void setMessage(int resId) {
        this.contentView.setText(resId);
    }

    public void setImage(int resId) {
        // The picture is shown only once set, and nothing here hides it again.
        this.imageView.setImageResource(resId);
        this.imageView.setVisibility(View.VISIBLE);
    }
}
