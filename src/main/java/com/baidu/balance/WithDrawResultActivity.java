package com.baidu.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.balance.result.WithdrawResultHolder;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

/**
 * The outcome of a withdrawal, as WithdrawPwdCheckActivity left it in WithdrawResultHolder: the
 * amount and when it arrives, or why it failed. The holder is cleared when the page closes.
 */
public class WithDrawResultActivity extends PluginFakeActivity implements View.OnClickListener {

    private void initView() {
        // No back arrow in the action bar, so the result button is the way to close the page.
        initActionBarWithoutBack("bd_wallet_withdraw");
        WithdrawResultHolder holder = WithdrawResultHolder.getInstance();
        ImageView icon = (ImageView) findViewById(ResUtils.id(getActivity(), "ebpay_withdraw_result_icon"));
        TextView tip = (TextView) findViewById(ResUtils.id(getActivity(), "ebpay_withdraw_result_tip"));
        TextView otherTip = (TextView) findViewById(ResUtils.id(getActivity(), "ebpay_withdraw_other_tip"));
        String other;
        // On success the page shows the amount and the arrival estimate; on failure it shows the
        // server's reason.
        if (holder.isSuccess()) {
            icon.setImageResource(ResUtils.drawable(getActivity(), "wallet_balance_result_success"));
            tip.setText(String.format(ResUtils.getString(getActivity(), "ebpay_withdraw_success"),
                    StringUtils.formatAmount(holder.getAmount())));
            other = holder.getEstimatedMsg();
        } else {
            icon.setImageResource(ResUtils.drawable(getActivity(), "wallet_balance_result_fail"));
            tip.setText(ResUtils.getString(getActivity(), "ebpay_withdraw_failed"));
            other = holder.getErrorMsg();
        }
        otherTip.setText(other);
        // An empty estimate or reason hides the extra line instead of leaving a blank one.
        otherTip.setVisibility(TextUtils.isEmpty(other) ? View.GONE : View.VISIBLE);
        findViewById(ResUtils.id(getActivity(), "withdraw_success_bt")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(getActivity(), "wallet_balance_withdraw_result"));
        initView();
    }

    @Override
    public void onDestroy() {
        // Only a real close clears the holder. When the page is destroyed to be recreated, the
        // result stays for the new instance to show.
        if (getActivity().isFinishing()) {
            WithdrawResultHolder.getInstance().reset();
        }
        super.onDestroy();
    }
}
