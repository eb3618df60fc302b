package com.baidu.balance.result;

/**
 * The outcome of the last withdrawal, for the result page: the password page fills it before it
 * starts the page, whose intent carries nothing else.
 */
public final class WithdrawResultHolder {
    /**
     * One holder per process: the result page reads what the password page wrote, so both go
     * through getInstance.
     */
    private static WithdrawResultHolder instance;

    private boolean success;
    private String amount;
    private String errorMsg;
    private String estimatedMsg;

    private WithdrawResultHolder() {
    }

    /**
     * Synchronized so two first callers cannot create separate holders.
     */
    public static synchronized WithdrawResultHolder getInstance() {
        if (instance == null) {
            instance = new WithdrawResultHolder();
        }
        return instance;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getEstimatedMsg() {
        return estimatedMsg;
    }

    public void setEstimatedMsg(String estimatedMsg) {
        this.estimatedMsg = estimatedMsg;
    }

    /** Forgets the outcome once shown, so the next withdrawal starts clean. */
    public void reset() {
        // Back to a fresh holder's state: not a success, with no amount or messages.
        success = false;
        amount = null;
        errorMsg = null;
        estimatedMsg = null;
    }
}
