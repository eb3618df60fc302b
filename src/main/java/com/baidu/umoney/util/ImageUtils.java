/*
 * Decodes image files scaled down toward a target size, and saves bitmaps as compressed files.
 * Decoding runs in two passes: a bounds-only pass reads the dimensions, and a second pass decodes
 * with a sample size taken from the smaller of the rounded height and width ratios. Saving first
 * checks for at least 5 MiB of usable external storage, writes at quality 70, then broadcasts a
 * media-scanner request with a file URI for the saved path.
 */
package com.baidu.umoney.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	public static Bitmap decodeSampledBitmap(String filepath, int width,
			int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		int h = options.outHeight;
		int w = options.outWidth;
		int inSampleSize = 1;
		// If the image fits within both limits, it keeps sample size 1 and decodes at full size.
		// For example, a 3000-high, 4000-wide image with a 1000x1000 target gives hr 3 and wr 4,
		// so it picks 3.
		if (h > height || w > width) {
			final int hr = Math.round((float) h / (float) height);
			final int wr = Math.round((float) w / (float) width);
			int ratio = 1;
			if (hr < wr) {
				ratio = hr;
			} else {
				ratio = wr;
			}
			inSampleSize = ratio;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filepath, options);
	}

	public static boolean saveBitmap(Context context, Bitmap bitmap,
			String file, Bitmap.CompressFormat format) {
		FileOutputStream fos = null;
		boolean result = true;
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		StatFs statFs = new StatFs(sdcard);
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getAvailableBlocks();
		// keep 4 blocks aside when computing the free space
		long availableSpare = (blocks - 4L) * blockSize;
		// With 4096-byte blocks and 1284 available blocks, (1284 - 4) * 4096 is exactly 5 MiB,
		// which passes. One block fewer returns false without writing anything.
		long reservedSpare = 5L * 1024L * 1024L;
		if (availableSpare - reservedSpare < 0)
			return false;
		File fileNameToSave = new File(file);
		File f = new File(fileNameToSave.getParent());
		f.mkdirs();
		if (fileNameToSave.exists())
			fileNameToSave.delete();
		try {
			fileNameToSave.createNewFile();
			fos = new FileOutputStream(fileNameToSave);
			bitmap.compress(format, 70, fos);
			fos.close();
			String path = "file://" + file;
			// "%" is escaped first so the "%" added by the "#" and space escapes is not escaped a
			// second time; "a #1.png" becomes "a%20%231.png".
			path = path.replaceAll("%", "%25").replaceAll("#", "%23")
					.replaceAll(" ", "%20");
			Uri uri = Uri.parse(path);
			Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			context.sendBroadcast(it);
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			IoUtils.closeQuietly(fos);
		}
		return result;
	}
}
