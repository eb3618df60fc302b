package com.baidu.wallet.core.utils.support;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and, when a new unread message arrives, puts the verification code it
 * holds (the first run of 4 to 10 digits) into the code field. With a non-empty sender only
 * messages from that number count. The owner registers it on content://sms/ and unregisters it.
 */
public class SmsContent extends ContentObserver {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds keep a code from being cut out of a longer run: "code 123456" gives
     * "123456", but a 12-digit run gives no match at all.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,10}(?!\\d)");

    private final Activity activity;
    private final EditText codeInput;
    private final String sender;

    public SmsContent(Activity activity, Handler handler, EditText codeInput, String sender) {
        super(handler);
        this.activity = activity;
        this.codeInput = codeInput;
        this.sender = sender;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String code = findCode();
        // onChange can fire more than once for one message. Skipping an identical code avoids
        // another setText, which would fire the field's text watchers again.
        if (code != null && !code.equals(codeInput.getText().toString())) {
            codeInput.setText(code);
            codeInput.setSelection(code.length());
        }
    }

    /**
     * The code in the newest unread message, or null; without permission to read SMS there is none.
     */
    String findCode() {
        String selection = "read = 0";
        String[] args = null;
        if (!TextUtils.isEmpty(sender)) {
            selection += " AND address LIKE ?";
            // LIKE with a leading % matches any stored address that ends in the sender, so an
            // address carrying a country-code prefix still counts.
            args = new String[] {"%" + sender};
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(INBOX, new String[] {"body"}, selection, args,
                    "date DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String body = cursor.getString(0);
            // A null body is matched as empty text, so it yields no code.
            Matcher matcher = CODE.matcher(body == null ? "" : body);
            return matcher.find() ? matcher.group() : null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
