/*
 * Fills a name field and a phone field from the system contacts. startContactPick opens the
 * contacts picker with request code 5. The host activity passes its result arguments to
 * handleContactResult, which acts only on code 5 with RESULT_OK. It reads the chosen contact's
 * name, then its first phone row, normalizes the number and writes both into the ClearEditText
 * fields, refreshing their clear icons.
 */
package com.baidu.umoney.take;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.umoney.util.CursorUtils;
import com.baidu.umoney.widget.ClearEditText;

public final class ContactPicker {

    public static void startContactPick(Activity activity) {
        // Request code 5 must match the check in handleContactResult. A device with no picker gets
        // a toast instead of an exception.
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 5);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "手机不支持该功能，请手动输入", Toast.LENGTH_LONG).show();
        }

    }

    private static void showPermissionDeniedToast(Context context) {
        Toast.makeText(context, "未向示例应用开启通讯录访问权限，请手动输入信息", Toast.LENGTH_LONG).show();
    }

    public static void handleContactResult(Context context, int requestCode, int resultCode, Intent intent, ClearEditText contactName, ClearEditText contactPhone) {
        Cursor contactCursor = null;
        Cursor phoneCursor = null;
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = intent.getData();
                ContentResolver resolver = context.getContentResolver();
                contactCursor = resolver.query(uri, null, null, null, null);
                if (contactCursor != null && contactCursor.moveToFirst()) {
                    String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                    String displayName = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                    String hasPhoneNumber = contactCursor.getString(contactCursor.getColumnIndex("has_phone_number"));
                    contactName.setText(displayName);
                    contactName.updateClearIcon();
                    // With no phone number the phone field is cleared and the method returns. The
                    // finally block still closes the contact cursor.
                    if ("0".equals(hasPhoneNumber)) {
                        contactPhone.setText("");
                        contactPhone.updateClearIcon();
                        return;
                    }

                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                    // When a contact has several numbers, only the first phone row is used.
                    if (phoneCursor != null && phoneCursor.moveToNext()) {
                        String mPhone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        if (TextUtils.isEmpty(mPhone)) {
                            mPhone = "";
                        } else {
                            // Spaces, dashes and +86 are removed first. Then a leading 86 is
                            // dropped, but only when more than 11 digits remain: a 13-digit value
                            // starting with 86 becomes 11 digits, while an 11-digit number
                            // starting with 86 is kept whole. Because of the startsWith check,
                            // replaceFirst removes exactly that leading pair.
                            mPhone = mPhone.replaceAll(" ", "");
                            mPhone = mPhone.replaceAll("-", "");
                            mPhone = mPhone.replace("+86", "");
                            if (mPhone.length() > 11 && mPhone.startsWith("86")) { // strip a leading 86 country code
                                mPhone = mPhone.replaceFirst("86", "");
                            }
                        }
                        contactPhone.setText(mPhone);
                        contactPhone.updateClearIcon();
                    } else {
                        // An empty phone query and an empty contact query both end in this toast.
                        showPermissionDeniedToast(context);
                    }
                } else {
                    showPermissionDeniedToast(context);
                }
            } finally {
                CursorUtils.close(contactCursor);
                CursorUtils.close(phoneCursor);
            }

        }
    }

}
