package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under an anchor view. A tap on an item, outside the menu, or back or menu closes
 * it; the optional listeners then hear of the item, the key or the dismissal.
 */
public class BdMenu {
    private final Context context;
    View anchorView;
    PopupWindow mPopupWindow;
    private final List<BdMenuItem> items = new ArrayList<BdMenuItem>();
    private LinearLayout menuView;
    private PopupHolder popupHolder;
    BdMenuItem.OnItemClickListener itemClickListener;
    OnMenuDismissListener dismissListener;
    View.OnKeyListener keyListener;

    public interface OnMenuDismissListener {
        void onDismissMenu();
    }

    public BdMenu(View view) {
        this.anchorView = view;
        this.context = view.getContext();
    }

    public BdMenuItem add(int itemId, int titleResId) {
        BdMenuItem bdMenuItem = new BdMenuItem(itemId, this.context.getString(titleResId));
        bdMenuItem.setOnItemClickListener(new MenuItemClickListener(this));
        this.items.add(bdMenuItem);
        return bdMenuItem;
    }

    public void setMenuItemClickListener(BdMenuItem.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setMenuDismissListener(OnMenuDismissListener onMenuDismissListener) {
        this.dismissListener = onMenuDismissListener;
    }

    public void setMenuKeyListener(View.OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }

    public boolean isShowing() {
        return this.mPopupWindow != null && this.mPopupWindow.isShowing();
    }

    /**
     * Shows the menu once the anchor's window can take it.
     */
    public void show() {
        if (!isShowing()) {
            // Posted so the popup is shown only once the anchor is attached and has a window
            // token; showing earlier fails.
            this.anchorView.post(new MenuShowRunnable(this));
        }
    }

    void showMenu(View view) {
        // The window and its views are built on the first show and reused afterwards.
        if (this.mPopupWindow == null) {
            this.menuView = new LinearLayout(this.context);
            this.menuView.setOrientation(LinearLayout.VERTICAL);
            this.menuView.setBackgroundResource(ResUtils.drawable(this.context, "wallet_base_menu_bg"));
            // Lets the list take focus in touch mode, so back and menu reach MenuKeyListener.
            this.menuView.setFocusableInTouchMode(true);
            this.menuView.setOnKeyListener(new MenuKeyListener(this));
            // The last argument makes the popup focusable, so it gets key events and touches.
            this.mPopupWindow = new PopupWindow(this.menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background lets a touch outside close the window.
            this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.mPopupWindow.setOutsideTouchable(true);
            this.mPopupWindow.setOnDismissListener(new MenuDismissListener(this));
            this.popupHolder = new PopupHolder(this);
        }
        // Rebuilt from items on every show, so items added after a first show appear the next
        // time.
        this.menuView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        for (BdMenuItem bdMenuItem : this.items) {
            // Inflated against menuView without attaching, so the item layout's params apply when
            // it is added below.
            TextView itemView = (TextView) inflater.inflate(ResUtils.layout(this.context, "wallet_base_menu_item_view"), this.menuView, false);
            itemView.setText(bdMenuItem.getTitle());
            // The item itself handles the click and passes it to its listener.
            itemView.setOnClickListener(bdMenuItem);
            this.menuView.addView(itemView);
        }
        this.mPopupWindow.showAsDropDown(view);
        // Focus is requested after showing, since only a shown popup's view can take it.
        this.menuView.requestFocus();
        // Undone by unwatch in dismiss().
        this.popupHolder.watch(view);
    }

    /**
     * Moves the open menu back under the anchor, for instance after the anchor was laid out anew.
     */
    void refresh() {
        // Needs a first show, since the window is built there; -1 keeps the current width and
        // height.
        this.mPopupWindow.update(this.anchorView, -1, -1);
    }

    public void dismiss() {
        // Does nothing when the menu is not showing.
        if (isShowing()) {
            this.popupHolder.unwatch();
            this.mPopupWindow.dismiss();
        }
    }
}
