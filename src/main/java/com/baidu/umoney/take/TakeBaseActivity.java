/*
 * Base for the take-cash screens, holding the shared polling state and the picker dialogs.
 * retryCount, active and handler back queryEncashResult. Each call sends one "encashresult"
 * request, with ButtonRequestCallback handling the reply, until six tries are used or the screen
 * is inactive. showPeriodPicker turns buildPlanItems rows into three NumberPickers (periods,
 * per-period principal, fee), and showPurposePicker shows one picker. Their confirm listeners pass
 * the choice to a MapCallback. Subclasses keep active in step with onResume and onPause.
 */
package com.baidu.umoney.take;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.umoney.BaseActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.fragment.MapCallback;
import com.baidu.umoney.model.InstallmentPlan;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.PopupDialog;
import com.baidu.umoney.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.widget.NumberPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeBaseActivity extends BaseActivity {

    /**
     * Counts the queries made so far. It is only incremented in this code and never reset.
     */
    public int retryCount = 0;
    public boolean active = true;
    /**
     * Handler tied to this activity. Message 100 is removed before each query.
     */
    public Handler handler = new TakeHandler(this);

    public final void startActivityWithExtras(Class activityClazz, StepInfo extras) {
        Intent intent = new Intent(this, activityClazz);
        StepNavigator.putNextStep(intent, extras);
        startActivity(intent);
    }

    /**
     * Returns without a dialog when plans is null or empty. The rows are split into three parallel
     * arrays sharing one index. Each picker's listener gets the other two pickers, and the confirm
     * listener gets mapList and the period picker, so the callback can receive the selected row's
     * map.
     */
    public final void showPeriodPicker(ArrayList<InstallmentPlan> plans, int amount, final MapCallback callback) {
        if (plans == null || plans.isEmpty()) {
            return;
        }
        final String[] periods;
        final String[] eachPrices;
        final String[] fees;
        final List<Map<String, String>> mapList;

        mapList = buildPlanItems(plans, amount);

        periods = new String[mapList.size()];
        fees = new String[mapList.size()];
        eachPrices = new String[mapList.size()];

        for (int i = 0; i < mapList.size(); i++) {
            Map<String, String> map = mapList.get(i);
            StringBuilder sb = new StringBuilder();
            // Labels each period as its count followed by "期", for example "12期".
            sb.append(map.get("number")).append("期");
            periods[i] = sb.toString();
            eachPrices[i] = map.get("money");
            fees[i] = map.get("fee");
        }

        PopupDialog dialogWrapper = new PopupDialog(this);
        Dialog dialog = dialogWrapper.createDialog(R.layout.dialog_select_number_picker);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWrapper.show();

        final View contentView = dialogWrapper.contentView;
        NumberPicker np = (NumberPicker) contentView.findViewById(R.id.numberPicker1);
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np.setMinValue(0);
        // Values run from 0 to length minus 1, one index per row.
        np.setMaxValue(periods.length - 1);
        np.setDisplayedValues(periods);

        final NumberPicker eachPricePicker = (NumberPicker) contentView.findViewById(R.id.numberPicker2);
        eachPricePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        eachPricePicker.setMinValue(0);
        eachPricePicker.setMaxValue(eachPrices.length - 1);
        eachPricePicker.setDisplayedValues(eachPrices);

        final NumberPicker feePicker = (NumberPicker) contentView.findViewById(R.id.numberPicker3);
        feePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        feePicker.setMinValue(0);
        feePicker.setMaxValue(fees.length - 1);
        feePicker.setDisplayedValues(fees);

        np.setOnValueChangedListener(new FirstPickerChangeListener(this, eachPricePicker, feePicker, contentView));
        eachPricePicker.setOnValueChangedListener(new SecondPickerChangeListener(this, np, feePicker, contentView));
        feePicker.setOnValueChangedListener(new ThirdPickerChangeListener(this, np, eachPricePicker, contentView));
        contentView.findViewById(R.id.done).setOnClickListener(new PickerConfirmListener(this, mapList, np, callback, dialogWrapper));
        contentView.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(this, dialogWrapper));
    }

    /**
     * Splits the amount evenly per period and spreads the fee over the periods, clamping a
     * negative rate to 0. For example, amount 1200 with periodCount 12 and feeRate 0.5 gives money
     * 100, fee 1200*0.5/100/12 = 0.5 and monthtotal 100.5, each formatted by
     * ViewUtils.formatAmount.
     */
    public static List buildPlanItems(ArrayList<InstallmentPlan> plans, int amount) {
        List items = new ArrayList();
        Map map;
        for (int i = 0; i < plans.size(); i++) {
            map = new HashMap();
            map.put("number", String.valueOf(plans.get(i).periodCount));
            double eachPrice = (double) amount / plans.get(i).periodCount;
            map.put("money", ViewUtils.formatAmount(eachPrice));
            double rate = plans.get(i).feeRate;
            if (rate < 0) {
                rate = 0;
            }
            double fee = amount * rate / 100 / plans.get(i).periodCount;
            map.put("fee", ViewUtils.formatAmount(fee));
            map.put("monthtotal", ViewUtils.formatAmount(fee + eachPrice));
            items.add(map);
        }
        return items;
    }

    // Queries the encash result; gives up after six attempts or once the activity is no longer active
    static void queryEncashResult(TakeBaseActivity activity, Button button) {
        // A retryCount of 0 to 5 sends a query, so one counter allows six requests. An inactive
        // activity gives up at once.
        if (activity.retryCount < 6 && activity.active) {
            // A pending message 100 is dropped so it cannot trigger a duplicate query alongside
            // this one.
            activity.handler.removeMessages(100);
            activity.retryCount++;
            JSONObject request = new JSONObject();
            try {
                JSONObject methodData = new JSONObject();
                // "pid" is left out when there is no account. "tid" is always put.
                if (TakeSession.account != null) {
                    methodData.put("pid", TakeSession.account.productId);
                }
                methodData.put("tid", TakeSession.tid);
                request.put("method", "encashresult");
                request.put("methoddata", methodData);
            } catch (JSONException e) {
                // A JSON failure is only logged, and the request is still sent with whatever
                // fields were set.
                e.printStackTrace();
            }
            new NetworkRequest(activity, ApiUrls.encashUrl, request, false)
                    .execute(new ButtonRequestCallback(activity, button));
        } else {
            // Giving up hides the loading dialog, re-enables the button if one was given, and
            // shows a timeout toast.
            activity.showLoadingDialog(false);
            if (button != null) {
                button.setEnabled(true);
            }
            Toast.makeText(activity, "提交超时，请稍候重试！", Toast.LENGTH_LONG).show();
        }
    }

    public final void showPurposePicker(ArrayList<String> purposes, final MapCallback callback) {
        // Returns without a dialog for a null or empty list. The confirm listener gets the labels
        // and the picker, so it can pass on the chosen text.
        if (purposes == null || purposes.isEmpty()) {
            return;
        }
        final String[] items = new String[purposes.size()];
        for (int i = 0; i < purposes.size(); i++) {
            items[i] = purposes.get(i);
        }
        PopupDialog dialogWrapper = new PopupDialog(this);
        Dialog dialog = dialogWrapper.createDialog(R.layout.dialog_select_pur_picker);
        dialogWrapper.show();
        View contentView = dialogWrapper.contentView;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        NumberPicker purposePicker = (NumberPicker) contentView.findViewById(R.id.numberPicker5);
        purposePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        purposePicker.setMinValue(0);
        purposePicker.setMaxValue(items.length - 1);
        purposePicker.setDisplayedValues(items);
        contentView.findViewById(R.id.done).setOnClickListener(new PurposePickerConfirmListener(this, items, purposePicker, callback, dialogWrapper));
        contentView.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this, dialogWrapper));
    }

    /**
     * Opens the finish screen without closing this activity.
     */
    public final void startFinishActivity() {
        Intent intent = new Intent(this, TakeFinishActivity.class);
        startActivity(intent);
    }

}
