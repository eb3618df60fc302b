/*
 * Forwards a PopupWindow dismissal to the menu's optional dismissListener, read at dismiss time;
 * when that field is null the dismissal is ignored.
 */
package com.baidu.wallet.base.widget;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final BdMenu menu;

    MenuDismissListener(BdMenu bdMenu) {
        this.menu = bdMenu;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        if (this.menu.dismissListener != null) {
            this.menu.dismissListener.onDismissMenu();
        }
    }
}
