/*
 * When the retry dialog is confirmed, resubmits the application through the fragment of the owning
 * submit callback.
 */
package com.baidu.umoney.fragment;

/**
 * Retry request.
 */
final class LoanInfoRetryListener implements ConfirmCallback {
    final LoanInfoSubmitCallback owner;

    LoanInfoRetryListener(LoanInfoSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.fragment.submitApply();
    }
}
