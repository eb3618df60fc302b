package com.baidu.umoney.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.umoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the pages and the models: JSON reads with defaults, amounts held in
 * fen, masking, input checks and screen metrics.
 */
public final class ViewUtils {

	/**
	 * A missing key and a JSON null both give "".
	 */
	public static String getStringOrEmpty(JSONObject json, String key) throws JSONException {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.getString(key);
	}

	/**
	 * -1 stands for missing or null, so a real -1 cannot be told apart; a non-numeric value still
	 * throws.
	 */
	public static int getIntOrMinusOne(JSONObject json, String key) throws JSONException {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return -1;
		}
		return json.getInt(key);
	}

	public static boolean getBooleanOrFalse(JSONObject json, String key) throws JSONException {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return false;
		}
		return json.getBoolean(key);
	}

	public static JSONArray getJsonArrayOrEmpty(JSONObject json, String key) throws JSONException {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return new JSONArray();
		}
		return json.getJSONArray(key);
	}

	/**
	 * Amounts travel in fen; 25000 shows as "250.00".
	 */
	public static String formatAmount(double fen) {
		// new BigDecimal(double) keeps the exact binary value and HALF_UP rounds the cents: 1234.5
		// fen gives "12.35".
		return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Yuan as typed by the user to fen: "250" gives 25000. Text that is no number gives 0.
	 */
	public static int yuanToFen(String yuan) {
		try {
			// intValue drops digits past the cents, so "2.505" gives 250; null input throws rather
			// than returning 0.
			return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Server times come as "yyyy-MM-dd HH:mm:ss"; only the day is shown. Other text is kept.
	 */
	public static String formatDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		try {
			// parse stops at the end of the pattern, so trailing text such as ".0" is ignored.
			SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * Replaces the characters from start up to end (exclusive) with '*'; "13812345678", 3, 7
	 * gives "138****5678".
	 */
	public static String mask(String text, int start, int end) {
		if (text == null) {
			return "";
		}
		// Bounds are clamped to the text; a start at or past end masks nothing.
		start = Math.max(0, start);
		end = Math.min(text.length(), end);
		StringBuilder sb = new StringBuilder(text);
		for (int i = start; i < end; i++) {
			sb.setCharAt(i, '*');
		}
		return sb.toString();
	}

	public static boolean isValidMobile(String mobile) {
		// Eleven digits, a leading 1 and a second digit 3 to 9; surrounding spaces are allowed.
		return mobile != null && mobile.trim().matches("1[3-9]\\d{9}");
	}

	/**
	 * A landline with an optional area code and extension, or a mobile number.
	 */
	public static boolean isFaxNumber(String phone) {
		if (phone == null) {
			return false;
		}
		String s = phone.trim();
		// Optional area code of 0 plus 2 or 3 digits, then 7 or 8 digits, then an optional
		// extension: "010-12345678-123" matches.
		return isValidMobile(s) || s.matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?");
	}

	public static boolean isChinese(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
			// Only the basic CJK block counts, plus the middle dot; characters of the extension
			// blocks fail.
			if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && text.charAt(i) != '·') {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidName(String name) {
		return name != null && name.trim().length() >= 2 && isChinese(name.trim());
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * A debit card: 16 to 19 digits that start with one of the issuers' debit prefixes listed in
	 * R.array.debit_card_bins.
	 */
	public static boolean isValidBankCard(Context context, String card) {
		if (card == null) {
			return false;
		}
		// Spaces typed for grouping are removed before the length and prefix checks.
		String number = card.replace(" ", "");
		if (!number.matches("\\d{16,19}")) {
			return false;
		}
		for (String bin : context.getResources().getStringArray(R.array.debit_card_bins)) {
			if (number.startsWith(bin)) {
				return true;
			}
		}
		return false;
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(Context context, float dp) {
		// The cast truncates: 3 dp at density 1.5 gives 4.5, returned as 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * A meta-data value of the application entry in the manifest, or "" when it is absent.
	 */
	public static String getMetaDataValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
