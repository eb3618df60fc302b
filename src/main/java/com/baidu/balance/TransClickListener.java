package com.baidu.balance;

import android.view.View;

class TransClickListener implements View.OnClickListener {

    final BalanceTransActivity activity;
    
    TransClickListener(BalanceTransActivity activity) {
        this.activity = activity;
    }
    
    /**
     * errorState 2 reloads the list and 1 calls retryLoad. Any other state closes the activity
     * when mAct is set.
     */
    @Override
    public void onClick(View v) {
        if (activity.errorState == 2) {
            activity.loadTransList(true);

        } else if (activity.errorState == 1) {
            activity.retryLoad(true);
        } else if (activity.mAct != null) {
            activity.mAct.finish();
        }
        
    }

}
