/*
 * On an item click, dismisses the menu first and then passes the item to the menu's
 * itemClickListener if one is set; dismissal happens even with none.
 */
package com.baidu.wallet.base.widget;

class MenuItemClickListener implements BdMenuItem.OnItemClickListener {
    final BdMenu menu;

    MenuItemClickListener(BdMenu bdMenu) {
        this.menu = bdMenu;
    }

    @Override // com.baidu.wallet.base.widget.BdMenuItem.OnItemClickListener
    public void onClick(BdMenuItem bdMenuItem) {
        this.menu.dismiss();
        if (this.menu.itemClickListener != null) {
            this.menu.itemClickListener.onClick(bdMenuItem);
        }
    }
}
