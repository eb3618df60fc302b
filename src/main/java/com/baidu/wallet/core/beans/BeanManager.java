package com.baidu.wallet.core.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the beans a page made, by the page's tag, so that the page can drop them when it goes:
 * a dropped bean no longer calls back.
 */
public final class BeanManager {
    private static BeanManager instance = null;
    /**
     * Tag to list of beans; a bean may sit under several tags.
     */
    private final HashMap beans = new HashMap();

    private BeanManager() {
    }

    public static synchronized BeanManager getInstance() {
        if (instance == null) {
            instance = new BeanManager();
        }
        return instance;
    }

    public synchronized void addBean(String tag, BaseBean bean) {
        List list = (List) this.beans.get(tag);
        if (list == null) {
            list = new ArrayList();
            this.beans.put(tag, list);
        }
        // A bean is listed once per tag.
        if (!list.contains(bean)) {
            list.add(bean);
        }
    }

    public synchronized void removeBean(BaseBean bean) {
        if (bean == null) {
            return;
        }
        Iterator lists = this.beans.values().iterator();
        while (lists.hasNext()) {
            ((List) lists.next()).remove(bean);
        }
        // Destroyed even if it was never added.
        bean.destroyBean();
    }

    public synchronized void removeAllBeans(String tag) {
        List list = (List) this.beans.remove(tag);
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((BaseBean) iterator.next()).destroyBean();
            }
        }
    }
}
