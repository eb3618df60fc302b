package com.baidu.wallet.base.widget;

import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

/**
 * Back zone of a fragment's action bar: the fragment handles it as a back key, or it closes.
 */
class FragmentBackClickListener implements View.OnClickListener {
    final DialogFragment fragment;

    FragmentBackClickListener(DialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The keyboard is hidden first, so it does not stay open over whatever comes next.
        GlobalUtils.hideKeyboard(this.fragment.mAct);
        // True means the fragment consumed the click as a back key.
        if (!this.fragment.onBackPressed()) {
            this.fragment.finish();
        }
    }
}
