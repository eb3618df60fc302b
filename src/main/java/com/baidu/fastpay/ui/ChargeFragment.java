package com.baidu.fastpay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fastpay.beans.ChargeBean;
import com.baidu.fastpay.controller.ChargeController;
import com.baidu.fastpay.datamodel.ChargeOrderResponse;
import com.baidu.fastpay.datamodel.QueryLocationResponse;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.core.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone charge page. The number is typed (spaced 3-4-4), picked from the contacts, from the
 * suggestions of known numbers or from the charge history; a full valid number is looked up at the
 * wallet for its carrier, region and the face values on sale; the face value chosen is ordered and
 * paid through the pay SDK's cashier.
 */
public class ChargeFragment extends DialogFragment implements ChargeController.ChargeListener, View.OnClickListener {
    private static final String BEAN_TAG = "ChargeFragment";
    private static final String PREFS = "wallet_fastpay";
    private static final String KEY_HISTORY = "charge_history";
    /**
     * The history list holds the title row plus at most this many numbers, so it never grows past
     * six rows.
     */
    private static final int MAX_HISTORY = 5;
    /**
     * Request code for the contact picker; onActivityResult ignores every other code.
     */
    private static final int REQUEST_CONTACT = 1;

    /** The history list's rows: its title, then the numbers charged, newest first. */
    final List<String> historyList = new ArrayList<String>();
    /**
     * The known numbers (contacts and history), spaced, each followed by " " and its name when there
     * is one. The suggestion filter reads it on its own thread.
     */
    final Collection<String> phoneNumbers = new CopyOnWriteArrayList<String>();
    /** The suggestions: the numbers, and at the same index what follows them (" " for nothing). */
    final List<String> prefixes = new ArrayList<String>();
    /**
     * Parallel to prefixes: both are cleared and filled together, and getView reads both at one
     * position, so they must always have the same length.
     */
    final List<String> suffixes = new ArrayList<String>();
    /** The number field's text as last handled. */
    final StringBuilder mobile = new StringBuilder();
    AutoCompleteTextView phoneInput;
    /** What is known of the number: the contact's name, or where it was picked from. */
    TextView suggestionText;
    ImageView deleteIcon;
    View chargeButton;
    SuggestionAdapter suggestionAdapter;
    ChargeBean chargeBean;
    /** Whether the icon by the number is the delete one rather than the contacts one. */
    boolean deleteShown;
    /** Set for the one text change a picked contact makes. */
    boolean selecting;
    /** Set while the page itself changes the number, so that no suggestions drop down. */
    boolean suppressSuggest;
    /** The face value chosen, an index into the faces on sale; -1 for none. */
    int selectedIndex = -1;
    /** The message of the prompt dialog 3843. */
    String mDialogMsg = "";

    /**
     * Controller callbacks are posted here so that views are only touched on the main thread;
     * onDestroy drops whatever is still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QueryLocationResponse location;
    private TextView mobileTip;
    private TextView locationText;
    private ViewGroup faceLayout;
    private TextView priceText;
    private ListView historyView;
    private ArrayAdapter<String> historyAdapter;

    /** Lists the suggestions for the number field; the filter picks them from the known numbers. */
    static class SuggestionAdapter extends BaseAdapter implements Filterable {
        final ChargeFragment chargeFragment;
        private final PhoneNumberFilter filter = new PhoneNumberFilter(this);

        SuggestionAdapter(ChargeFragment chargeFragment) {
            this.chargeFragment = chargeFragment;
        }

        @Override
        public int getCount() {
            return chargeFragment.prefixes.size();
        }

