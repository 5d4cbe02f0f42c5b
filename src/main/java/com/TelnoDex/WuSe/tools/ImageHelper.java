/*
 * Writes bitmaps to files, reads a photo's EXIF rotation, and rotates a photo file in place on a
 * background thread. readPictureDegree yields 0, 90, 180 or 270, the same angles
 * roateBitmapInThread takes, and the worker reports completion by sending message 18 to the
 * caller's Handler. All file output goes through write, which ShareImageTool also uses, so JPEG
 * and PNG saving share one error rule: failures are printed, never thrown.
 */
package com.TelnoDex.WuSe.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.TelnoDex.WuSe.base.ApplicationData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：保存、读取旋转角度、旋转。
 */
public class ImageHelper {

	private static final String TAG = "ImageHelper";

	/** 旋转完成后发给调用者 Handler 的消息（各界面的 SIGN_AFTER_ROTATE_BITMAP） */
	private static final int SIGN_AFTER_ROTATE_BITMAP = 18;

	/**
	 * 以 JPEG 保存到 SD 卡的 wuse/pics/ 目录下，文件名为 name
	 */
	public static void savaBitmap(Bitmap bitmap, String name) {
		// The name is appended to PERSONAL_IMG_DIR under the external storage root, so a name
		// containing slashes lands in subfolders; the missing parents are created below.
		File file = new File(Environment.getExternalStorageDirectory(),
				ApplicationData.PERSONAL_IMG_DIR + name);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The result of mkdirs is not checked; if the folder is still missing, opening the
			// stream in write throws, and that error is printed there.
			parent.mkdirs();
		}
		writeJpeg(bitmap, file);
	}

	/**
	 * 读取图片 Exif 中的旋转角度
	 * 
	 * @return 0、90、180 或 270
	 */
	public static int readPictureDegree(String path) {
		// Stays 0 when the file cannot be read for EXIF or the orientation is normal, flipped or
		// transposed; only the three pure rotations map to an angle.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 在子线程中把 path 处的图片旋转 degree 度并写回原文件，完成后向 handler 发送
	 * SIGN_AFTER_ROTATE_BITMAP（18）。degree 为 0 时不改动文件。
	 */
	public static void roateBitmapInThread(final String path, final int degree,
			final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A zero angle skips decoding entirely, but the message below is still sent, so
				// the caller hears back on every call.
				if (degree != 0) {
					try {
						// decodeFile gives null for a missing or undecodable file; then nothing is
						// written, yet the message still goes out.
						Bitmap bitmap = BitmapFactory.decodeFile(path);
						if (bitmap != null) {
							Matrix matrix = new Matrix();
							matrix.postRotate(degree);
							Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(), matrix, true);
							// Overwrites the source as JPEG quality 90 whatever its former format;
							// compress writes no EXIF, so the orientation tag is gone from the new
							// file.
							writeJpeg(rotated, new File(path));
							// createBitmap may hand back the source itself, so the source is
							// recycled only when a new bitmap was made.
							if (rotated != bitmap) {
								bitmap.recycle();
							}
							rotated.recycle();
						}
					} catch (OutOfMemoryError e) {
						Log.e(TAG, "rotate failed: " + e);
					}
				}
				// Sent from the worker thread; the Handler delivers it on its own looper, and it
				// must not be null.
				handler.sendEmptyMessage(SIGN_AFTER_ROTATE_BITMAP);
			}
		}).start();
	}

	private static void writeJpeg(Bitmap bitmap, File file) {
		write(bitmap, file, Bitmap.CompressFormat.JPEG, 90);
	}

	/** 按给定格式写出图片；ShareImageTool 也用它 */
	static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		// Callers cannot tell a failed save from a good one; the stream is closed in finally
		// whether compress succeeded or not.
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
