/*
 * Builds the side menu: HTML-styled labels, a header with the user's name and avatar, and a click
 * listener for each entry, each of which holds this fragment. On every resume the header follows
 * the login state in UserSession. When logged in it shows the display name and loads the avatar;
 * otherwise it shows the unlogin text and the default portrait. The hosting activity is captured
 * in onCreate and used for image loading.
 */
package com.baidu.umoney.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.network.ImageLoaderHolder;
import com.baidu.umoney.widget.CircleImageView;

public class MenuFragment extends Fragment {
    public final static String TAG = MenuFragment.class.getSimpleName();

    private CircleImageView displayImageView;
    private TextView displayNameView;
    MainActivity activity;

    /**
     * With a session token, the token string is passed to the shared Volley ImageLoader as the
     * request URL, with the default portrait shown while loading and on error. Without a token,
     * user info is requested from the account SDK using the current session's bduss and handed to
     * UserInfoCallback. If there is no session account, nothing happens.
     */
    final void loadAvatar() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            ImageLoader.ImageListener il = ImageLoader.getImageListener(displayImageView, R.drawable.icon_default_portrait,
                    R.drawable.icon_default_portrait);
            ImageLoaderHolder.getImageLoader(activity).get(UserSession.getInstance().getToken(), il);
        } else {
            SapiAccount sessionAccount = SapiAccountManager.getInstance()
                    .getSession();
            if (sessionAccount != null) {
                SapiAccountManager.getInstance().getAccountService()
                        .getUserInfo(new UserInfoCallback(this), sessionAccount.bduss);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to MainActivity as its host; any other activity fails here
        // with a ClassCastException.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_layout, null, false);
        Resources resources = getResources();
        // Each label's resource text is parsed with Html.fromHtml, so its markup appears as
        // styling in the TextView.
        Spanned text = Html.fromHtml(String.format(resources
                .getString(R.string.home_page)));
        ((TextView) view.findViewById(R.id.menu_home_tv)).setText(text);

        text = Html.fromHtml(String.format(resources
                .getString(R.string.menu_repayment)));
        ((TextView) view.findViewById(R.id.menu_repayment_tv)).setText(text);

        text = Html.fromHtml(String.format(resources.getString(R.string.setting)));
        ((TextView) view.findViewById(R.id.menu_setting_tv)).setText(text);

        displayNameView = (TextView) view.findViewById(R.id.display_name);
        displayNameView.setOnClickListener(new MenuLoginClickListener(this));
        displayImageView = (CircleImageView) view
                .findViewById(R.id.display_image);
        displayImageView.setOnClickListener(new MenuAvatarLoginClickListener(this));

        view.findViewById(R.id.user_info).setOnClickListener(
                new MenuUserInfoClickListener(this));

        view.findViewById(R.id.home_page).setOnClickListener(
                new MenuHomeClickListener(this));
        view.findViewById(R.id.billing_inquiries).setOnClickListener(
                new MenuOrderClickListener(this));
        view.findViewById(R.id.repayment).setOnClickListener(
                new MenuRepaymentClickListener(this));
        view.findViewById(R.id.user_feedback).setOnClickListener(
                new MenuFeedbackClickListener(this));
        view.findViewById(R.id.setting).setOnClickListener(new MenuSettingClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header reflects logins and logouts made on other screens.
        if (UserSession.getInstance().isLoggedIn()) {
            displayNameView.setText(UserSession.getInstance()
                    .getDisplayName());
            loadAvatar();
        } else {
            displayNameView.setText(R.string.unlogin);
            displayImageView.setImageResource(R.drawable.icon_default_portrait);
        }
    }
}
