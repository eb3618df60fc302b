package com.baidu.wallet.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Message dialog with a negative and a positive button. Until a listener is set, either button
 * just closes the dialog.
 */
public class PromptDialog extends DialogHolder {
    private TextView messageView;
    private TextView negativeBtn;
    private TextView positiveBtn;
    private View btnLine;

    public PromptDialog(Context context) {
        super(context, "wallet_base_layout_dialog_base");
        this.messageView = (TextView) findViewById(ResUtils.id(context, "dialog_msg"));
        this.negativeBtn = (TextView) findViewById(ResUtils.id(context, "negative_btn"));
        this.positiveBtn = (TextView) findViewById(ResUtils.id(context, "positive_btn"));
        this.btnLine = findViewById(ResUtils.id(context, "btn_line"));
        // These default listeners are replaced by setNegativeBtn and setPositiveBtn. A listener
        // given there must dismiss the dialog itself.
        dismissOnClick(this.negativeBtn);
        dismissOnClick(this.positiveBtn);
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    public void setMessage(int resId) {
        this.messageView.setText(resId);
    }

    /**
     * Leaves the positive button alone across the full width.
     */
    public void hideNegativeButton() {
        this.negativeBtn.setVisibility(View.GONE);
        this.btnLine.setVisibility(View.GONE);
    }

    public void setNegativeBtn(int resId, View.OnClickListener onClickListener) {
        // Showing the button and its divider again undoes hideNegativeButton.
        this.negativeBtn.setVisibility(View.VISIBLE);
        this.btnLine.setVisibility(View.VISIBLE);
        this.negativeBtn.setText(resId);
        this.negativeBtn.setOnClickListener(onClickListener);
    }

    public void setPositiveBtn(int resId, View.OnClickListener onClickListener) {
        // The text is resolved here, so both overloads set the same view the same way.
        setPositiveBtn(getContext().getString(resId), onClickListener);
    }

    public void setPositiveBtn(String text, View.OnClickListener onClickListener) {
        this.positiveBtn.setText(text);
        this.positiveBtn.setOnClickListener(onClickListener);
    }
}
