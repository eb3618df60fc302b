package com.baidu.wallet.base.widget;

import android.view.View;

/**
 * One entry of a BdMenu: an id the listener switches on and the title shown.
 */
public class BdMenuItem implements View.OnClickListener {
    private final int itemId;
    private final CharSequence title;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(BdMenuItem bdMenuItem);
    }

    public BdMenuItem(int itemId, CharSequence title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return this.itemId;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    /**
     * Package-private: BdMenu.add sets it to route clicks to the menu.
     */
    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // An item never added to a menu has no listener and ignores clicks.
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onClick(this);
        }
    }
}
