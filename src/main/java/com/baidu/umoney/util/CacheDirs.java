package com.baidu.umoney.util;

import android.content.Context;

import java.io.File;

public final class CacheDirs {
	/**
	 * The camera writes here through a file: URI, so external storage is preferred.
	 */
	public static File getImageDir(Context context) {
		File base = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache is used.
		if (base == null) {
			base = context.getCacheDir();
		}
		return new File(base, "images");
	}
}
