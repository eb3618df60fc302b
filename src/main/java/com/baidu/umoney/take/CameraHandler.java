/*
 * Runs on the handler's thread after a background image save finishes and reloads the matching
 * preview. Code 100 refreshes the ID picture from idCardTempPath and code 101 the other picture
 * from reallyTempPath; both switch that upload button to the rephoto image. Every message, known
 * or not, closes the loading dialog.
 */
package com.baidu.umoney.take;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.umoney.R;

final class CameraHandler extends Handler {

    final AuthCameraActivity activity;

    CameraHandler(AuthCameraActivity authCameraActivity) {
        activity = authCameraActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // Clearing the bitmap first makes setImageURI reload the file even though the URI
                // equals the one already shown.
                activity.idPictureView.setImageBitmap(null);

                activity.idPictureView.setImageURI(Uri.parse(activity.idCardTempPath));

                activity.reUploadView1.setImageResource(R.drawable.imgbtn_rephoto);
                break;
            case 101:
                activity.reallyPictureView.setImageBitmap(null);

                activity.reallyPictureView.setImageURI(Uri.parse(activity.reallyTempPath));

                activity.reUploadView2.setImageResource(R.drawable.imgbtn_rephoto);
                break;
            default:
                break;
        }

        activity.showLoadingDialog(false);
    }
}
