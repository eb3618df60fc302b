/*
 * Checks a six-character password against rules in a fixed order, shows a long toast for the first
 * rule broken and returns false, or returns true when every rule passes. In order, the rules are:
 * trimmed length 6, not a substring of the ID card (null counts as empty), no character more than
 * twice, no run of three characters rising or falling by one, and equal to the confirmation.
 */
package com.baidu.umoney.util;

import android.content.Context;
import android.widget.Toast;

import com.baidu.umoney.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PasswordValidator {
	public static boolean validatePassword(Context context, String password, String passwordConfirmed, String idCard) {
		/**
		 * 规则 : 1.6位; 2.不能包含在身份证号中; 3.同一数字不能超过2次; 4.不能连续递增或递减;
		 * 5.确认密码相同;
		 */
		if (password.trim().length() != 6) {
			Toast.makeText(context, R.string.password_length_error, Toast.LENGTH_LONG).show();

			return false;
		}

		if (idCard == null) {
			idCard = "";
		}

		// An empty ID card never matches, because it cannot contain a six-character password.
		if (idCard.contains(password)) {
			Toast.makeText(context, R.string.password_in_idcard, Toast.LENGTH_LONG).show();

			return false;
		}

		// Counts each character; "112233" counts 2 each and passes, while "111234" counts '1'
		// three times and fails.
		HashMap<Character, Integer> map = new HashMap<Character, Integer>();
		int length = password.length();
		for (int i = 0; i < length; i++) {
			char c = password.charAt(i);
			if (map.containsKey(c)) {
				map.put(c, map.get(c).intValue() + 1);
			} else {
				map.put(c, 1);
			}
		}

		Iterator<Map.Entry<Character, Integer>> iterator = map.entrySet()
				.iterator();
		boolean usedMoreThanTwice = false;
		while (iterator.hasNext()) {
			Map.Entry<Character, Integer> entry = iterator.next();
			if (entry.getValue().intValue() > 2) {
				usedMoreThanTwice = true;
				break;
			}
		}

		if (usedMoreThanTwice) {
			Toast.makeText(context, R.string.password_contains_same_error,
					Toast.LENGTH_LONG).show();

			return false;
		}

		if (hasContinuousIncreasing(password)) {
			Toast.makeText(context, R.string.password_continuous_please_enter, Toast.LENGTH_LONG).show();

			return false;
		}

		if (hasContinuousDecreasing(password)) {
			Toast.makeText(context, R.string.password_continuous_please_enter, Toast.LENGTH_LONG).show();

			return false;
		}

		if (!password.equals(passwordConfirmed)) {
			Toast.makeText(context, R.string.same_before_please_enter, Toast.LENGTH_LONG).show();

			return false;
		}

		return true;
	}

	/**
	 * nextChar is the character a run expects next and num is the run length. On a mismatch, num =
	 * -1 makes the next pass step i back and restart the run at that character. "124567" breaks at
	 * '4', restarts there, and reaches 3 at '6', so it returns true. Needs a non-empty string,
	 * which the length check before it ensures.
	 */
	private static boolean hasContinuousIncreasing(String password) {
		int num = 0;
		boolean containsIncreasing = false;
		int length = password.length();
		char nextChar = password.charAt(0);
		for (int i = 0; i < length; i++) {
			if (num == -1) {
				i--;
				num = 0;
			}
			if (nextChar == password.charAt(i)) {
				num++;
				nextChar++;
				if (num == 3) {
					containsIncreasing = true;
					break;
				}
			} else {
				nextChar = password.charAt(i);
				num = -1;
			}
		}

		return containsIncreasing;
	}

	/**
	 * Mirror of hasContinuousIncreasing with nextChar counting down; "198765" restarts at '9' and
	 * reaches 3 at '7'.
	 */
	private static boolean hasContinuousDecreasing(String password) {
		int num = 0;
		boolean containsDecreasing = false;
		int length = password.length();
		char nextChar = password.charAt(0);
		for (int i = 0; i < length; i++) {
			if (num == -1) {
				i--;
				num = 0;
			}
			if (nextChar == password.charAt(i)) {
				num++;
				nextChar--;
				if (num == 3) {
					containsDecreasing = true;
					break;
				}
			} else {
				nextChar = password.charAt(i);
				num = -1;
			}
		}

		return containsDecreasing;
	}
}
