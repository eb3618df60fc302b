package com.baidu.personal.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.personal.datamodel.TransRecvRequest;
import com.baidu.personal.helper.TransferResultHelper;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

/**
 * The transfer is in the balance: close goes back to the record, the other button to the balance.
 */
public class GatheringResultActivity extends PluginFakeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(getActivity(), "wallet_personal_gathering_result"));
        initActionBarWithoutBack("bd_wallet_gathering_title");
        // This is the entry the receive pages wrote. Without it, the amount label keeps its layout
        // text.
        TransRecvRequest request = (TransRecvRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache(TransRecvRequest.REQUEST_ID);
        if (request != null) {
            ((TextView) findViewById(ResUtils.id(getActivity(), "wallet_personal_gathering_amount"))).setText(
                    String.format(ResUtils.getString(getActivity(), "bd_wallet_yuan"),
                            StringUtils.fenToYuan(String.valueOf(request.amount))));
        }
        findViewById(ResUtils.id(getActivity(), "wallet_personal_gathering_close"))
                .setOnClickListener(new GatheringResultCloseClickListener(this));
        findViewById(ResUtils.id(getActivity(), "wallet_personal_gathering_home"))
                .setOnClickListener(new GatheringResultHomeClickListener(this));
    }

    @Override
    public boolean onBackPressed() {
        // Back reports false to TransferResultHelper and then closes. Returning true keeps the
        // base class from handling the press again.
        TransferResultHelper.getInstance().notifyResult(false);
        finish();
        return true;
    }
}
