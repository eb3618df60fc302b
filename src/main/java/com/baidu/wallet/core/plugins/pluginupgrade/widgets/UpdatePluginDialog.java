package com.baidu.wallet.core.plugins.pluginupgrade.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * 插件升级对话框：a left and a right title (version and size), the upgrade notes, a network tip
 * and two buttons. Each button runs its listener; the listener dismisses the dialog.
 */
public class UpdatePluginDialog extends Dialog {

    private final TextView leftTitleView;
    private final TextView rightTitleView;
    private final TextView contentView;
    private final TextView networkTypeView;
    private final Button positiveBtn;
    private final Button negativeBtn;

    public UpdatePluginDialog(Context context) {
        super(context, ResUtils.style(context, "bd_wallet_custom_dialog_theme"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are looked up by resource name. If the layout lacks one of these ids, its field is
        // null here and the matching setter throws a NullPointerException.
        setContentView(ResUtils.layout(context, "wallet_base_update_layout_dialog_base"));
        // Touching outside does not close the dialog, so the user must answer through a button.
        setCanceledOnTouchOutside(false);
        leftTitleView = (TextView) findViewById(ResUtils.id(context, "dialog_title"));
        rightTitleView = (TextView) findViewById(ResUtils.id(context, "dialog_right_title"));
        contentView = (TextView) findViewById(ResUtils.id(context, "content_view"));
        networkTypeView = (TextView) findViewById(ResUtils.id(context, "network_type_tips"));
        positiveBtn = (Button) findViewById(ResUtils.id(context, "positive_btn"));
        negativeBtn = (Button) findViewById(ResUtils.id(context, "negative_btn"));
    }

    public void setLeftTitleText(String text) {
        leftTitleView.setText(text);
    }

    public void setRightTitleText(String text) {
        rightTitleView.setText(text);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setNetworkTyptViewVisibility(int visibility) {
        networkTypeView.setVisibility(visibility);
    }

    public void setNetworkTypeText(String text) {
        networkTypeView.setText(text);
    }

    /**
     * Clicking does not dismiss the dialog by itself; the listener has to do it.
     */
    public void setPositiveBtn(String text, View.OnClickListener listener) {
        positiveBtn.setText(text);
        positiveBtn.setOnClickListener(listener);
    }

    /**
     * This takes a string resource id, unlike the positive button, which takes text.
     */
    public void setNegativeBtn(int resId, View.OnClickListener listener) {
        negativeBtn.setText(resId);
        negativeBtn.setOnClickListener(listener);
    }
}
