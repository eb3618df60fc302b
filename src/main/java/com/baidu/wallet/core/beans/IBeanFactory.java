package com.baidu.wallet.core.beans;

import android.content.Context;

/**
 * Makes a module's beans by id and registers them with BeanManager under the caller's tag.
 */
public interface IBeanFactory {
    /**
     * The tag is the one BeanManager.removeAllBeans later drops the bean by.
     */
    BaseBean getBean(Context context, int beanId, String tag);
}
