/*
 * Bottom sheet dialog that lets the user import an image from the gallery or take one with the
 * camera. Both actions call `startActivityForResult` on the host activity with `RCODE_FROM_ALBUME`
 * or `RCODE_FROM_CAMERA`, so the host tells the results apart by these codes. The camera writes
 * its image to the temp file `tmp.jpg`. That file is deleted before either action starts, so no
 * older image is left behind. Showing and closing animate the `summery_layout` panel, and the
 * dialog is only dismissed once the slide-out animation ends.
 */
package com.TelnoDex.WuSe.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.TelnoDex.WuSe.R;
import com.TelnoDex.WuSe.base.ApplicationData;
import com.TelnoDex.WuSe.base.BaseDialog;

import java.io.File;

/**
 * 选择照片对话框
 * 
 */
public class ChosePhotoDialog {
	private BaseDialog actionDialog;
	private TextView mBtnImport, mBtnTakePhoto, mBtnCancel;
	private Activity context;
	/**
	 * The camera output target; it is also the file deleted before each action.
	 */
	private File sdcardTempFile;

	public final static int DEFALUT_WIDTH = 640;
	public final static int DEFALUT_HEIGHT = 480;
	public final static String TEMP_IMG = "tmp.jpg";
	public final static String TEMP_IMG_SHARE0 = "tmpshare0.jpg";
	public final static String TEMP_IMG_SHARE1 = "tmpshare1.jpg";
	public final static String TEMP_IMG_SHARE2 = "tmpshare2.jpg";
	public final static String TEMP_IMG_SHARE3 = "tmpshare3.jpg";
	/**
	 * Set only by the two-argument `showDialog`.
	 */
	private int getPicWidth;
	private int getPicHeight;
	/**
	 * Request codes that come back to the host activity's result callback, to tell camera results
	 * from gallery results.
	 */
	public final static int RCODE_FROM_CAMERA = 100;
	public final static int RCODE_FROM_ALBUME = 101;

	/**
	 * `init` must run first: it creates the dialog and sets its layout, and `initView` and
	 * `setListener` look views up in that layout.
	 */
	public ChosePhotoDialog(Activity context, boolean hasdel) {
		this.context = context;
		init(); // 初始化
		initView();
		setListener();
	}

	private void init() {
		// The file name is joined directly to the path string, so `getTempPhotoPath()` must end
		// with a separator.
		sdcardTempFile = new File(ApplicationData.getTempPhotoPath()
				+ TEMP_IMG);
		actionDialog = new BaseDialog(context, R.style.half_transbac);
		// Anchors the dialog window to the bottom of the screen.
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		actionDialog
				.setOnKeyDownListener(new BaseDialog.onKeyDownListner() {

					@Override
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						// Back goes through `dismissDia` so the panel animates out. Returning true
						// consumes the key, so the dialog does not close at once.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dismissDia();
							return true;
						}
						return false;
					}
				});
		// The layout is set here, so `initView` must come after `init`.
		actionDialog.setContentView(R.layout.dialogue_select_photo);
	}

	/**
	 * 显示dialog
	 * 
	 */
	public void showDialog() {
		startAnim();
		actionDialog.show();
	}

	public void showDialog(int picWidth, int picHeight) {
		startAnim();
		actionDialog.show();
		// The size is stored after the dialog is shown; the one-argument `showDialog` leaves the
		// old values.
		getPicWidth = picWidth;
		getPicHeight = picHeight;
	}

	/**
	 * 初始化布局元素
	 * 
	 */
	private void initView() {
		mBtnCancel = (TextView) actionDialog.findViewById(R.id.btn_cancel);
		mBtnImport = (TextView) actionDialog.findViewById(R.id.btn_import);
		mBtnTakePhoto = (TextView) actionDialog
				.findViewById(R.id.btn_take_photo);
	}

	private void setListener() {
		// 透明区域
		actionDialog.findViewById(R.id.others).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismissDia();
					}
				});
		// 取消按钮
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDia();
			}
		});

		// 导入照片
		mBtnImport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The temp file is cleared even for a gallery pick, so no earlier camera image
				// remains.
				deleteCacheFile();
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
				photoPickerIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				context.startActivityForResult(photoPickerIntent,
						RCODE_FROM_ALBUME);
				dismissDia();
			}
		});
		// 拍照
		mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拍照前删除缓存图片
				deleteCacheFile();
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// With `EXTRA_OUTPUT`, the camera writes the full image to `sdcardTempFile`.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(sdcardTempFile));
				context.startActivityForResult(intentFromCapture,
						RCODE_FROM_CAMERA);
				dismissDia();
			}
		});

	}

	// 删除缓存图片
	private void deleteCacheFile() {
		// The return value of `delete` is ignored, so a failed delete goes unnoticed.
		if (sdcardTempFile.exists())
			sdcardTempFile.delete();
	}

	private void startAnim() {
		// Sets the window's own animation as well as the panel animation started below.
		actionDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		Animation translateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_bottom_in);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		// A 500 ms fade-in that plays together with the slide-in, since both share one
		// `AnimationSet`.
		alphaAnimation.setDuration(500);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		actionDialog.findViewById(R.id.summery_layout).startAnimation(
				animationSet);
	}

	private void dismissDia() {
		Animation translateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_bottom_out);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(500);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		actionDialog.findViewById(R.id.summery_layout).startAnimation(
				animationSet);
		// The listener sits on the slide animation only, so the dialog is dismissed when the slide
		// ends, whatever the 500 ms fade is doing.
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Dismissed only here, after the slide-out, so the panel stays on screen until its
				// exit animation finishes.
				actionDialog.dismiss();
			}
		});
	}
}
