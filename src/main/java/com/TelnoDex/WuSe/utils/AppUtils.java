/*
 * Collects static helpers for screens: a show/hide rule for an input's clear button, image loading
 * with shared cache options, clipboard copy, soft keyboard control, a range test, a screen-derived
 * height and reading the crash log. The clear-button helpers attach a TextWatcher and a focus
 * listener that both call updateClearView, so the button follows the text and the focus. Image
 * loading fills the image loader's disk cache, which ShareImageTool.cachedBitmap later reads.
 */
package com.TelnoDex.WuSe.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 界面通用的工具方法：输入框清除按钮、图片加载、复制、软键盘等。
 */
public class AppUtils {

	public AppUtils() {
	}

	/**
	 * 输入框有内容时显示清除按钮，没有内容或失去焦点时隐藏；获得焦点时隐藏另一个输入框的
	 * 清除按钮 otherClearView（可为 null）。清除按钮的点击由界面自己处理。
	 */
	public static void activeEditTextClearView(final EditText editText,
			final View clearView, final View otherClearView) {
		// Sets the initial state first, so text already in the field shows the button before any
		// edit.
		updateClearView(editText, clearView);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearView(editText, clearView);
			}
		});
		// A View holds one focus listener, so this replaces any set earlier, while each call adds
		// another TextWatcher.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					updateClearView(editText, clearView);
					if (otherClearView != null) {
						otherClearView.setVisibility(View.INVISIBLE);
					}
				} else {
					// Losing focus hides the button even when text remains.
					clearView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * 同 activeEditTextClearView，并且点击清除按钮时清空输入框。
	 */
	public static void activeEditTextClearViewuList(final EditText editText,
			final View clearView, final View otherClearView) {
		activeEditTextClearView(editText, clearView, otherClearView);
		// Clearing the text fires afterTextChanged, which then hides the button.
		clearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
	}

	private static void updateClearView(EditText editText, View clearView) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as it
		// appears.
		if (editText.getText().length() > 0) {
			clearView.setVisibility(View.VISIBLE);
		} else {
			clearView.setVisibility(View.INVISIBLE);
		}
	}

	/** 店铺/用户头像 */
	public static void loadHeadImg(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions());
	}

	/** 店铺背景图 */
	public static void loadBackImg(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions());
	}

	/** 店铺模板图 */
	public static void loadTempalteImg(Context context, String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions());
	}

	/**
	 * Built fresh per call; RGB_565 uses two bytes per pixel instead of four and drops alpha.
	 */
	private static DisplayImageOptions defaultOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 复制文本（去掉首尾空白）到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// content must be non-null; it is trimmed before copying, and the clip has no label.
		cmb.setPrimaryClip(ClipData.newPlainText(null, content.trim()));
	}

	/** 隐藏软键盘 */
	public static void hiddenInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 显示软键盘 */
	public static void showInputMethod(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 强制显示软键盘 */
	public static void showInputMethodForce(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, unlike SHOW_IMPLICIT
		// above.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * value 是否在 [from, to] 区间内
	 */
	public static boolean inRange(int value, int from, int to) {
		// Example: inRange(5, 1, 5) is true; when from is greater than to the result is always
		// false.
		return value >= from && value <= to;
	}

	/**
	 * 店铺背景（2:1）的高度，即屏幕宽度的一半
	 */
	public static int getBackGroundBlurY(Context context) {
		// Example: a 1080-pixel-wide screen gives 540.
		return context.getResources().getDisplayMetrics().widthPixels / 2;
	}

	/**
	 * 读取 CrashHandler 写下的崩溃日志，没有时返回空串
	 */
	public static String readLog(Context context) {
		File file = CrashHandler.getLogFile(context);
		if (!file.exists()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line gets a newline, so the text ends with one; if reading fails midway,
				// what was read so far is returned.
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
}
