/*
 * Shows one of two tuition-application forms and passes what the user enters to the next step
 * through the static fields of AppState. onCreateView picks the mode from the session user. Mode 1
 * is used when there is no user info or its status differs from one fixed value; it shows masked
 * session details and asks only for a code. Otherwise mode 0 shows a full form for name, ID, bank
 * card, phone and code. onResume refills the views, onPause writes the input back to AppState, and
 * submit validates it, stores it and opens the code fragment; onDestroy clears AppState.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.AppState;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BankCard;
import com.baidu.umoney.util.ContactSyncThread;
import com.baidu.umoney.util.IdCardValidator;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.ChangeStateButton;
import com.baidu.umoney.widget.ClearEditText;
import com.baidu.umoney.widget.TitleBar;

/**
 * The lint suppression covers the extra byte constructor; the system recreates fragments only
 * through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class ApplyTuitionFragment extends BaseFragment {

    public static final String TAG = ApplyTuitionFragment.class.getSimpleName();

    /**
     * 0 means the full entry form and 1 the code-only form; onResume, onPause and submit read it
     * to know which set of views exists.
     */
    public int mode;
    /**
     * sourceType and extraInfo keep their defaults of 0 and null unless code in the package sets
     * them, and only a mode 0 submit copies them into AppState.
     */
    int sourceType = 0;
    String extraInfo = null;
    /**
     * These four inputs are found only in mode 0, so in mode 1 they stay null.
     */
    private ClearEditText bankCardInput, nameInput, identityInput;
    ClearEditText phoneInput;
    EditText codeInput;
    /**
     * These four read-only views are found only in mode 1.
     */
    private TextView bankCardView, nameView, identityView, phoneView;
    private ChangeStateButton submitButton;
    CheckBox agreeBox;
    /**
     * The handler is given to the contact sync thread that mode 0 starts.
     */
    private Handler handler = new ApplyTuitionHandler(this);
    private Button sendCodeButton;

    public ApplyTuitionFragment() {
    }

    /**
     * @param dummy 无意义，仅用于区分构造函数签名
     */
    public ApplyTuitionFragment(byte dummy) {
        // Only this constructor clears the inherited restored flag; the no-argument constructor
        // leaves it as the base class sets it.
        restored = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container the fragment builds no view at all.
        if (container == null) {
            return null;
        }

        // The null check runs first, so getStatus is never called on a missing user.
        if (UserSession.getInstance().getUserInfo() == null ||
                UserSession.getInstance().getUserInfo().getStatus() != 4352) {
            mode = 1;
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_apply_tuition_verify_layout, null, false);

            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.title_apply_dmoney);
            titleBar.getLeftButton().setOnClickListener(new ApplyTuitionToolbarBackListener(this));

            nameView = (TextView) rootView.findViewById(R.id.check_user_name);
            identityView = (TextView) rootView.findViewById(R.id.check_user_identity);
            bankCardView = (TextView) rootView.findViewById(R.id.check_user_bankcard);
            phoneView = (TextView) rootView.findViewById(R.id.check_telephone);


            codeInput = (EditText) rootView.findViewById(R.id.verification_code);
            sendCodeButton = (Button) rootView.findViewById(R.id.btn_phoneverify);
            sendCodeButton.setOnClickListener(new ApplyTuitionSendCodeListener(this));

            rootView.findViewById(R.id.label_change_info).setOnClickListener(new ApplyTuitionChangeInfoListener(this));

            submitButton = (ChangeStateButton) rootView.findViewById(R.id.btn_submit);
            // The button starts disabled, and in this mode only the code field is bound to it,
            // unlike the five fields and checkbox bound in mode 0.
            submitButton.setEnabled(false);
            EditText[] edits = {codeInput};
            submitButton.bindEditTexts(edits);

            submitButton.setOnClickListener(new ApplyTuitionSubmitListener(this));
        } else {
            mode = 0;
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_apply_tuition_none_verify_layout, null, false);

            // A new contact sync thread starts on each view creation in mode 0 and reports to the
            // handler.
            new ContactSyncThread(activity, handler).start();

            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.title_apply_dmoney);
            titleBar.getLeftButton().setOnClickListener(new ApplyTuitionFormBackListener(this));

            nameInput = (ClearEditText) rootView.findViewById(R.id.really_name);
            identityInput = (ClearEditText) rootView.findViewById(R.id.identification_number);
            bankCardInput = (ClearEditText) rootView.findViewById(R.id.back_card_number);
            phoneInput = (ClearEditText) rootView.findViewById(R.id.telephone_number);

            codeInput = (EditText) rootView.findViewById(R.id.verification_code);
            sendCodeButton = (Button) rootView.findViewById(R.id.btn_phoneverify);
            sendCodeButton.setOnClickListener(new ApplyTuitionFormSendCodeListener(this));

            rootView.findViewById(R.id.notification).setOnClickListener(new ApplyTuitionNoticeListener(this));

            agreeBox = (CheckBox) rootView.findViewById(R.id.agree);

            rootView.findViewById(R.id.agree_text).setOnClickListener(new ApplyTuitionCheckToggleListener(this));

            rootView.findViewById(R.id.label_agreement).setOnClickListener(new ApplyTuitionAgreementListener(this));

            submitButton = (ChangeStateButton) rootView.findViewById(R.id.btn_submit);
            submitButton.setEnabled(false);
            submitButton.bindCheckBox(agreeBox);
            EditText[] edits = {nameInput, identityInput, bankCardInput, phoneInput, codeInput};
            submitButton.bindEditTexts(edits);

            submitButton.setOnClickListener(new ApplyTuitionFormSubmitListener(this));
        }

        // Both layouts have a scroll view, so this touch listener is attached in either mode.
        View scrollView = rootView.findViewById(R.id.scrollview);
        scrollView.setOnTouchListener(new ApplyTuitionTouchListener(this));

        // Unlike the address fragment, the layout is inflated again on every call, not only when
        // rootView is null.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the session user is gone in mode 1, the views keep whatever text they already have.
        if (mode == 1 && UserSession.getInstance().getUserInfo() != null) {
            String name = UserSession.getInstance().getUserInfo().getName();
            String phone = UserSession.getInstance().getUserInfo().getMobile();
            String identity = UserSession.getInstance().getUserInfo().getIdCardNumber();
            String bankCard = "";
            // Only the first cash card is shown, and the card stays empty when the list is null or
            // empty.
            if (UserSession.getInstance().getUserInfo().getCashCards() != null
                    && UserSession.getInstance().getUserInfo().getCashCards().size() > 0)
                bankCard = ((BankCard) UserSession.getInstance().getUserInfo().getCashCards().get(0)).cardNumber;

            if (!TextUtils.isEmpty(name))
                nameView.setText(ViewUtils.mask(name, 0, 1));
            else
                nameView.setText("");


            // The mask range runs from index 3 to length minus 4; for an 11-digit phone that is 3
            // to 7.
            if (!TextUtils.isEmpty(phone))
                phoneView.setText(ViewUtils.mask(phone, 3,
                        phone.length() - 4));
            else
                phoneView.setText("");


            // For an 18-character ID the mask range is 4 to 14, so the first four and last four
            // characters stay outside it.
            if (!TextUtils.isEmpty(identity))
                identityView.setText(ViewUtils.mask(identity, 4, identity.length() - 4));
            else
                identityView.setText("");


            if (!TextUtils.isEmpty(bankCard))
                bankCardView.setText(ViewUtils.mask(bankCard, 4, bankCard.length() - 4));
            else
                bankCardView.setText("");

            // The code comes back from AppState, where onPause or submit saved it, and focus is
            // cleared from the restored field.
            codeInput.setText(AppState.verifyCode);
            codeInput.clearFocus();
        } else if (mode == 0) {
            // In mode 0 each field is refilled from the values onPause last saved, including the
            // agreement box.
            bankCardInput.setValue(AppState.bankCard);
            nameInput.setValue(AppState.name);
            identityInput.setValue(AppState.idNumber);
            phoneInput.setValue(AppState.phone);

            codeInput.setText(AppState.verifyCode);
            codeInput.clearFocus();

            agreeBox.setChecked(AppState.agreed);
        }
    }

    /**
     * Returns false when the code field is empty and shows the icon on the phone field.
     */
    private boolean isCodeEntered() {
        boolean isActive = true;

        if (TextUtils.isEmpty(codeInput.getText())) {
            isActive = false;
            phoneInput.showRightIcon();
        }

        return isActive;
    }

    /**
     * 校验输入，保存后进入下一步
     */
    protected final void submit() {
        // The event is logged on every tap, before any validation.
        StatService.onEvent(activity, "APPLY_TUITION", "点击下一步提交度学金邀请码按钮");

        boolean text_right = true;

        // Checks run in a fixed order (name, ID, card length, card validity), and only the first
        // failure shows a toast; phone and code are checked only after all of these pass.
        if (mode == 0) {
            // A name needs at least 2 characters after trimming; for example "A" fails here before
            // isValidName is reached.
            if (TextUtils.isEmpty(nameInput.getText()) || nameInput.getTrimmedText().length() < 2
                    || !ViewUtils.isValidName(nameInput.getTrimmedText())) {
                nameInput.showRightIcon();
                text_right = false;
                Toast.makeText(activity,
                        activity.getString(R.string.error_name), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(identityInput.getText())
                    || !IdCardValidator.isValid(identityInput.getText().toString())) {
                StatService.onEvent(activity, "APPLY_TUITION", "身份证号输入错误");
                text_right = false;
                identityInput.showRightIcon();
                Toast.makeText(activity, activity.getString(R.string.error_identity), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(bankCardInput.getTrimmedText())
                    || bankCardInput.getTrimmedText().length() < 16) {
                bankCardInput.showRightIcon();
                text_right = false;
                Toast.makeText(
                        activity,
                        activity.getString(R.string.error_bank_card),
                        Toast.LENGTH_SHORT).show();
            } else if (!ViewUtils.isValidBankCard(activity,
                    bankCardInput.getTrimmedText())) {
                bankCardInput.showRightIcon();
                text_right = false;
                Toast.makeText(
                        activity,
                        activity.getString(R.string.error_bank_card),
                        Toast.LENGTH_SHORT).show();
            }
            if (text_right) {
                if (TextUtils.isEmpty(phoneInput.getTrimmedText())
                        || !ViewUtils.isValidMobile(phoneInput
                                .getText().toString())) {
                    phoneInput.showRightIcon();
                    text_right = false;
                    Toast.makeText(activity,
                            activity.getString(R.string.error_telephone),
                            Toast.LENGTH_SHORT).show();
                }
                // The code is checked last, and only if the phone number is valid.
                if (text_right
                        && !isCodeEntered()) {
                    text_right = false;
                }
            }
        } else {
            // In mode 1 the session supplies everything else, so only the code is required.
            text_right = isCodeEntered();
        }

        if (text_right) {
            if (mode == 0) {
                AppState.name = nameInput.getText().toString();
                AppState.bankCard = bankCardInput.getTrimmedText();
                // The ID is trimmed and upper-cased before storing, so a trailing "x" becomes "X";
                // name and phone are stored as typed.
                AppState.idNumber = identityInput.getText().toString().trim().toUpperCase();
                AppState.phone = phoneInput.getText().toString();
                AppState.verifyCode = codeInput.getText().toString();

                AppState.sourceType = sourceType;
                AppState.extraInfo = extraInfo;

            } else if (UserSession.getInstance().getUserInfo() != null) {
                AppState.name = UserSession.getInstance().getUserInfo().getName();
                AppState.bankCard = UserSession.getInstance().getUserInfo().getCashCards() != null
                        && UserSession.getInstance().getUserInfo().getCashCards().size() > 0
                        ? ((BankCard) UserSession.getInstance().getUserInfo().getCashCards().get(0)).cardNumber : "";
                AppState.idNumber = UserSession.getInstance().getUserInfo().getIdCardNumber();
                AppState.phone = UserSession.getInstance().getUserInfo().getMobile();
                AppState.verifyCode = codeInput.getText().toString();
            }

            // The next fragment reads the submitted data from AppState, not from arguments.
            activity.showFragment(MainActivity.FRAGMENT_APPLY_TUITION_CODE, true, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // In mode 1 only the code is user input, so it is the only value saved.
        if (mode == 1)
            AppState.verifyCode = codeInput.getText().toString();
        else if (mode == 0) {
            AppState.bankCard = bankCardInput.getTrimmedText();
            AppState.name = nameInput.getText().toString();
            // The ID is saved untrimmed here, while submit trims and upper-cases it.
            AppState.idNumber = identityInput.getText().toString();
            AppState.phone = phoneInput.getText().toString();
            AppState.verifyCode = codeInput.getText().toString();

            AppState.agreed = agreeBox.isChecked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing AppState here discards every saved value once the fragment is destroyed.
        AppState.clear();
    }
}
