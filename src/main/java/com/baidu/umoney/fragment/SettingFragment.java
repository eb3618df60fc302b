/*
 * Settings screen with entries for the login password, transaction password, gesture lock, about
 * page and logout. onClick dispatches by view id: password and lock entries start activities or
 * show a fragment in the host activity, and logout opens a confirm dialog. The gesture toggle and
 * its status row mirror the lock-enabled flag in UserPreferences. onCheckedChanged writes that
 * flag and onResume reads it back with the listener detached, so restoring the toggle has no side
 * effects. onResume also shows the transaction password entry only for a cached user with
 * hasPassword set.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.passport.LockActivity;
import com.baidu.umoney.passport.LockSetupActivity;
import com.baidu.umoney.passport.ModifyPwdActivity;
import com.baidu.umoney.util.PopupDialog;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.TitleBar;

/**
 * 默认设置页面
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public static final String TAG = SettingFragment.class.getSimpleName();
    private RelativeLayout loginPasswordLayout;
    private RelativeLayout moneyPasswordLayout;
    private ToggleButton gestureToggle;
    private LinearLayout gestureStatusLayout;
    private RelativeLayout gesturePasswordLayout;
    private TextView gestureStatusText;
    private RelativeLayout aboutLayout;
    private Button exitButton;

    public SettingFragment() {
        showNavigation = true;
    }

    /**
     * The byte argument only selects this overload, which sets isRoot instead of showNavigation.
     */
    public SettingFragment(byte flag) {
        isRoot = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StatService.onEvent(activity, "SETTING", "手势密码开关点击");
        // Switching on with no stored lock key does not enable the lock. The flag is written
        // false, the row is hidden and LockSetupActivity is started, while the toggle stays
        // checked until onResume sets it from the stored flag.
        if (isChecked) {
            String key = UserPreferences.getLockKey(activity);
            if (key == null) {
                gestureStatusLayout.setVisibility(View.GONE);
                gestureStatusText.setText("手势密码已关闭");
                UserPreferences.setLockSettingEnabled(activity, false);
                startActivity(new Intent(activity, LockSetupActivity.class));
            } else {
                gestureStatusLayout.setVisibility(View.VISIBLE);
                gestureStatusText.setText("手势密码已开启");
                UserPreferences.setLockSettingEnabled(activity, true);
            }
        } else {
            // Switching off only clears the flag and hides the row; this method does not touch the
            // stored key.
            gestureStatusLayout.setVisibility(View.GONE);
            gestureStatusText.setText("手势密码已关闭");
            UserPreferences.setLockSettingEnabled(activity, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable row set up in onCreateView uses this fragment as its listener, so each
        // id needs a case here; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.modify_login_password:
                StatService.onEvent(activity, "SETTING", "修改登录密码");
                Intent intent = new Intent(getActivity(), ModifyPwdActivity.class);
                SapiAccountManager accountManager = SapiAccountManager.getInstance();
                // The login-password screen receives the account manager's bduss session value as
                // its EXTRA_BDUSS extra.
                intent.putExtra("EXTRA_BDUSS", accountManager.getSession("bduss"));
                startActivity(intent);
                break;
            case R.id.modify_get_money_password:
                StatService.onEvent(activity, "SETTING", "修改交易密码");
                // Unlike the login password, the transaction password screen is shown as a
                // fragment inside the host activity, with no transition.
                activity.showFragment(MainActivity.FRAGMENT_PASSWD_MODIFY, true,
                        TransitionType.NONE, null);
                break;
            case R.id.modify_gesture_password:
                StatService.onEvent(activity, "SETTING", "修改手势密码");
                String key = UserPreferences.getLockKey(activity);
                // Uses the same key test as the toggle: with no key, setup starts; otherwise
                // LockActivity is opened with the extra modifylock set to true.
                if (key == null) {
                    startActivity(new Intent(activity, LockSetupActivity.class));
                } else {
                    Intent modifyLocktIntent = new Intent(activity, LockActivity.class);
                    modifyLocktIntent.putExtra("modifylock", true);
                    startActivity(modifyLocktIntent);
                }
                break;
            case R.id.about_umoney:
                // 关于百度有钱
                StatService.onEvent(activity, "SETTING", "点击关于百度有钱");
                activity.showFragment(MainActivity.FRAGMENT_ABOUT, true, TransitionType.NONE, null);
                break;
            case R.id.exit:
                // 退出登录
                StatService.onEvent(activity, "SETTING", "点击退出登录");
                // The dialog is shown before its buttons are looked up in contentView, and each
                // button listener receives both this fragment and the dialog.
                PopupDialog dialog = new PopupDialog(activity);
                dialog.createDialog(R.layout.dialog_exit);
                dialog.show();
                View mainChild = dialog.contentView;
                TextView okBtn = (TextView) mainChild.findViewById(R.id.done);
                okBtn.setOnClickListener(new LogoutClickListener(this, dialog));
                TextView cancelBtn = (TextView) mainChild.findViewById(R.id.cancel);
                cancelBtn.setOnClickListener(new LogoutCancelClickListener(this, dialog));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // Views and listeners are bound only on the first inflation; later calls reuse rootView
        // and the stored fields.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_setting_layout, null, false);
            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.setting_title);
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setOnClickListener(new SettingBackClickListener(this));
            loginPasswordLayout = (RelativeLayout) rootView.findViewById(R.id.modify_login_password);
            loginPasswordLayout.setOnClickListener(this);
            moneyPasswordLayout = (RelativeLayout) rootView
                    .findViewById(R.id.modify_get_money_password);
            moneyPasswordLayout.setOnClickListener(this);
            gestureToggle = (ToggleButton) rootView.findViewById(R.id.gesture_button);
            gestureToggle.setOnCheckedChangeListener(this);
            gestureStatusText = (TextView) rootView.findViewById(R.id.current_gesture_statu);
            gesturePasswordLayout = (RelativeLayout) rootView
                    .findViewById(R.id.modify_gesture_password);
            gesturePasswordLayout.setOnClickListener(this);
            gestureStatusLayout = (LinearLayout) rootView.findViewById(R.id.modify_gesture_pwd_layout);
            aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about_umoney);
            aboutLayout.setOnClickListener(this);
            exitButton = (Button) rootView.findViewById(R.id.exit);
            exitButton.setOnClickListener(this);
            View developerView = rootView.findViewById(R.id.developer);
            // The developer entry is hidden when the view is built.
            developerView.setVisibility(View.GONE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is detached, here and at the start of onResume, so that setChecked in
        // onResume does not log a stat event or launch lock setup.
        gestureToggle.setOnCheckedChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first show, the listener set in onCreateView is still attached and onPause has
        // not yet run, so it is detached here before setChecked.
        gestureToggle.setOnCheckedChangeListener(null);
        if (UserPreferences.isLockSettingEnabled(activity)) {
            gestureToggle.setChecked(true);
            gestureStatusLayout.setVisibility(View.VISIBLE);
            gestureStatusText.setText("手势密码已开启");
        } else {
            gestureToggle.setChecked(false);
            gestureStatusLayout.setVisibility(View.GONE);
            gestureStatusText.setText("手势密码已关闭");
        }
        gestureToggle.setOnCheckedChangeListener(this);
        UserInfo info = UserSession.getInstance().getUserInfo();
        // hasPassword decides whether the transaction password row is shown; with no cached user
        // the row is hidden.
        if (info != null && info.hasPassword) {
            moneyPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            moneyPasswordLayout.setVisibility(View.GONE);
        }
    }
}
