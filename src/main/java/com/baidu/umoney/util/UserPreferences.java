/*
 * Reads and writes app settings in the default shared preferences. The keys for the lock key, lock
 * error count, lock setting and cash bubble end with the current session uid, so each signed-in
 * account keeps its own values. userId, channelId, bind_flag, gustureLock and guide_flag are
 * shared by every account on the device. Every write uses commit, which writes to storage before
 * returning.
 */
package com.baidu.umoney.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.umoney.R;

public final class UserPreferences {

	public static String getUserId(Context context) {
		// Returns null when no user id has been stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("userId", null);
	}

	public static void setLockKeyErrorCount(Context context, int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// With uid "42" the key is "lockkeyerrorcount42", so the count of a different account is
		// never overwritten.
		editor.putInt("lockkeyerrorcount" + SapiAccountManager.getInstance().getSession("uid"), value);
		editor.commit();
	}
	
	public static void setLockKey(Context context, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("lockkey" + SapiAccountManager.getInstance().getSession("uid"), value);
		editor.commit();
	}

	public static void setBindFlag(Context context, boolean binded) {
		// Stored as the string "ok" or "not" rather than a boolean, so any reader must compare
		// against those strings.
		String value = binded ? "ok" : "not";
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("bind_flag", value);
		editor.commit();
	}

	public static String getChannelId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("channelId", null);
	}

	public static void setGestureLockEnabled(Context context, boolean enabled) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// The key is spelled "gustureLock" here and in isGestureLockEnabled; renaming only one of
		// them loses the saved value.
		editor.putBoolean("gustureLock", enabled);
		editor.commit();
	}

	public static void setLockSettingEnabled(Context context, boolean enabled) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("locksetting" + SapiAccountManager.getInstance().getSession("uid"), enabled);
		editor.commit();
	}
	
	public static boolean isGestureLockEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gustureLock", false);
	}

	public static boolean isLockSettingEnabled(Context context) {
		// Defaults to true for a uid that has never stored a value, unlike the gesture lock flag,
		// which defaults to false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("locksetting" + SapiAccountManager.getInstance().getSession("uid"), true);
	}
	
	public static String getLockKey(Context context) {
		// Returns null when the current uid has no saved lock key.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("lockkey" + SapiAccountManager.getInstance().getSession("uid"), null);
	}
	
	public static boolean isCashBubbleEnabled(Context context) {
		// Defaults to false until a value is stored for the current uid.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cashbubble" + SapiAccountManager.getInstance().getSession("uid"), false);
	}

	/**
	 * MainActivity shows the guide while guide_flag differs from version_name.
	 */
	public static void setShowGuide(Context context, boolean show) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Removing the key makes it differ from version_name, so the guide shows. Storing
		// version_name hides it until a build with a different version_name.
		if (show) {
			editor.remove("guide_flag");
		} else {
			editor.putString("guide_flag", context.getString(R.string.version_name));
		}
		editor.commit();
	}
}
