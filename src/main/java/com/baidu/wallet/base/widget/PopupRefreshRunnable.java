/*
 * Refreshes the holder's popup only if its PopupWindow exists, is showing and its anchor view's
 * window has focus; otherwise the run does nothing.
 */
package com.baidu.wallet.base.widget;

class PopupRefreshRunnable implements Runnable {
    final PopupHolder holder;

    PopupRefreshRunnable(PopupHolder popupHolder) {
        this.holder = popupHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.holder.popup.mPopupWindow != null && this.holder.popup.mPopupWindow.isShowing() && this.holder.popup.anchorView.hasWindowFocus()) {
            this.holder.popup.refresh();
        }
    }
}