        /** The number, which a tap puts in the field. */
        @Override
        public Object getItem(int position) {
            return chargeFragment.prefixes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(ResUtils.layout(context, "wallet_fp_history_item"), parent, false);
            ((TextView) view.findViewById(ResUtils.id(context, "fp_history_number"))).setText(chargeFragment.prefixes.get(position));
            ((TextView) view.findViewById(ResUtils.id(context, "fp_history_name"))).setText(chargeFragment.suffixes.get(position).trim());
            return view;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_fp_charge"), null);
        initActionBar(view, "fp_charge_title");
        phoneInput = (AutoCompleteTextView) view.findViewById(ResUtils.id(mAct, "fp_phone_input"));
        suggestionText = (TextView) view.findViewById(ResUtils.id(mAct, "fp_suggestion_text"));
        deleteIcon = (ImageView) view.findViewById(ResUtils.id(mAct, "fp_delete_icon"));
        mobileTip = (TextView) view.findViewById(ResUtils.id(mAct, "fp_mobile_tip"));
        locationText = (TextView) view.findViewById(ResUtils.id(mAct, "fp_location"));
        faceLayout = (ViewGroup) view.findViewById(ResUtils.id(mAct, "fp_face_layout"));
        priceText = (TextView) view.findViewById(ResUtils.id(mAct, "fp_price"));
        chargeButton = view.findViewById(ResUtils.id(mAct, "fp_charge_btn"));
        historyView = (ListView) view.findViewById(ResUtils.id(mAct, "fp_history_list"));

        suggestionAdapter = new SuggestionAdapter(this);
        phoneInput.setAdapter(suggestionAdapter);
        phoneInput.setOnItemClickListener(new SuggestionItemClickListener(this));
        // Spacing first, so the number watcher sees the spaced text.
        phoneInput.addTextChangedListener(new MobileFormatWatcher(this));
        phoneInput.addTextChangedListener(new MobileNumberWatcher(this));
        phoneInput.setOnFocusChangeListener(new InputFocusListener(this));
        deleteIcon.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        historyAdapter = new ArrayAdapter<String>(mAct, ResUtils.layout(mAct, "wallet_fp_history_item"),
                ResUtils.id(mAct, "fp_history_number"), historyList);
        historyView.setAdapter(historyAdapter);
        historyView.setOnItemClickListener(new HistoryItemClickListener(this));
        // Contacts first, so a charged number that is a contact is suggested with its name.
        loadContacts();
        loadHistory();
        // Starts with no faces and the charge button disabled.
        showLocation(null);
        return view;
    }

