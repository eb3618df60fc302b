/*
 * Handles the reply to the modify request sent from PasswdModifyFragment. Both outcomes clear the
 * fragment's inputs and hide its loading indicator. Only success shows a toast; an error shows
 * nothing from here.
 */
package com.baidu.umoney.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.umoney.R;
import com.baidu.umoney.network.ResponseListener;

import org.json.JSONObject;

final class PasswdModifyCallback implements ResponseListener {
    final PasswdModifyFragment fragment;

    PasswdModifyCallback(PasswdModifyFragment passwdModifyFragment)
    {
        fragment = passwdModifyFragment;
    }

    @Override
    public final void onError(VolleyError error, boolean needShowError)
    {
        // The toString result is discarded.
        error.toString();
        // Inputs are cleared on failure too, so the user must type everything again.
        PasswdModifyFragment.clearInputs(fragment);
        fragment.showLoading(false);
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        response.toString();
        Toast.makeText(fragment.activity, R.string.modify_transaction_success, Toast.LENGTH_LONG).show();
        PasswdModifyFragment.clearInputs(fragment);
        fragment.showLoading(false);
    }
}
