package com.baidu.umoney;

/**
 * Lets the user close a loading dialog that has been showing for a while.
 */
final class DialogCancelableRunnable implements Runnable {

    final BaseActivity activity;

    DialogCancelableRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // After this runs, both back and a touch outside close the loading dialog.
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.setCanceledOnTouchOutside(true);
    }
}
