/*
 * An EditText that shows a right-side icon while it is focused and holds text. When it loses focus
 * it checks its text according to the validationType attribute. A failed check shows the wrong_yes
 * icon through showRightIcon and a toast. Every icon is set through showClearIcon, which also
 * installs a ClearEditTextTouchListener; hideClearIcon removes both again. A ClearEditTextWatcher
 * is attached in the constructor.
 */
package com.baidu.umoney.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.umoney.R;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.util.IdCardValidator;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.UserSession;

public class ClearEditText extends EditText {

	private Context context;
	/**
	 * -1 when the attribute is absent, which selects no check.
	 */
	int validationType;

	public ClearEditText (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// 判断输入框是否是需要校验的
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ClearEditText);
		validationType = a.getInt(
				R.styleable.ClearEditText_validationType, -1);
		a.recycle();

		this.addTextChangedListener(new ClearEditTextWatcher(this));
	}

	/**
	 * Pairs the drawable with a touch listener. hideClearIcon removes the two together.
	 */
	private void showClearIcon (Drawable drawable) {
		setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		this.setOnTouchListener(new ClearEditTextTouchListener(this));
	}

	/**
	 * Removes every ASCII space, not just those at the ends, so "6222 0200" becomes "62220200". A
	 * null text gives "".
	 */
	public final String getTrimmedText () {
		return getText() != null ? getText()
				.toString().replaceAll(" ", "").trim() : "";
	}

	public final void setValue (String string) {
		// Runs the focus-loss validation first if the field was focused. hideClearIcon afterwards
		// removes any icon that validation showed.
		setText(string);
		clearFocus();
		hideClearIcon();
	}

	public final void showWrongIcon () {
		Drawable wrongNoDrawable = getResources()
				.getDrawable(R.drawable.wrong_no);
		showClearIcon(wrongNoDrawable);
	}

	public final void showRightIcon () {
		Drawable wrongYesDrawable = getResources().getDrawable(
				R.drawable.wrong_yes);
		showClearIcon(wrongYesDrawable);
	}

	public final void clearText () {
		setText("");
		hideClearIcon();
	}

	public final void hideClearIcon () {
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		this.setOnTouchListener(null);
	}

	// Also for text set in code: the clear icon shows only while the field is focused and not empty.
	public final void updateClearIcon () {
		if (isFocused() && length() > 0) {
			showWrongIcon();
		} else {
			hideClearIcon();
		}
	}

	public final void moveCursorToEnd () {
		// Places the cursor after the last character.
		setSelection(length());
	}

	public final void hideSoftInput () {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token ties the request to this view's window.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	// 重写校验函数
	@Override
	protected void onFocusChanged (boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Gaining focus with empty text leaves the icon as it is.
		if (focused && getText().toString().length() > 0) {
			showWrongIcon();
		} else if (!focused) {
			// The clear icon goes first, so that any failed check below replaces it with
			// wrong_yes.
			hideClearIcon();

			switch (validationType) {
				case 1:// 姓名的检查，只能输入中文，字符不得少于2个
					if (!TextUtils.isEmpty(getTrimmedText())) {
						// Fails on fewer than 2 characters, or when ViewUtils.isChinese rejects
						// the text.
						if (getTrimmedText().length() < 2
								|| !ViewUtils.isChinese(getTrimmedText())) {
							showRightIcon();
							Toast.makeText(this.context,
									this.context.getString(R.string.error_name),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 2:// 身份证的检查
					if (!TextUtils.isEmpty(getTrimmedText())) {
						if (!IdCardValidator.isValid(getTrimmedText())) {
							showRightIcon();
							Toast.makeText(
									this.context,
									this.context
											.getString(R.string.error_identity),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 3:// 手机号的检查
					if (!TextUtils.isEmpty(getTrimmedText())) {
						if (!ViewUtils
								.isValidMobile(getTrimmedText())) {
							showRightIcon();
							Toast.makeText(
									this.context,
									this.context
											.getString(R.string.error_telephone),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 4:// 银行卡的检查，不能少于16位，且须为借记卡
					if (!TextUtils.isEmpty(getTrimmedText())) {
						// The length check comes first; only text of 16 or more characters reaches
						// the bank-card lookup.
						if (getTrimmedText().length() < 16) {
							showRightIcon();
							Toast.makeText(
									this.context,
									this.context
											.getString(R.string.error_bank_card),
									Toast.LENGTH_SHORT).show();
						}
						else {
							if (!ViewUtils
									.isValidBankCard(this.context, getTrimmedText())) {
								showRightIcon();
								Toast.makeText(
										this.context,
										this.context
												.getString(R.string.only_debit_card),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
				case 6:// 银行卡位数检查，不能少于16位
					if (!TextUtils.isEmpty(getTrimmedText())) {
						if (!(getTrimmedText().length() >= 16)) {
							showRightIcon();
							Toast.makeText(
									this.context,
									this.context
											.getString(R.string.error_bank_card),
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case 7:// 提现金额检查
					if (!TextUtils.isEmpty(getTrimmedText())) {
						// Amounts are in fen, with 100 fen to a yuan. The accepted range is 10000
						// to 1000000 in steps of 10000. For example, "250" gives 25000 fen and
						// fails the step check.
						int amount = ViewUtils.yuanToFen(getTrimmedText());
						if (amount < 10000) {
							Toast.makeText(this.context, "提现金额不可小于100元", Toast.LENGTH_SHORT)
									.show();
							showRightIcon();
						} else if (amount > 1000000) {
							Toast.makeText(this.context, "单笔提现最高为10000元",
									Toast.LENGTH_SHORT).show();
							showRightIcon();
						} else if (!(amount % 10000 == 0)) {
							Toast.makeText(this.context, "提现金额必须为100的整数倍",
									Toast.LENGTH_SHORT).show();
							showRightIcon();
						}
					}
					break;
				case 8:
					if (!TextUtils.isEmpty(getTrimmedText())) {
						if (!IdCardValidator.isValid(getTrimmedText())) {
							showRightIcon();
							Toast.makeText(
									this.context,
									this.context
											.getString(R.string.error_identity),
									Toast.LENGTH_SHORT).show();
						} else {
							// 检查是否输入的身份证和之前认证的身份证是一致的

							if (UserSession.getInstance().getUserInfo() != null) {
								UserInfo info = UserSession.getInstance()
										.getUserInfo();
								// Compares the text without spaces against the stored ID
								// without regard to case. A user with no stored ID passes.
								if (!TextUtils.isEmpty(info.getIdCardNumber())
										&& !getTrimmedText()
												.equalsIgnoreCase(info.getIdCardNumber())) {
									showRightIcon();
									Toast.makeText(
											this.context,
											this.context
													.getString(R.string.error_identity_repeat),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
					break;

				case 9:// 电子邮件的检查
					// The emptiness test uses the text with spaces removed, but isValidEmail gets
					// the text with only its ends trimmed, so inner spaces reach it.
					if (!TextUtils.isEmpty(getTrimmedText())
							&& !ViewUtils.isValidEmail(getText().toString()
									.trim())) {
						showRightIcon();
						Toast.makeText(this.context,
								this.context.getString(R.string.error_email_format),
								Toast.LENGTH_SHORT).show();
					}
					break;

				case 10://公司联系方式
					if (!TextUtils.isEmpty(getTrimmedText())
							&& !ViewUtils.isFaxNumber(getText().toString())) {
						showRightIcon();
						Toast.makeText(this.context,
								this.context.getString(R.string.error_company_telephone_format),
								Toast.LENGTH_SHORT).show();
					}
					break;
				case -1:// default 不需要处理的情况
				default:
					break;
			}
		}
		// Runs after the icon and validation handling, for both gaining and losing focus.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

}
