/*
 * Process-wide factory that turns a numeric bean id into a new request bean for the
 * personal-wallet screens. It also registers that bean with the shared BeanManager under the
 * caller's filter string.
 */
package com.baidu.personal.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

public final class PersonalBeanFactory
  implements IBeanFactory
{
	
	/**
	 * Callbacks such as handleFailure and handleResponse compare their beanId argument against
	 * these values to tell which request finished.
	 */
	public static final int BEAN_ID_CLOSE_TRANS = 2;
	public static final int BEAN_ID_CLOSE_TRANS_ACCOUNT = 3;
    public static final int BEAN_ID_GET_WAITING_RECV_COUNT = 16;
    public static final int BEAN_ID_QUERY_TRANS = 1;
    public static final int BEAN_ID_SEND_BFB_SMS = 10;

    public static final int BEAN_ID_ACCOUNT_RECV_GET_SMS = 8;
    public static final int BEAN_ID_ACCOUNT_RECV_VERIFY_SMS = 9;
    public static final int BEAN_ID_UNBIND_CARD = 0x202;//514
    
    private static PersonalBeanFactory instance = null;
    
    private PersonalBeanFactory()
    {
    }
    
    /**
     * Synchronized, so two threads calling it for the first time at once cannot build two
     * instances.
     */
    public static synchronized PersonalBeanFactory getInstance()
    {
        if(instance == null)
            instance = new PersonalBeanFactory();
        return instance;
    }

    /**
     * Each call builds a fresh bean; only BeanManager keeps it, under filter. An unknown id such
     * as 4 returns null and registers nothing, so callers must check the result before use.
     */
    public final BaseBean getBean(Context context, int id, String filter)
    {
        BaseBean bean = null;
        switch(id) {
		case BEAN_ID_ACCOUNT_RECV_GET_SMS: 
			bean = new AccountRecvGetSmsBean(context);
	        break;
		case BEAN_ID_ACCOUNT_RECV_VERIFY_SMS :
            bean = new AccountRecvVerifySmsBean(context);
            break;
		case BEAN_ID_QUERY_TRANS: 
            bean = new QueryTransBean(context);
            break;
		case BEAN_ID_CLOSE_TRANS :
            bean = new CloseTransBean(context);
            break;
		case BEAN_ID_CLOSE_TRANS_ACCOUNT :
            bean = new CloseTransAccountBean(context);
            break;
		case BEAN_ID_UNBIND_CARD: 
            bean = new UnbindCardBean(context);
            break;
		case BEAN_ID_SEND_BFB_SMS: 
            bean = new SendBfbSmsBean(context);
            break;
		case BEAN_ID_GET_WAITING_RECV_COUNT: 
            bean = new WaitingRecvCountBean(context);
            break;
		default: 
            bean = null;
            break;
		}
        if(bean != null)
        	BeanManager.getInstance().addBean(filter, bean);
        return bean;
        
        
    }
    
}
