package com.baidu.umoney;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.android.pay.PayCallBack;
import com.baidu.umoney.model.PaymentOrder;
import com.baidu.umoney.network.ResponseListener;
import com.baidu.wallet.api.BaiduWallet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reply to createrepayorder: keeps the order and pays it through the wallet. The wallet's answer
 * goes to MainHandler, which checks a paid order with the loan server.
 */
final class PaymentRequestCallback implements ResponseListener, PayCallBack {

    final MainActivity activity;

    PaymentRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The order's fields as the wallet takes them, "key=value" joined by "&", values URL-encoded.
     */
    static String signedData(Map<String, String> params) {
        // Entries with null values are left out, and the order follows the map's iteration: {a=1,
        // b=x y} gives a=1&b=x+y.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError) {
        activity.showLoadingDialog(false);
        // The toast shows only when asked; the loading dialog closes either way.
        if (needShowError) {
            Toast.makeText(activity, R.string.repay_order_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(JSONObject result) {
        activity.showLoadingDialog(false);
        // Stored before the params are checked, so an unusable order still replaces the previous
        // one.
        activity.tnItem = new PaymentOrder(result);
        Map<String, String> params = activity.tnItem.toParams();
        // A null map means the reply formed no order, and the wallet is not called.
        if (params == null) {
            Toast.makeText(activity, R.string.repay_order_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The app's session, under the keys the wallet saves as its own before it pays.
        Map<String, String> session = new HashMap<String, String>();
        session.put("userType", String.valueOf(BaiduWallet.getInstance().getLoginType()));
        session.put("tokenValue", BaiduWallet.getInstance().getLoginToken());
        BaiduWallet.getInstance().doPay(activity, signedData(params), this, session);
    }

    @Override
    public final void onPayResult(int stateCode, String payDesc) {
        // Passes the state code as arg1 and the description as obj, so the handler deals with the
        // result on the main thread.
        activity.handler.obtainMessage(MainHandler.PAY_RESULT, stateCode, 0, payDesc).sendToTarget();
    }
}
