/*
 * Deletes files or whole folder trees, and measures the total bytes of a file or tree, converting
 * the count to B, KB, MB or GB rounded to two places. Both walk folders recursively.
 */
package com.TelnoDex.WuSe.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件（夹）大小与删除
 */
public class FileSizeUtil {

	private static final int SIZETYPE_B = 1;// 获取文件大小单位为B
	private static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB
	private static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB
	private static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB

	/**
	 * 删除文件；文件夹连同其中的内容一起删除
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			// Children go first because a non-empty folder cannot be deleted; delete results are
			// ignored, so an entry that fails to delete is left in place.
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * 文件或文件夹的大小，按 sizeType 换算（1=B 2=KB 3=MB 4=GB），保留两位小数。
	 * 路径不存在时为 0。
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		if (filePath == null || filePath.length() == 0) {
			return 0;
		}
		File file = new File(filePath);
		long blockSize = 0;
		if (file.exists()) {
			if (file.isDirectory()) {
				blockSize = getFileSizes(file);
			} else {
				blockSize = file.length();
			}
		}
		return formatFileSize(blockSize, sizeType);
	}

	private static long getFileSizes(File dir) {
		long size = 0;
		File[] list = dir.listFiles();
		// listFiles gives null for an unreadable folder, which then counts as 0 bytes.
		if (list == null) {
			return 0;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				size += getFileSizes(f);
			} else {
				size += f.length();
			}
		}
		return size;
	}

	private static double formatFileSize(long bytes, int sizeType) {
		double value;
		switch (sizeType) {
		case SIZETYPE_B:
			value = bytes;
			break;
		case SIZETYPE_KB:
			value = bytes / 1024d;
			break;
		case SIZETYPE_MB:
			value = bytes / 1048576d;
			break;
		case SIZETYPE_GB:
			value = bytes / 1073741824d;
			break;
		default:
			value = 0;
			break;
		}
		// Units step by 1024. Example: 1536 bytes as KB is 1.5, and 1,572,864 bytes as MB is 1.5;
		// an unknown sizeType gives 0.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
