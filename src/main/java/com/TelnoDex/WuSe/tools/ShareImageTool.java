/*
 * Builds and saves share preview images. add2Bitmap_URL crops four bitmaps to centered squares,
 * tiles them 2x2, lays the shop head image from the image loader's disk cache over the middle,
 * then saves the result as PNG in the folder ImageHelper.savaBitmap uses. Writing goes through
 * ImageHelper.write, so save errors are printed, not reported.
 */
package com.TelnoDex.WuSe.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import com.TelnoDex.WuSe.base.ApplicationData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 分享图片：保存分享用的预览图，拼合商品图与店铺头像。
 */
public class ShareImageTool {

	/** 拼图中每格的最大边长（像素） */
	private static final int MAX_CELL = 320;

	/**
	 * 以 PNG 保存到 SD 卡的 wuse/pics/ 目录下（分享时读取的位置）
	 */
	public static void saveMyBitmap(String name, Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory(),
				ApplicationData.PERSONAL_IMG_DIR + name);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// PNG is lossless, so the quality of 100 has no effect on the output.
		ImageHelper.write(bitmap, file, Bitmap.CompressFormat.PNG, 100);
	}

	/**
	 * Any exception, such as from a null path, gives false instead of being thrown.
	 */
	public static boolean fileIsExists(String path) {
		try {
			return new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 把四张商品图拼成 2x2 的方图，中间叠加店铺头像（headUrl，取自图片加载器的缓存，
	 * 没有缓存时不画头像），并保存为分享预览图 share_shopimage.png。
	 */
	public static Bitmap add2Bitmap_URL(Bitmap[] bitmaps, String headUrl) {
		// The cell is the smallest side among the four images, capped at 320. Example: sizes
		// 500x400, 300x600, 800x800 and 350x350 give 300, so the result is 600x600. The array
		// needs at least four non-null bitmaps.
		int cell = MAX_CELL;
		for (int i = 0; i < 4; i++) {
			cell = Math.min(cell, Math.min(bitmaps[i].getWidth(), bitmaps[i].getHeight()));
		}
		cell = Math.max(cell, 1);
		Bitmap result = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		for (int i = 0; i < 4; i++) {
			int left = (i % 2) * cell;
			int top = (i / 2) * cell;
			canvas.drawBitmap(bitmaps[i], centerSquare(bitmaps[i]),
					new Rect(left, top, left + cell, top + cell), paint);
		}
		Bitmap head = cachedBitmap(headUrl);
		if (head != null) {
			// Example: cell 300 gives size 200, border max(2, 10) = 10 and left = top = 200, so
			// the white frame spans 190 to 410 and the head sits centered on the canvas center
			// (300, 300).
			int size = cell * 2 / 3;
			int border = Math.max(2, size / 20);
			int left = cell - size / 2;
			int top = cell - size / 2;
			Paint borderPaint = new Paint();
			borderPaint.setColor(Color.WHITE);
			canvas.drawRect(left - border, top - border, left + size + border,
					top + size + border, borderPaint);
			canvas.drawBitmap(head, centerSquare(head),
					new Rect(left, top, left + size, top + size), paint);
		}
		// Overwrites the previous preview on every call; the returned bitmap is the same one that
		// was saved.
		saveMyBitmap(ApplicationData.SHARE_SHOPIMAGE, result);
		return result;
	}

	/**
	 * Example: 400x300 gives side 300 and Rect(50, 0, 350, 300), the middle square that drawBitmap
	 * then scales into its target.
	 */
	private static Rect centerSquare(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		int left = (w - side) / 2;
		int top = (h - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/** 图片加载器磁盘缓存中的图片 */
	private static Bitmap cachedBitmap(String url) {
		// Reads only the disk cache, never the network; null comes back when the URL is empty, the
		// loader is not initialized, no cached file exists or decoding fails.
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			ImageLoader loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				return null;
			}
			File file = loader.getDiscCache().get(url);
			if (file != null && file.exists()) {
				return BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
