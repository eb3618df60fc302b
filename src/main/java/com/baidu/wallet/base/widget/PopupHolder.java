package com.baidu.wallet.base.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps an open menu attached to its anchor: every layout pass of the anchor's window queues a
 * refresh of the popup's position.
 */
class PopupHolder implements ViewTreeObserver.OnGlobalLayoutListener {
    final BdMenu popup;
    private ViewTreeObserver observer;

    PopupHolder(BdMenu bdMenu) {
        this.popup = bdMenu;
    }

    void watch(View view) {
        // A watch on an earlier anchor is dropped first, so at most one observer holds this
        // listener.
        unwatch();
        this.observer = view.getViewTreeObserver();
        this.observer.addOnGlobalLayoutListener(this);
    }

    void unwatch() {
        // Removing from an observer that is no longer alive throws, so a dead one is only
        // forgotten.
        if (this.observer != null && this.observer.isAlive()) {
            this.observer.removeGlobalOnLayoutListener(this);
        }
        this.observer = null;
    }

    @Override
    public void onGlobalLayout() {
        // A menu closed by an outside touch stops watching on the next pass.
        if (!this.popup.isShowing()) {
            unwatch();
            return;
        }
        // Posted, so the refresh runs after the current layout pass instead of inside it.
        this.popup.anchorView.post(new PopupRefreshRunnable(this));
    }
}
