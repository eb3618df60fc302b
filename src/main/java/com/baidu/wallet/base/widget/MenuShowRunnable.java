/*
 * Deferred call to showMenu on the menu's anchorView; any Exception it throws is logged as a
 * warning under the tag PopupWindow and swallowed.
 */
package com.baidu.wallet.base.widget;

import android.util.Log;

class MenuShowRunnable implements Runnable {
    final BdMenu menu;

    MenuShowRunnable(BdMenu bdMenu) {
        this.menu = bdMenu;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.menu.showMenu(this.menu.anchorView);
        } catch (Exception e) {
            Log.w("PopupWindow", "Exception", e);
        }
    }
}
