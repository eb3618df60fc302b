/*
 * Keeps the fragment's mobile buffer in step with the phone input and reacts only to edits that
 * change more than spaces. Each such edit switches the icon between the delete and contacts
 * drawables. A 13-character entry is checked with ChargeController: an invalid one disables the
 * charge button, and a valid one starts a location query behind a wait dialog and hides the
 * keyboard. Shorter entries show suggestions unless suppressSuggest is set, and they disable the
 * charge button. onTextChanged refreshes the suggestion adapter on every change.
 */
package com.baidu.fastpay.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fastpay.beans.ChargeBean;
import com.baidu.fastpay.beans.FastPayBeanFactory;
import com.baidu.fastpay.controller.ChargeController;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

class MobileNumberWatcher implements TextWatcher {
    final ChargeFragment chargeFragment;

    MobileNumberWatcher(ChargeFragment fragment) {
        this.chargeFragment = fragment;
    }

    public void afterTextChanged(Editable s) {
        LogUtil.d("ChargerFragment", "afterTextChanged. s = " + s.toString() + ", from this = " + this.chargeFragment.selecting);
        // Comparing with spaces stripped turns reformatting, such as inserting separators between
        // digits, into a no-op here.
        if (!this.chargeFragment.mobile.toString().replace(" ", "").equals(s.toString().replace(" ", ""))) {
            // Dropping below 13 characters from a full entry passes null to showLocation, the same
            // call made for an invalid number.
            if (this.chargeFragment.mobile.length() == 13 && s.length() < 13) {
                this.chargeFragment.showLocation(null);
            }
            // mobile is cleared and refilled from the input's current text, so later checks see
            // the new value.
            this.chargeFragment.mobile.delete(0, this.chargeFragment.mobile.length());
            this.chargeFragment.mobile.append(this.chargeFragment.phoneInput.getText().toString());
            if (this.chargeFragment.mobile.length() > 0) {
                // selecting blocks the icon swap for this edit only, because it is reset to false
                // below after any real edit.
                if (!this.chargeFragment.deleteShown && !this.chargeFragment.selecting) {
                    this.chargeFragment.deleteShown = true;
                    this.chargeFragment.deleteIcon.setImageResource(ResUtils.drawable(this.chargeFragment.mAct, "wallet_base_delete"));
                }
            } else if (this.chargeFragment.deleteShown) {
                this.chargeFragment.deleteShown = false;
                this.chargeFragment.deleteIcon.setImageResource(ResUtils.drawable(this.chargeFragment.mAct, "wallet_base_contacts_icon"));
            }
            this.chargeFragment.selecting = false;
            // A length of 13 counts as a complete entry, for example 138 0013 8000 is 11 digits
            // plus 2 spaces.
            if (this.chargeFragment.mobile.length() == 13) {
                LogUtil.d("ChargerFragment", "afterTextChanged. mobile = " + this.chargeFragment.mobile);
                String mobileNumber = this.chargeFragment.phoneInput.getText().toString().replace(" ", "");
                if (!ChargeController.getInstance().isMobileValid(mobileNumber)) {
                    // An invalid number flags the error, clears the location and disables
                    // charging, and no query is sent.
                    this.chargeFragment.showMobileValid(false);
                    this.chargeFragment.showLocation(null);
                    this.chargeFragment.chargeButton.setEnabled(false);
                    return;
                }
                this.chargeFragment.mDialogMsg = "";
                GlobalUtils.safeShowDialog(this.chargeFragment.mAct, PluginFakeActivity.DIALOG_WAIT_S1, "");
                // The bean is created on first use and reused for later queries.
                if (this.chargeFragment.chargeBean == null) {
                    this.chargeFragment.chargeBean = (ChargeBean) FastPayBeanFactory.getInstance().getBean(this.chargeFragment.mAct, FastPayBeanFactory.BEAN_ID_CHARGE, "ChargeFragment");
                }
                // The fragment is passed as the receiver of the location query result.
                ChargeController.getInstance().request(this.chargeFragment.chargeBean, ChargeController.REQUEST_QUERY_LOCATION, mobileNumber, this.chargeFragment);
                // When the first prefix already equals the entry and suffixes exist, that suffix
                // is shown directly, otherwise suggestions are rebuilt.
                if (this.chargeFragment.prefixes.isEmpty() || this.chargeFragment.suffixes.isEmpty() || !this.chargeFragment.mobile.toString().equals(this.chargeFragment.prefixes.get(0))) {
                    this.chargeFragment.updateSuggestions();
                } else {
                    this.chargeFragment.suggestionText.setText(this.chargeFragment.suffixes.get(0));
                }
                GlobalUtils.hideKeyboard(this.chargeFragment.mAct.getActivity());
                return;
            }
            // Partial entries reach this point, and the charge button is turned off if it was on.
            if (!this.chargeFragment.suppressSuggest) {
                this.chargeFragment.showSuggestions();
            }
            if (this.chargeFragment.chargeButton.isEnabled()) {
                this.chargeFragment.chargeButton.setEnabled(false);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtil.d("ChargerFragment", "beforeTextChanged. s = " + s.toString());
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.d("ChargerFragment", "onTextChanged. s = " + s.toString());
        // Runs on every change, including ones that afterTextChanged ignores.
        this.chargeFragment.suggestionAdapter.notifyDataSetChanged();
    }
}
