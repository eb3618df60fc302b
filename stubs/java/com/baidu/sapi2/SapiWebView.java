/*
 * Stand-in for the maker's sign-in SDK (not rebuilt): instead of the maker's web pages it shows
 * plain forms. Sign in with an account and password (the first sign-in of an
 * account makes it) opens the session in SapiAccountManager; reset a forgotten password; change
 * the password of the open session. Each form shown is a step of the view's history.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;

import java.util.LinkedList;

public class SapiWebView extends FrameLayout {

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    /** AuthorizationListener.onFailed code: the password is not the account's. */
    public static final int ERROR_WRONG_PASSWORD = 4;

    private static final int PAGE_LOGIN = 0;
    private static final int PAGE_FORGET_PWD = 1;
    private static final int PAGE_MODIFY_PWD = 2;

    private final LinkedList<Integer> pages = new LinkedList<Integer>();
    private final FormListener formListener = new FormListener();
    private OnFinishCallback finishCallback;
    private OnBackCallback backCallback;
    private ChangePwdCallback changePwdCallback;
    private AuthorizationListener authorizationListener;
    private ProgressBar progressBar;
    private View noNetworkView;
    private View timeoutView;
    private View form;
    private TextView messageView;
    private String modifyBduss;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SapiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        finishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        backCallback = callback;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        changePwdCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    /**
     * The forms are built on the device, so there is no loading to show: the bar is kept hidden.
     */
    public void setProgressBar(ProgressBar bar) {
        removeView(progressBar);
        progressBar = bar;
        bar.setVisibility(GONE);
        addView(bar);
    }

    /** Shown instead of a form while the device has no network. */
    public void setNoNetworkView(View view) {
        removeView(noNetworkView);
        noNetworkView = view;
        addPage(view);
    }

    /** Kept hidden: a form built on the device never times out. */
    public void setTimeoutView(View view) {
        removeView(timeoutView);
        timeoutView = view;
        addPage(view);
    }

    public void loadLogin() {
        load(PAGE_LOGIN);
    }

    public void loadForgetPwd() {
        load(PAGE_FORGET_PWD);
    }

    /** The change-password form for the session whose bduss this is. */
    public void loadModifyPwd(String bduss) {
        modifyBduss = bduss;
        load(PAGE_MODIFY_PWD);
    }

    /**
     * Nothing to hand on: only the own form signs in here, no other app is asked to authorize.
     */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean canGoBack() {
        return pages.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) {
            pages.removeLast();
            show();
        }
    }

    public void reload() {
        if (!pages.isEmpty()) {
            show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys belong to the focused form field, not to web content.
        View focused = findFocus();
        if (focused != null && focused != this) {
            return focused.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back from the network settings: tries again.
        if (visibility == VISIBLE && noNetworkView != null && noNetworkView.getVisibility() == VISIBLE) {
            show();
        }
    }

    private void load(int page) {
        pages.add(page);
        show();
    }

    private void addPage(View view) {
        view.setVisibility(GONE);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void show() {
        removeView(form);
        form = null;
        if (timeoutView != null) {
            timeoutView.setVisibility(GONE);
        }
        boolean connected = isConnected();
        if (noNetworkView != null) {
            noNetworkView.setVisibility(connected ? GONE : VISIBLE);
        }
        if (!connected) {
            return;
        }

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        int padding = SapiUtils.dip2px(getContext(), 16);
        box.setPadding(padding, padding, padding, padding);
        int page = pages.getLast();
        if (page == PAGE_LOGIN) {
            addText(box, "帐号登录", 20, Color.BLACK, null);
            addField(box, "account", "帐号", false);
            addField(box, "password", "密码", true);
        } else if (page == PAGE_FORGET_PWD) {
            addText(box, "请输入帐号并设置新密码", 14, Color.GRAY, null);
            addField(box, "account", "帐号", false);
            addField(box, "new_password", "新密码", true);
            addField(box, "confirm_password", "确认新密码", true);
        } else {
            addText(box, "请输入原密码并设置新密码", 14, Color.GRAY, null);
            addField(box, "old_password", "原密码", true);
            addField(box, "new_password", "新密码", true);
            addField(box, "confirm_password", "确认新密码", true);
        }
        messageView = addText(box, "", 14, Color.RED, null);
        Button submit = new Button(getContext());
        submit.setText(page == PAGE_LOGIN ? "登录" : "确定");
        submit.setTag(page == PAGE_LOGIN ? "login" : page == PAGE_FORGET_PWD ? "reset" : "modify");
        submit.setOnClickListener(formListener);
        box.addView(submit);
        if (page == PAGE_LOGIN) {
            addText(box, "忘记密码？", 14, Color.rgb(0x35, 0x93, 0xdc), "forget");
        }
        addText(box, "返回", 14, Color.rgb(0x35, 0x93, 0xdc), "back");

        ScrollView scroll = new ScrollView(getContext());
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(box);
        form = scroll;
        addView(form, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A line of text; with an action it is a link that runs that action. */
    private TextView addText(ViewGroup box, String text, int sp, int color, String action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        int padding = SapiUtils.dip2px(getContext(), 8);
        view.setPadding(0, padding, 0, padding);
        if (action != null) {
            view.setTag(action);
            view.setOnClickListener(formListener);
        }
        box.addView(view);
        return view;
    }

    private void addField(ViewGroup box, String name, String hint, boolean password) {
        EditText field = new EditText(getContext());
        field.setTag(name);
        field.setHint(hint);
        field.setSingleLine(true);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        box.addView(field);
    }

    private String text(String name) {
        return ((EditText) form.findViewWithTag(name)).getText().toString();
    }

    /** The new password of a reset or change form, or null (with the reason shown) when not usable. */
    private String newPassword() {
        String password = text("new_password");
        if (password.length() == 0) {
            messageView.setText("请输入新密码");
            return null;
        }
        if (!password.equals(text("confirm_password"))) {
            messageView.setText("两次输入的新密码不一致");
            return null;
        }
        return password;
    }

    private void act(String action) {
        if ("login".equals(action)) {
            login();
        } else if ("forget".equals(action)) {
            if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
                load(PAGE_FORGET_PWD);
            }
        } else if ("reset".equals(action)) {
            resetPwd();
        } else if ("modify".equals(action)) {
            modifyPwd();
        } else if (canGoBack()) {
            goBack();
        } else if (backCallback != null) {
            backCallback.onBack();
        } else if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    private void login() {
        String name = text("account").trim();
        String password = text("password");
        if (name.length() == 0 || password.length() == 0) {
            messageView.setText("请输入帐号和密码");
            return;
        }
        SapiAccount account = new SapiAccountStore(getContext()).signIn(name, password);
        if (account == null) {
            messageView.setText("帐号或密码错误");
            if (authorizationListener != null) {
                authorizationListener.onFailed(ERROR_WRONG_PASSWORD, "帐号或密码错误");
            }
            return;
        }
        SapiAccountManager.getInstance().validate(account);
        if (authorizationListener != null) {
            authorizationListener.onSuccess();
        }
    }

    private void resetPwd() {
        String name = text("account").trim();
        SapiAccountStore store = new SapiAccountStore(getContext());
        if (!store.exists(name)) {
            messageView.setText("帐号不存在");
            return;
        }
        String password = newPassword();
        if (password != null) {
            store.setPassword(name, password);
            changed();
        }
    }

    private void modifyPwd() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null || !session.bduss.equals(modifyBduss)) {
            messageView.setText("登录状态已失效，请重新登录");
            return;
        }
        SapiAccountStore store = new SapiAccountStore(getContext());
        if (!store.checkPassword(session.displayname, text("old_password"))) {
            messageView.setText("原密码错误");
            return;
        }
        String password = newPassword();
        if (password != null) {
            store.setPassword(session.displayname, password);
            changed();
        }
    }

    private void changed() {
        if (changePwdCallback != null) {
            changePwdCallback.onSuccess();
        } else {
            goBack();
        }
    }

    private final class FormListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            act((String) view.getTag());
        }
    }
}
