/*
 * Photo step of the verification flow: the system camera takes two pictures into fixed files in
 * the image cache directory, which the comments call the ID card front and a self photo. Each
 * capture first goes to a temp path; on a successful result an ImageSaveThread gets the temp and
 * final paths, and submit requires both final files to exist. Submit stores the two final paths as
 * the first verification with type "42", then opens the next step class popped from
 * VerificationFlow or, if none is left, submits. onSaveInstanceState and onCreate round-trip
 * VerificationFlow, TakeSession, the paths and user info through the Bundle, since the activity
 * may be recreated while the camera is in front.
 */
package com.baidu.umoney.take;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.umoney.R;
import com.baidu.umoney.UmoneyService;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.model.BillItem;
import com.baidu.umoney.model.UserInfo;
import com.baidu.umoney.util.CacheDirs;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.TitleBar;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCameraActivity extends AuthBaseActivity implements View.OnClickListener {
	public static final String TAG = AuthCameraActivity.class.getSimpleName();

	ImageView idPictureView;
	ImageView reUploadView1;
	ImageView reallyPictureView;
	ImageView reUploadView2;
	private Button submitButton;

	private String idCardPath;// 身份证正面照路径
	private String reallyPath;// 本人正面照路径
	/**
	 * The camera writes to these files through EXTRA_OUTPUT; the previews restored in onCreate are
	 * read from these, not from the final paths.
	 */
	String idCardTempPath;
	String reallyTempPath;
	/**
	 * True from a camera launch until its result comes back; onPause reads it to tell a camera
	 * launch apart from other pauses.
	 */
	private boolean launchingCamera = false;
	Handler imageHandler = new CameraHandler(this);

	// 调用系统相机保存图片
	private void launchCamera(int requestCode, String imagePath) {
		launchingCamera = true;
		File mImageFile = new File(imagePath);
		// The target file is created empty before its Uri goes to the camera; if that fails, a
		// toast is shown, the flag is cleared and no camera is started.
		if (!mImageFile.exists()) {
			try {
				mImageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "调用系统相机失败", Toast.LENGTH_SHORT).show();
				launchingCamera = false;
				return;
			}
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
		// Request code 100 is the ID-card slot and 101 the self-photo slot; onActivityResult
		// matches on the same numbers.
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every result, including a cancelled capture, and clears the launch flag before
		// the codes are checked.
		UserPreferences.setGestureLockEnabled(this, false);
		launchingCamera = false;
		// 如果是拍照的结果
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// The loading dialog is raised before the save thread starts; the thread gets the
			// request code along with the temp source and the final target.
			showLoadingDialog(true);
			new ImageSaveThread(this, idCardTempPath, idCardPath, requestCode).start();
		} else if (101 == requestCode && resultCode == RESULT_OK) {
			showLoadingDialog(true);
			new ImageSaveThread(this, reallyTempPath, reallyPath, requestCode).start();
		}// 拍照取消时不处理
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// super.onBackPressed finishes this screen, and the class is pushed back onto the step
		// stack so the forward path pops it again next time.
		VerificationFlow.getInstance().addStepClass(AuthCameraActivity.class);
	}
	@Override
	public void onClick(View v) {
		File idPicturePath;
		File reallyPicturePath;
		switch (v.getId()) {
		case R.id.title_button_left:
			onBackPressed();
			break;
		case R.id.identification_picture:// 身份证正面照
			StatService.onEvent(this, "AUTH", "照片1");
			launchCamera(100, idCardTempPath);
			break;
		case R.id.really_picture:// 本人正面照
			StatService.onEvent(this, "AUTH", "照片2");
			launchCamera(101, reallyTempPath);
			break;
		case R.id.camera_submit:
			StatService.onEvent(this, "AUTH", "照片提交");
			try {
				idPicturePath = new File(idCardPath);
				reallyPicturePath = new File(reallyPath);
				// Both final files must exist, which only happens after each photo has gone
				// through its save thread; otherwise a toast asks for the pictures.
				if (idPicturePath.exists() && reallyPicturePath.exists()) {
					JSONObject file = new JSONObject();
					file.put("img1", idCardPath);
					file.put("img2", reallyPath);

					JSONObject param = new JSONObject();
					param.put("content", file);
					param.put("type", "42");
					// Stored as e.g.
					// {"content":{"img1":idCardPath,"img2":reallyPath},"type":"42"};
					// submitCashVerification reads img1 and img2 back out to attach the files.
					VerificationFlow.getInstance().setFirstVerification(param.toString());
					// A null pop means no step is left, so this screen submits the whole flow
					// itself.
					Class<?> c =VerificationFlow.getInstance().popStepClass();
					if(c==null){
						submitCashVerification(submitButton);
						return;
					}
					Intent i = new Intent(this, c);
					startActivity(i);
				} else {
					Toast.makeText(this, R.string.must_input_picture, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_camera_layout);

		// 如果有缓存的数据，先取出来
		if (savedInstanceState != null) {
			// The saved flow is copied field by field into the live singleton rather than
			// replacing it, together with the TakeSession statics below, so the flow survives the
			// activity being rebuilt.
			VerificationFlow authStack = (VerificationFlow) savedInstanceState.getSerializable("AuthStack");
			VerificationFlow.getInstance().setThirdVerification(authStack.getThirdVerification());
			VerificationFlow.getInstance().setFourthVerification(authStack.getFourthVerification());
			VerificationFlow.getInstance().setSecondVerification(authStack.getSecondVerification());
			VerificationFlow.getInstance().setFifthVerification(authStack.getFifthVerification());
			VerificationFlow.getInstance().setFirstVerification(authStack.getFirstVerification());
			VerificationFlow.getInstance().setStepClasses(authStack.getStepClasses());

			TakeSession.account = (BillItem) savedInstanceState.getSerializable("productInfo");
			TakeSession.cashCard = savedInstanceState.getString("cardNo");
			TakeSession.money = savedInstanceState.getInt("money");
			TakeSession.number = savedInstanceState.getString("perid");
			TakeSession.status = savedInstanceState.getInt("status");
			TakeSession.tid = savedInstanceState.getString("tid");

			idCardPath = savedInstanceState.getString("mImagePath1");
			reallyPath = savedInstanceState.getString("mImagePath2");
			idCardTempPath = savedInstanceState.getString("mImagePath1_Temp");
			reallyTempPath = savedInstanceState.getString("mImagePath2_Temp");

			File idCard = new File(idCardPath);
			File really = new File(reallyPath);
			File idCardtemp = new File(idCardTempPath);
			File reallytemp = new File(reallyTempPath);

			// A preview is shown only when both the final and the temp file of that slot exist;
			// the temp path is parsed as a Uri for the ImageView.
			if (idCard.exists() && idCardtemp.exists()) {
				Uri uri = Uri.parse(idCardTempPath);
				reUploadView1 = (ImageView) findViewById(R.id.re_upload_tv1);
				idPictureView = (ImageView) findViewById(R.id.identification_picture);
				idPictureView.setImageURI(uri);
				reUploadView1.setImageResource(R.drawable.imgbtn_rephoto);
			}

			if (really.exists() && reallytemp.exists()) {
				reallyPictureView = (ImageView) findViewById(R.id.really_picture);
				reUploadView2 = (ImageView) findViewById(R.id.re_upload_tv2);
				Uri uri = Uri.parse(reallyTempPath);
				reallyPictureView.setImageURI(uri);
				reUploadView2.setImageResource(R.drawable.imgbtn_rephoto);
			}
			
			UserInfo userInfo = (UserInfo) savedInstanceState.getSerializable("UserBasicInfo");
			UserSession.getInstance().setUserInfo(userInfo);
			
		} else {
			// 如果没有缓存，创建图片路径。
			File cacheDir = CacheDirs.getImageDir(this);
			if (cacheDir == null || !cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// Four fixed file names in the image directory, so each new session reuses the same
			// paths.
			idCardPath = cacheDir.getAbsolutePath() + "/idCard.jpg";
			reallyPath = cacheDir.getAbsolutePath() + "/really.jpg";
			idCardTempPath = cacheDir.getAbsolutePath() + "/idCardtemp.jpg";
			reallyTempPath = cacheDir.getAbsolutePath() + "/reallytemp.jpg";
			
			File idCard = new File(idCardPath);
			File really = new File(reallyPath);
			File idCardtemp = new File(idCardTempPath);
			File reallytemp = new File(reallyTempPath);

			// Leftovers from an earlier session are deleted so that old photos cannot pass the
			// existence check at submit.
			if (idCard.exists()) {
				idCard.delete();
			}
			if (really.exists()) {
				really.delete();
			}
			if (idCardtemp.exists()) {
				idCardtemp.delete();
			}
			if (reallytemp.exists()) {
				reallytemp.delete();
			}
		}

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		
		// With no account, or with product id "DLQ001", the title is take_cash; any other product
		// id gets pay_tuition.
		String cardType = TakeSession.account != null ? TakeSession.account.productId : "DLQ001";
		
		if("DLQ001".equals(cardType)){
			titleBar.setTitle(R.string.take_cash);
		}else{
			titleBar.setTitle(R.string.pay_tuition);
		}
		titleBar.getLeftButton().setOnClickListener(this);
		// The restore branch may already have found these views; only the ones still null are
		// looked up here.
		if (reallyPictureView == null) {
			reallyPictureView = (ImageView) findViewById(R.id.really_picture);
		}
		reallyPictureView.setOnClickListener(this);
		if (idPictureView == null) {
			idPictureView = (ImageView) findViewById(R.id.identification_picture);
		}
		idPictureView.setOnClickListener(this);
		if (reUploadView1 == null) {
			reUploadView1 = (ImageView) findViewById(R.id.re_upload_tv1);
		}
		if (reUploadView2 == null) {
			reUploadView2 = (ImageView) findViewById(R.id.re_upload_tv2);
		}
		reUploadView1.setVisibility(View.VISIBLE);
		reUploadView2.setVisibility(View.VISIBLE);
		submitButton = (Button) findViewById(R.id.camera_submit);
		submitButton.setOnClickListener(this);
		
		// A step count of zero means no screen follows, so the button reads submit instead of next
		// step.
		if(VerificationFlow.getInstance().getStepCount() == 0){
			submitButton.setText(R.string.submit);
		}else{
			submitButton.setText(R.string.next_step);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// UmoneyService is started only when the pause comes from launching the camera.
		if (launchingCamera) {
			Intent keyserviceintent = new Intent(this, UmoneyService.class);
			keyserviceintent.setFlags(1);
			startService(keyserviceintent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Every key written here is read back under the same name in onCreate; renaming one on
		// only one side loses that value on restore.
		outState.putSerializable("AuthStack", VerificationFlow.getInstance());
		outState.putString("tid", TakeSession.tid);
		outState.putInt("status", TakeSession.status);
		outState.putString("cardNo", TakeSession.cashCard);
		outState.putInt("money", TakeSession.money);
		outState.putString("perid", TakeSession.number);
		outState.putSerializable("productInfo", TakeSession.account);

		outState.putString("mImagePath1", idCardPath);
		outState.putString("mImagePath2", reallyPath);
		outState.putString("mImagePath1_Temp", idCardTempPath);
		outState.putString("mImagePath2_Temp", reallyTempPath);
		
		outState.putSerializable("UserBasicInfo", UserSession.getInstance().getUserInfo());
	}
}
