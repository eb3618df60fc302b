package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.personal.datamodel.TransRecordsResponse;
import com.baidu.wallet.core.beans.BaseBean;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the wallet server for a page of the account's transaction records, or for the one record
 * whose number is set.
 */
public class QueryTransBean extends BaseBean {
    /**
     * This is a fixed page size. For example, page 2 holds records 20 to 29, counting from the
     * newest at 0.
     */
    public static final int PAGE_SIZE = 10;

    private int page;
    private String transNo;

    public QueryTransBean(Context context) {
        super(context);
    }

    /** The page to fetch, from 0. */
    public void setPage(int page) {
        this.page = page;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    @Override
    public int getBeanId() {
        return PersonalBeanFactory.BEAN_ID_QUERY_TRANS;
    }

    @Override
    protected String getCallName() {
        return "transrecords";
    }

    @Override
    public Class getResponseClass() {
        return TransRecordsResponse.class;
    }

    @Override
    protected List generateRequestParam() {
        List params = new ArrayList();
        // A set transNo takes priority: page and page_size are left out and the reply holds that
        // one record. A number once set stays for every later run of this bean.
        if (transNo != null) {
            params.add(new BasicNameValuePair("trans_no", transNo));
        } else {
            params.add(new BasicNameValuePair("page", String.valueOf(page)));
            params.add(new BasicNameValuePair("page_size", String.valueOf(PAGE_SIZE)));
        }
        return params;
    }
}
