/*
 * Background thread that shrinks a captured photo and then signals the camera screen. It decodes
 * the file at two sampled sizes, writes the larger copy to outputPath, overwrites the source path
 * with the smaller copy, and finally sends the stored message code to the activity's imageHandler.
 */
package com.baidu.umoney.take;

import android.graphics.Bitmap;
import android.os.Message;

import com.baidu.umoney.util.ImageUtils;

import java.io.File;

final class ImageSaveThread extends Thread {

    final AuthCameraActivity activity;
    private String path;
    private int what;
    private String outputPath;

    public ImageSaveThread(AuthCameraActivity authCameraActivity, String oldPath, String outputPath, int what) {
        activity = authCameraActivity;
        path = oldPath;
        this.what = what;
        this.outputPath = outputPath;
    }

    @Override
    public final void run() {
        File file = new File(path);
        // A missing file or a failed decode returns without sending any message.
        if (!file.exists()) {
            return;
        }

        Bitmap smallBitmap = ImageUtils.decodeSampledBitmap(path, 450, 450);
        if (smallBitmap == null) {
            return;
        }

        Bitmap largeBitmap = ImageUtils.decodeSampledBitmap(path, 900, 900);
        if (largeBitmap == null) {
            return;
        }

        // Both decodes finish before either save, so overwriting path with the small copy cannot
        // affect the large one.
        ImageUtils.saveBitmap(activity, largeBitmap, outputPath, Bitmap.CompressFormat.JPEG);
        ImageUtils.saveBitmap(activity, smallBitmap, path, Bitmap.CompressFormat.JPEG);

        Message message = new Message();
        message.what = what;
        activity.imageHandler.sendMessage(message);
    }
}
