package com.baidu.wallet.base.widget;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final BdMenu menu;

    MenuKeyListener(BdMenu bdMenu) {
        this.menu = bdMenu;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Acts only on ACTION_UP of BACK or MENU. It dismisses, forwards to the optional
        // listener and always consumes.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        this.menu.dismiss();
        if (this.menu.keyListener != null) {
            this.menu.keyListener.onKey(view, keyCode, keyEvent);
        }
        return true;
    }
}
