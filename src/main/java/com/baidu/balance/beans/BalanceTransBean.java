package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.BalanceTransResponse;
import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for one page of the balance history, from page 0.
 */
public class BalanceTransBean extends BaseBean {
    /**
     * Defaults to 0, so a bean sent without setPage asks for the first page.
     */
    private int page;

    public BalanceTransBean(Context context) {
        super(context);
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getBeanId() {
        return BalanceBeanFactory.BEAN_ID_BALANCE_TRANS;
    }

    @Override
    protected String getCallName() {
        return "balancetrans";
    }

    @Override
    public Class getResponseClass() {
        return BalanceTransResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        // Sent as its decimal text, e.g. page 2 goes as "2".
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        return params;
    }
}
