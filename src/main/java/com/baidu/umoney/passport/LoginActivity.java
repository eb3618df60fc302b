/*
 * Shows the account login page in a SapiWebView and reports the outcome to its caller through
 * setResult. Login events go to LoginAuthorizationListener, which may open LockSetupActivity with
 * request code 111 after a successful login. That result returns through onActivityResult and is
 * passed on as this screen's own result, while results for any other request code go to the web
 * view.
 */
package com.baidu.umoney.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.umoney.R;

public class LoginActivity extends Activity {

    private SapiWebView webView;

    private InputMethodManager inputMethodManager;

    private AuthorizationListener authListener = new LoginAuthorizationListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111：手势密码设置页返回
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
        else {
            // Any other request code belongs to the web view's own authorization flow, so the
            // result is handed to it.
            webView.onAuthorizedResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks web history, and the login is cancelled only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);

        WebViewHelper.setupWebView(this, webView);
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(authListener);
        webView.loadLogin();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the soft keyboard of the focused view when leaving the screen; with no focused
        // view there is no window token to hide it from.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
