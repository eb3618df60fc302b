package com.baidu.wallet.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.base.datamodel.AccountManager;

import java.util.Map;

/**
 * Login normalization: when a login is renewed or completed inside the wallet, its login data
 * ("pass_bduss", and "loginType" as a numeric String) become the wallet's session and the host is
 * told through the normalizer it registered.
 */
public final class PassUtil {
    public static final String KEY_BDUSS = "pass_bduss";
    public static final String KEY_LOGIN_TYPE = "loginType";

    /**
     * Only one normalizer: registering again replaces it, and null removes it.
     */
    private static IPassNormalize passNormalize;

    public interface IPassNormalize {
        /**
         * @return whether the login data gave a session
         */
        boolean onNormalize(Context context, int requestCode, Map loginData);
    }

    /**
     * The base result handler of a normalization. It saves the new session and hands the login
     * data on to the registered normalizer; it answers false when the data carries no bduss.
     * Screens extend it to reload on success.
     */
    public static class PassNormalize implements IPassNormalize {
        @Override
        public boolean onNormalize(Context context, int requestCode, Map loginData) {
            // Checked before anything is saved: without a bduss the session stays and the
            // normalizer is not called.
            String bduss = loginData == null ? null : (String) loginData.get(KEY_BDUSS);
            if (TextUtils.isEmpty(bduss)) {
                return false;
            }
            AccountManager account = AccountManager.getInstance(context);
            int loginType = account.getLoginType();
            String type = (String) loginData.get(KEY_LOGIN_TYPE);
            if (!TextUtils.isEmpty(type)) {
                try {
                    loginType = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    // keeps the session's type
                }
            }
            // Saved before the normalizer runs, so it already sees the new session.
            account.saveBdussOrToken(loginType, bduss);
            // Read once into a local, so a register between the check and the call cannot leave it
            // null.
            IPassNormalize registered = passNormalize;
            if (registered != null) {
                // Its answer is ignored; the result depends on the bduss alone.
                registered.onNormalize(context, requestCode, loginData);
            }
            return true;
        }
    }

    private PassUtil() {
    }

    public static void registerPassNormalize(IPassNormalize normalize) {
        passNormalize = normalize;
    }
}
