package com.baidu.wallet.core.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes a cached image file, sampled down by powers of two so that it is no larger than the
 * screen. Returns null for a file that is not an image or does not fit in memory.
 */
class BitmapDecoder {
    /**
     * Floor of 480 * 800 = 384,000 pixels, so a small or unreported screen still gets a usable
     * image.
     */
    private final int maxPixels;

    BitmapDecoder(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.maxPixels = Math.max(metrics.widthPixels * metrics.heightPixels, 480 * 800);
    }

    Bitmap decodeFile(File file) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass: no bitmap is built, only outWidth and outHeight are filled, and they stay
        // at or below 0 when the file is not an image.
        decode(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Halves each side until the area fits. For example, 4000x3000 on a 1080x1920 screen
        // (2,073,600) gives sample 4 (1000x750). The long cast keeps the product from overflowing
        // int.
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > this.maxPixels) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is false again for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            return decode(file, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Opens a new stream on each call, because the bounds pass has already consumed the first one.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
