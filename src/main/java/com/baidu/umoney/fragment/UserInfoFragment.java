/*
 * Personal info page that shows the user cached in UserSession. It displays status, name, masked
 * ID, mobile and first cash card, two credit blocks, and optional school, company and contact
 * rows. onCreateView binds the views once. onResume calls refreshUserInfo with the cached data,
 * then starts a user query whose reply goes to UserInfoDataCallback. refreshUserInfo keeps no
 * state of its own; it only reads the session and writes views, so it can run again at any time
 * after onCreateView has bound them.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BankCard;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
@SuppressLint("ValidFragment")
public class UserInfoFragment extends BaseFragment {

    public static final String TAG = UserInfoFragment.class.getSimpleName();
    private TextView userStatusTv;
    private TextView nameTv;
    private TextView cardIdTv;
    private TextView mobileTv;
    private TextView cashCardTv;
    private TextView emailTv;
    private TextView schoolInfoTv;
    private TextView companyInfoTv;
    private TextView contactInfoTv;
    private TextView lCreditTv;
    private TextView lCreditUsedTv;
    private TextView lCreditAvailTv;
    private TextView dCreditTv;
    private TextView dCreditUsedTv;
    private TextView dCreditAvailTv;
    private RelativeLayout schoolLayout;

    public UserInfoFragment() {
        isRoot = true;
        showNavigation = true;
    }

    private RelativeLayout companyLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout walletLayout;


    final void refreshUserInfo() {
        UserInfo info = UserSession.getInstance().getUserInfo();
        // With no cached user nothing changes, so the views keep their earlier or layout text.
        if (info != null) {
            userStatusTv.setText(info.getStatusDes());
            if (!TextUtils.isEmpty(info.getName())) {
                nameTv.setText(info.getName());
            } else {
                nameTv.setText("");
            }

            if (!TextUtils.isEmpty(info.getIdCardNumber())) {
                // Each non-empty identifier goes through ViewUtils.mask with a start bound and an
                // end bound: 3 and 14 for the ID here, and 3 and 7 for the mobile below. An empty
                // value blanks its field, so text from an earlier user does not remain.
                cardIdTv.setText(ViewUtils.mask(
                        info.getIdCardNumber(),
                        3,
                        14));
            } else {
                cardIdTv.setText("");
            }

            if (!TextUtils.isEmpty(info.getMobile())) {
                mobileTv.setText(ViewUtils.mask(
                        info.getMobile(),
                        3,
                        7));
            } else {
                mobileTv.setText("");
            }

            // Only the first cash card is shown, with bounds 4 and length minus 4; for example, a
            // 16-digit number gives 4 and 12.
            if (info.getCashCards() != null && info.getCashCards().size() > 0) {
                cashCardTv.setText(ViewUtils.mask(((BankCard) info.getCashCards().get(0)).cardNumber,
                        4, ((BankCard) info.getCashCards().get(0)).cardNumber.length() - 4));
            } else {
                cashCardTv.setText("");
            }

            // The l block reads dlqProduct and the d block reads the first entry of products. A
            // missing source shows formatAmount(0) for all three figures rather than leaving old
            // amounts on screen.
            if (info.dlqProduct != null) {
                lCreditTv.setText(ViewUtils.formatAmount(info.dlqProduct.creditLimit));
                lCreditUsedTv.setText(ViewUtils.formatAmount(info.dlqProduct.creditUsed));
                lCreditAvailTv.setText(ViewUtils.formatAmount(info.dlqProduct.availableMoney));
            } else {
                lCreditTv.setText(ViewUtils.formatAmount(0));
                lCreditUsedTv.setText(ViewUtils.formatAmount(0));
                lCreditAvailTv.setText(ViewUtils.formatAmount(0));
            }

            if (info.products != null && info.products.size() > 0) {
                dCreditTv.setText(ViewUtils.formatAmount(info.products.get(0).creditLimit));
                dCreditUsedTv.setText(ViewUtils.formatAmount(info.products.get(0).creditUsed));
                dCreditAvailTv.setText(ViewUtils.formatAmount(info.products.get(0).availableMoney));
            } else {
                dCreditTv.setText(ViewUtils.formatAmount(0));
                dCreditUsedTv.setText(ViewUtils.formatAmount(0));
                dCreditAvailTv.setText(ViewUtils.formatAmount(0));
            }

            // Optional rows: a non-empty value is written and its row is shown; otherwise the row
            // is hidden and its old text is left in place.
            if (!TextUtils.isEmpty(info.schoolInfo)) {
                schoolInfoTv.setText(info.schoolInfo);
                schoolLayout.setVisibility(View.VISIBLE);
            } else {
                schoolLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.companyInfo)) {
                companyInfoTv.setText(info.companyInfo);
                companyLayout.setVisibility(View.VISIBLE);
            } else {
                companyLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.contactInfo)) {
                contactInfoTv.setText(info.contactInfo);
                contactLayout.setVisibility(View.VISIBLE);
            } else {
                contactLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // Views are bound only on the first call; later calls reuse the cached tree and fields.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_user_info_layout, null, false);

            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.user_info);
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setOnClickListener(new UserInfoBackListener(this));

            userStatusTv = (TextView) rootView.findViewById(R.id.user_status);
            nameTv = (TextView) rootView.findViewById(R.id.name);
            cardIdTv = (TextView) rootView.findViewById(R.id.card_id);
            mobileTv = (TextView) rootView.findViewById(R.id.mobile);
            cashCardTv = (TextView) rootView.findViewById(R.id.cash_card);
            emailTv = (TextView) rootView.findViewById(R.id.email_name);
            schoolInfoTv = (TextView) rootView.findViewById(R.id.school_info);
            companyInfoTv = (TextView) rootView.findViewById(R.id.company_info);
            contactInfoTv = (TextView) rootView.findViewById(R.id.contact_info);
            lCreditTv = (TextView) rootView.findViewById(R.id.l_credit);
            lCreditUsedTv = (TextView) rootView.findViewById(R.id.l_credit_used);
            lCreditAvailTv = (TextView) rootView.findViewById(R.id.l_credit_avail);
            dCreditTv = (TextView) rootView.findViewById(R.id.d_credit);
            dCreditUsedTv = (TextView) rootView.findViewById(R.id.d_credit_used);
            dCreditAvailTv = (TextView) rootView.findViewById(R.id.d_credit_avail);

            schoolLayout = (RelativeLayout) rootView.findViewById(R.id.layout_school);
            companyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_company);
            contactLayout = (RelativeLayout) rootView.findViewById(R.id.layout_contact);
            walletLayout = (RelativeLayout) rootView.findViewById(R.id.layout_wallet);
            walletLayout.setOnClickListener(new WalletClickListener(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Shows the cached info at once, then requests fresh data with the loading state on.
     * UserInfoDataCallback handles the response.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        // Loading is switched on before the request is built, and the callback receives this
        // fragment so it can act on the reply.
        showLoading(true);
        JSONObject params = new JSONObject();
        try {
            // The request body holds only the method name "user"; if the put fails, the exception
            // is printed and the request is still sent.
            params.put("method", "user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NetworkRequest(activity, ApiUrls.queryUrl, params, false).execute(new UserInfoDataCallback(this));
    }

}
