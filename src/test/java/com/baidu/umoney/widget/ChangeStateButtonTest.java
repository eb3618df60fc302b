package com.baidu.umoney.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeStateButtonTest {

    @Test
    public void enabledOnlyOnceEveryBoundInputIsFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeStateButton button = new ChangeStateButton(activity);
        EditText code = new EditText(activity);
        EditText password = new EditText(activity);
        CheckBox agree = new CheckBox(activity);
        // The button starts disabled; only the bound inputs turn it on.
        button.setEnabled(false);
        button.bindEditTexts(code, password);
        button.bindCheckBox(agree);

        code.setText("123456");
        assertFalse(button.isEnabled());
        // Input made only of spaces counts as empty.
        password.setText("   ");
        assertFalse(button.isEnabled());
        password.setText("135790");
        assertFalse(button.isEnabled());
        agree.setChecked(true);
        assertTrue(button.isEnabled());
        // Clearing any bound field disables the button again, even after it was enabled.
        code.setText("");
        assertFalse(button.isEnabled());
    }
}
