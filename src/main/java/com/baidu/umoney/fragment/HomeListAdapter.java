/*
 * Builds the single row of the home list from the first product in UserSession's UserInfo. When
 * there is no user info, no product, or the first product's payStatus is 0, the row is a blank
 * placeholder View. Otherwise a fragment_home_item row is inflated or reused through a
 * HomeItemViewHolder tag. It is filled with the product's name, status and formatted amounts, and
 * wired to repay, limit-boost and withdraw listeners that log stats and navigate through the
 * fragment's activity.
 */
package com.baidu.umoney.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BillItem;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.util.ViewUtils;

/**
 * ListView适配器
 */
final class HomeListAdapter extends BaseAdapter {
    final HomeFragment fragment;

    HomeListAdapter(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final int getCount() {
        // Always one row, so getView is only asked for position 0, and that row is also the last.
        return 1;
    }

    @Override
    public final Object getItem(int i) {
        // No item objects are kept; getView reads its data from UserSession directly.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup listView) {
        BillItem billItem;
        HomeItemViewHolder holder;
        boolean placeholder = true;
        UserInfo info = UserSession.getInstance().getUserInfo();
        // Each condition guards the next: a null info or products list, an empty list, or a first
        // product with payStatus 0 all keep the placeholder.
        if (info != null && info.products != null && info.products.size() != 0
                && info.products.get(0).payStatus != 0)
            placeholder = false;
        if (placeholder) {
            // A fresh blank view is made on every placeholder call, and its id marks it so that a
            // later real row does not try to reuse it.
            view = new View(listView.getContext());
            view.setId(android.R.id.empty);
        } else {
            // A placeholder carries no holder tag, so reusing it would make getTag return null; it
            // is replaced by an inflated row instead.
            if (view == null || view.getId() == android.R.id.empty) {
                view = LayoutInflater.from(fragment.activity).inflate(
                        R.layout.fragment_home_item, null, false);
                holder = new HomeItemViewHolder(fragment);
                holder.nameText = (TextView) view
                        .findViewById(R.id.d_name_text);
                holder.createdText = (TextView) view
                        .findViewById(R.id.d_crated);
                holder.totalMoneyText = (TextView) view
                        .findViewById(R.id.total_money);
                holder.updateText = (TextView) view
                        .findViewById(R.id.d_update);
                holder.takeCashText = (TextView) view
                        .findViewById(R.id.d_take_cash);
                holder.statusText = (TextView) view
                        .findViewById(R.id.d_status);
                holder.canUpdateLabel = (LinearLayout) view
                        .findViewById(R.id.can_update_label);
                holder.splitLine = view.findViewById(R.id.split_line);
                holder.spliteLayout = view.findViewById(R.id.splite_layout);
                holder.totalMoneyUnit = (TextView) view.findViewById(R.id.tv_1);
                holder.splite = (TextView) view.findViewById(R.id.splite);
                holder.tuitionLabel = (TextView) view
                        .findViewById(R.id.tuition_label);
                holder.loanLabel = (TextView) view
                        .findViewById(R.id.tv_loan_label);
                holder.paybackText = (TextView) view
                        .findViewById(R.id.d_payback);
                view.setTag(holder);
            }
            HomeItemViewHolder vh = (HomeItemViewHolder) view.getTag();
            billItem = null;
            // Read again from UserSession; billItem stays null when there is no info or no
            // product, and then the row is returned without being filled.
            if (UserSession.getInstance().getUserInfo() != null
                    && UserSession.getInstance().getUserInfo().products.size() > 0)
                billItem = UserSession.getInstance().getUserInfo().products
                        .get(position);
            if (billItem != null) {
                vh.nameText.setText(billItem.courseName);
                vh.statusText.setText(billItem.payStatusDesc);
                if (billItem.allowEncash)
                    vh.takeCashText.setVisibility(View.VISIBLE);
                else
                    vh.takeCashText.setVisibility(View.GONE);
                if (billItem.needPay)
                    vh.paybackText.setVisibility(View.VISIBLE);
                else
                    vh.paybackText.setVisibility(View.GONE);
                // The status text shows only when neither the withdraw nor the repay button is
                // visible.
                if (!billItem.allowEncash && !billItem.needPay)
                    vh.statusText.setVisibility(View.VISIBLE);
                else
                    vh.statusText.setVisibility(View.GONE);
                // When canEncash is true, the row shows available money in createdText and the
                // credit limit in totalMoneyText, with the boost button and its label visible.
                if (billItem.canEncash()) {
                    vh.updateText.setVisibility(View.VISIBLE);
                    vh.canUpdateLabel.setVisibility(View.VISIBLE);
                    vh.createdText.setVisibility(View.VISIBLE);
                    vh.loanLabel.setVisibility(View.VISIBLE);
                    vh.totalMoneyText.setVisibility(View.VISIBLE);
                    vh.tuitionLabel.setVisibility(View.VISIBLE);
                    vh.totalMoneyUnit.setVisibility(View.VISIBLE);
                    vh.splite.setVisibility(View.VISIBLE);
                    vh.createdText.setText(ViewUtils
                            .formatAmount(billItem.availableMoney));
                    vh.totalMoneyText.setText(ViewUtils
                            .formatAmount(billItem.creditLimit));
                } else {
                    // Otherwise createdText shows the credit limit, and the total, its unit, the
                    // labels and the divider are INVISIBLE, which keeps their layout space, while
                    // canUpdateLabel is GONE.
                    vh.updateText.setVisibility(View.INVISIBLE);
                    vh.canUpdateLabel.setVisibility(View.GONE);
                    vh.createdText.setVisibility(View.VISIBLE);
                    vh.loanLabel.setVisibility(View.VISIBLE);
                    vh.totalMoneyText.setVisibility(View.INVISIBLE);
                    vh.tuitionLabel.setVisibility(View.INVISIBLE);
                    vh.totalMoneyUnit.setVisibility(View.INVISIBLE);
                    vh.splite.setVisibility(View.INVISIBLE);
                    vh.createdText.setText(ViewUtils
                            .formatAmount(billItem.creditLimit));
                }
                // Pay statuses 17, 18, 19 and 21 get one loan label, and every other status gets
                // the other.
                if (billItem.payStatus == 17 || billItem.payStatus == 18
                        || billItem.payStatus == 19 || billItem.payStatus == 21)
                    vh.loanLabel.setText("贷款额度");
                else
                    vh.loanLabel.setText("预估贷款额");
                String pid = billItem.productId;
                // New listeners are set on every bind, so a reused row never keeps the product id
                // or position of earlier data.
                vh.paybackText.setOnClickListener(new HomeRepayClickListener(
                        HomeListAdapter.this, pid));
                vh.updateText
                        .setOnClickListener(new HomeLimitBoostClickListener(
                                HomeListAdapter.this));
                vh.takeCashText.setOnClickListener(new HomeWithdrawClickListener(
                        HomeListAdapter.this, position));
                // With getCount fixed at 1 this branch always runs: the bottom split layout shows
                // and the line divider is hidden.
                if (position == getCount() - 1) {
                    vh.spliteLayout.setVisibility(View.VISIBLE);
                    vh.splitLine.setVisibility(View.GONE);
                } else {
                    vh.spliteLayout.setVisibility(View.GONE);
                    vh.splitLine.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }
}