    private void loadHistory() {
        // Row 0 is always the title. The stored history is reloaded from scratch.
        historyList.clear();
        historyList.add(ResUtils.getString(mAct, "fp_charge_history"));
        // TextUtils.split gives an empty array for an empty string, so a fresh install lists only
        // the title.
        for (String number : TextUtils.split((String) SharedPreferencesUtils.getParam(mAct, PREFS, KEY_HISTORY, ""), ",")) {
            historyList.add(number);
            // Contacts were loaded first, so a charged number that is also a contact keeps its
            // named entry.
            addPhoneNumber(number, null);
        }
        // The list shows only when it holds at least one number besides the title.
        historyView.setVisibility(historyList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** Puts a charged number first in the history, which keeps the newest few. */
    private void addHistory(String number) {
        // Removing first moves a repeated number to the top instead of listing it twice.
        historyList.remove(number);
        historyList.add(1, number);
        // With five numbers stored, a new one makes seven rows, and the oldest, at index 6, is
        // dropped.
        if (historyList.size() > MAX_HISTORY + 1) {
            historyList.remove(MAX_HISTORY + 1);
        }
        // Stored comma-joined, newest first, without the title row.
        SharedPreferencesUtils.setParam(mAct, PREFS, KEY_HISTORY, TextUtils.join(",", historyList.subList(1, historyList.size())));
        historyAdapter.notifyDataSetChanged();
        historyView.setVisibility(View.VISIBLE);
        addPhoneNumber(number, null);
    }

    private void loadContacts() {
        Cursor cursor = null;
        try {
            // The cursor can be null; the loop and the finally block both allow for that.
            cursor = mAct.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                addPhoneNumber(cursor.getString(0), cursor.getString(1));
            }
        } catch (SecurityException e) {
            // Without the contacts permission only the history is suggested.
            LogUtil.d(BEAN_TAG, "loadContacts. " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Adds a full mobile number to the known ones, spaced and followed by its name, once. */
    void addPhoneNumber(String number, String name) {
        // Validity is tested on the digits alone. The spaced form is what is stored and matched.
        String spaced = ChargeController.formatMobile(number);
        if (!ChargeController.getInstance().isMobileValid(spaced.replace(" ", ""))) {
            return;
        }
        for (String known : phoneNumbers) {
            // Entries are the number followed by an optional name, so a prefix match finds the
            // same number with or without a name. The first entry added wins.
            if (known.startsWith(spaced)) {
                return;
            }
        }
        phoneNumbers.add(TextUtils.isEmpty(name) ? spaced : spaced + " " + name);
    }

    /** Filters the known numbers by the part typed, for the list under the field; a part number has no name. */
    void showSuggestions() {
        suggestionText.setText("");
        // Without focus, or with nothing known, no dropdown is asked for.
        if (phoneInput.hasFocus() && !phoneNumbers.isEmpty()) {
            // The field is the filter's listener, so it shows the results when filtering ends.
            suggestionAdapter.getFilter().filter(phoneInput.getText(), phoneInput);
        }
    }

    /** Makes the known entries of the full number typed the suggestions, and shows what follows the first. */
    void updateSuggestions() {
        prefixes.clear();
        suffixes.clear();
        for (String known : phoneNumbers) {
            // mobile holds the spaced number. Each entry's first 13 characters are its number,
            // spaced 3-4-4 (11 digits and 2 spaces).
            if (known.startsWith(mobile.toString())) {
                prefixes.add(known.substring(0, 13));
                // What follows the number keeps its leading space; " " stands for no name.
                suffixes.add(known.length() > 13 ? known.substring(13) : " ");
            }
        }
        suggestionText.setText(suffixes.isEmpty() ? "" : suffixes.get(0));
        suggestionAdapter.notifyDataSetChanged();
    }

    /** The warning under the number, shown for a full number that is no mobile number. */
    void showMobileValid(boolean valid) {
        mobileTip.setVisibility(valid ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows where the number is and the face values on sale, the chosen one marked with its price;
     * null (no full valid number) clears them. Charging needs a face value chosen.
     */
    void showLocation(QueryLocationResponse response) {
        location = response;
        faceLayout.removeAllViews();
        // The choice counts only when it indexes this response's faces, so a null or shorter list
        // means nothing is chosen.
        boolean chosen = response != null && response.faces != null && selectedIndex >= 0 && selectedIndex < response.faces.length;
        locationText.setText(response == null ? "" : response.getLocation());
        // Prices come in fen and are shown in yuan.
        priceText.setText(chosen ? String.format(ResUtils.getString(mAct, "fp_pay_amount"),
                StringUtils.fenToYuan(String.valueOf(response.faces[selectedIndex].price))) : "");
        // onClick reads location.faces[selectedIndex], so the button must stay disabled unless a
        // face is chosen.
        chargeButton.setEnabled(chosen);
        if (response == null || response.faces == null) {
            return;
        }
        for (int i = 0; i < response.faces.length; i++) {
            View item = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_fp_face_item"), faceLayout, false);
            ((TextView) item.findViewById(ResUtils.id(mAct, "fp_face_value"))).setText(
                    String.format(ResUtils.getString(mAct, "bd_wallet_yuan"), response.faces[i].face));
            ((TextView) item.findViewById(ResUtils.id(mAct, "fp_face_price"))).setText(
                    String.format(ResUtils.getString(mAct, "fp_face_price"), StringUtils.fenToYuan(String.valueOf(response.faces[i].price))));
            // The tag carries the face's index for the click listener.
            item.setTag(Integer.valueOf(i));
            item.setSelected(i == selectedIndex);
            item.setOnClickListener(new LocationClickListener(this, response));
            faceLayout.addView(item);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == deleteIcon) {
            if (deleteShown) {
                // The flag stays up only for this one change, so the watchers show no dropdown for
                // it.
                suppressSuggest = true;
                phoneInput.setText("", false);
                suppressSuggest = false;
                suggestionText.setText("");
            } else {
                // With no number in the field, the same icon opens the contact picker.
                try {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), REQUEST_CONTACT);
                } catch (ActivityNotFoundException e) {
                    GlobalUtils.toast(mAct, ResUtils.getString(mAct, "fp_no_contacts"));
                }
            }
        } else if (v == chargeButton) {
            // Cleared so that no earlier result's message is left over for this order.
            mDialogMsg = "";
            GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0, "");
            // The order uses the number the faces were looked up for, not the field's current
            // text.
            ChargeController.getInstance().request(chargeBean, ChargeController.REQUEST_CHARGE, location.mobile,
                    String.valueOf(location.faces[selectedIndex].face), this);
        }
    }

    /** A contact picked: its number goes in the field and its name beside it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick carrying a contact URI is used.
        if (requestCode != REQUEST_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = mAct.getContentResolver().query(data.getData(), new String[] {Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                // Both flags are set before setText so that its watchers see them. suppressSuggest
                // is lowered right after.
                selecting = true;
                suppressSuggest = true;
                phoneInput.setText(ChargeController.formatMobile(cursor.getString(0)), false);
                suppressSuggest = false;
                // The cursor goes to the end of the new number.
                phoneInput.setSelection(phoneInput.length());
                // The leading space matches the suggestion suffixes.
                suggestionText.setText(TextUtils.isEmpty(cursor.getString(1)) ? "" : " " + cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onChargeMessage(int what, int arg1, Object obj) {
        // The controller may call back off the main thread, so the work is posted to the handler.
        handler.post(new ChargeMessageRunnable(this, what, arg1, obj));
    }

    @Override
    public void onPayResult(int what, int arg1, ChargeController.Result result) {
        handler.post(new PayCallbackRunnable(this, what, arg1, result));
    }

    /** A request's end: arg1 0 with the response, else the error code with its message. */
    void handleMessage(int what, int arg1, Object obj) {
        // arg1 0 means success. Any other value is the error code, and obj carries the message.
        if (arg1 == 0) {
            handleResponse(what, obj, "");
        } else {
            handleFailure(what, arg1, obj == null ? "" : obj.toString());
        }
    }

    @Override
    public void handleResponse(int what, Object response, String msg) {
        if (what == ChargeController.REQUEST_QUERY_LOCATION) {
            // Location queries use the S1 wait dialog and charge orders use S0; each path
            // dismisses its own.
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
            QueryLocationResponse queried = (QueryLocationResponse) response;
            // The answer on a number no longer in the field is dropped.
            if (queried != null && mobile.toString().replace(" ", "").equals(queried.mobile)) {
                // New faces mean a new choice, so none is selected.
                selectedIndex = -1;
                showLocation(queried);
            }
        } else if (what == ChargeController.REQUEST_CHARGE) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
            // The cashier's result comes back through onPayResult.
            ChargeController.getInstance().pay(mAct, (ChargeOrderResponse) response, this);
        }
    }

    @Override
    public void handleFailure(int what, int code, String msg) {
        if (what == ChargeController.REQUEST_QUERY_LOCATION) {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1);
            // A failed lookup clears the faces, which disables charging.
            showLocation(null);
        } else {
            GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
        }
        super.handleFailure(what, code, msg);
        // The wallet's own refusals, such as a number segment it cannot charge, are told as they come.
        if (code > 0 && code != 5003) {
            GlobalUtils.toast(mAct, msg);
        }
    }

    /** The cashier's end: a charge paid goes into the history and is confirmed; a cancel changes nothing. */
    void handlePayResult(int what, int arg1, ChargeController.Result result) {
        // A cancel neither records the number nor shows a dialog.
        if (arg1 == BaiduPay.PAY_CANCEL) {
            return;
        }
        // The number is spaced the same way as the history entries.
        String number = ChargeController.formatMobile(result.mobile);
        if (arg1 == BaiduPay.PAY_SUCCESS) {
            addHistory(number);
            mDialogMsg = String.format(ResUtils.getString(mAct, "fp_charge_success"), number, result.face);
        } else {
            mDialogMsg = TextUtils.isEmpty(result.desc) ? ResUtils.getString(mAct, "fp_charge_fail") : result.desc;
        }
        // onPrepareDialog fills dialog 3843 from mDialogMsg, so the message must be set before
        // this call.
        GlobalUtils.safeShowDialog(mAct, 3843, mDialogMsg);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 3843) {
            PromptDialog promptDialog = (PromptDialog) dialog;
            promptDialog.setMessage(mDialogMsg);
            // The prompt offers only its confirming button.
            promptDialog.hideNegativeButton();
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onDestroy() {
        // Requests under this tag are dropped and pending posts removed, so no callback reaches a
        // destroyed page.
        BeanManager.getInstance().removeAllBeans(BEAN_TAG);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
