package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * Makes the pay SDK's beans by id and registers each with BeanManager under the caller's tag.
 */
public final class PayBeanFactory implements IBeanFactory {
    /**
     * Each id must match the getBeanId() of the bean built for it below.
     */
    public static final int BEAN_ID_ORDER_INFO = 1;
    public static final int BEAN_ID_PAY = 2;
    public static final int BEAN_ID_BIND_CARD = 3;
    public static final int BEAN_ID_USER_INFO = 4;
    public static final int BEAN_ID_PWD = 5;
    public static final int BEAN_ID_PWD_SMS = 6;

    private static PayBeanFactory instance;

    private PayBeanFactory() {
    }

    public static synchronized PayBeanFactory getInstance() {
        if (instance == null) {
            instance = new PayBeanFactory();
        }
        return instance;
    }

    @Override
    public BaseBean getBean(Context context, int id, String tag) {
        BaseBean bean;
        switch (id) {
            case BEAN_ID_ORDER_INFO:
                bean = new OrderInfoBean(context);
                break;
            case BEAN_ID_PAY:
                bean = new PayBean(context);
                break;
            case BEAN_ID_BIND_CARD:
                bean = new BindCardBean(context);
                break;
            case BEAN_ID_USER_INFO:
                bean = new UserInfoBean(context);
                break;
            case BEAN_ID_PWD:
                bean = new PwdBean(context);
                break;
            case BEAN_ID_PWD_SMS:
                bean = new PwdSmsBean(context);
                break;
            // An unknown id returns null and registers nothing.
            default:
                return null;
        }
        // Registered under the caller's tag so that page can drop all its beans with
        // removeAllBeans(tag).
        BeanManager.getInstance().addBean(tag, bean);
        return bean;
    }
}
