/*
 * Holds the app's folder and file names on external storage and static helpers that build absolute
 * paths under the storage root, creating folders when they are missing. The path helpers check
 * ExistSDCard first; with no mounted storage most of them return an empty string, while getApkDir
 * returns just the apk file name. Also gives the free space on external storage and deletes the
 * temporary photo.
 */
package com.TelnoDex.WuSe.base;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.TelnoDex.WuSe.cache.PropertiesUtil;

import java.io.File;
import java.io.IOException;

public final class ApplicationData {
	public static final String TAG = ApplicationData.class.getSimpleName();
	
    /**
     * app在sd卡里面的文件夹
     */
    public static final String BASE_DIR = "wuse/";
    /**
     * apk文件的名字
     */
    public static final String APK_NAME = "wuse.apk";
    
    
    public static final String PERSONAL_IMG_DIR = "wuse/pics/";
    
    /**
     * These two are fixed absolute paths and are not built from the storage root the way the
     * helpers below build theirs.
     */
    public static final String IMAGE_SD = "/sdcard/wuse/pics/";
    public static final String SD_PHONEIMG = "/sdcard/DCIM/Camera/";

    public static final String IMAGEURL = "http://www.img.example/JSON/logo.png";
    
    public static final String DEFALUT_HEAD_PREFIX = "head_";
    public static final String DEFALUT_BACK_PREFIX = "back_";
    
    /**
     * 临时文件夹
     */
    public static final String CACHE_DIR = "wuse/cache/";
	public static final String CACHE_IMG_NAME = "photo.jpg";
	
	public static final String SHARE_IMAGE = "/wuse/pics/share_shopimage.png";
	public static final String SHARE_SHOPIMAGE = "share_shopimage.png";

    
    /**
     * WUSE Privilege　鉴权网页地址
     */
    public static final String GROWLA_PRIVILEGE = "http://m.app.example/level";

    /**
     * 提供app缓存地址
     * SD根目录下的手机缓存地址
     *
     * @return 返回 结尾为“/” 的字符串
     */
    public static String getApplicationCacheDir() {
    	String apkPath = "";
        if (ExistSDCard()) {
        	// For a storage root R the result is R + "/" + "wuse/", which ends with "/".
        	apkPath = Environment.getExternalStorageDirectory().toString() + File.separator + ApplicationData.BASE_DIR;
        }

        File parentFile = new File(apkPath);
        if (!parentFile.exists()) {
        	// mkdir creates only the last folder, which is enough here because "wuse/" is a single
        	// level under the root.
        	parentFile.mkdir();
        }

        return apkPath;
    }
    
    /**
     * 提供apk存放地址
     * SD根目录下的apk缓存地址
     *
     * @return 返回 包含apk文件名为“wuse.apk” 的字符串
     */
    public static String getApkDir(Context context) {
    	String apkPath = "";
        if (ExistSDCard()) {
        	// No separator is added between the root and the "apkpath" property, so the property
        	// value has to begin with one itself.
        	apkPath = Environment.getExternalStorageDirectory().toString()
        			+ PropertiesUtil.getProperti(context, "apkpath")
        			+ File.separator;
        }

        File parentFile = new File(apkPath);
        if (!parentFile.exists()) {
        	parentFile.mkdir();
        }

        // With no mounted storage the prefix stays empty and only "wuse.apk" is returned.
        return apkPath + ApplicationData.APK_NAME;
    }
    
    /**
     * 提供用户图片地址
     * SD根目录下的用户头像缓存地址
     *
     * @return 返回 结尾为“/” 的字符串
     */
    public static String getPersnalPicPathDir() {
    	String filePath = "";
        if (ExistSDCard()) {
        	// PERSONAL_IMG_DIR is two levels deep, and mkdir below makes only the last one, so
        	// "pics/" is created only when "wuse/" already exists.
        	filePath = Environment.getExternalStorageDirectory().toString() + File.separator + PERSONAL_IMG_DIR;
        }

        File dir = new File(filePath);
        if (!dir.exists()) {
        	dir.mkdir();
        	// The empty ".nomedia" file is made only when the folder is newly created; by Android
        	// convention it keeps the media scanner from listing these images in galleries. If it
        	// cannot be created, the error is printed and the path is still returned.
        	File nomedia = new File(filePath + ".nomedia");
        	try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return filePath;
    }
    
    /**
     * 提供语音路径
     * SD根目录下的语音存储地址
     *
     * @return 返回 结尾为“/” 的字符串
     */
    public static String getAudioPath() {
    	String filePath = "";
        if (ExistSDCard()) {
        	// Unlike the helpers above, mkdirs creates every missing level, and folder creation
        	// happens only when storage is mounted.
        	filePath = Environment.getExternalStorageDirectory().toString() + File.separator + BASE_DIR + "record/";
        	
        	 File dir = new File(filePath);
             if (!dir.exists()) {
            	dir.mkdirs();
             }
        }
        return filePath;
    }
    
    /**
     * 提供dynamic动态存储数据的地址
     * SD根目录下的动态数据存储地址
     *
     * @return 返回 结尾为“/” 的字符串
     */
    public static String getDynamicDataPath() {
    	String filePath = "";
        if (ExistSDCard()) {
        	filePath = Environment.getExternalStorageDirectory().toString() + File.separator + BASE_DIR + "dynamic/";
        	
        	 File dir = new File(filePath);
             if (!dir.exists()) {
            	dir.mkdirs();
             }
        }
        return filePath;
    }
    
    
	/**
	 * 拍照／选择图库的临时存放路径
	 */
	public static String getTempPhotoPath() {
		String filePath = "";
		if (ExistSDCard()) {
			// Uses CACHE_DIR, so the result is the root + "/" + "wuse/cache/".
			filePath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + ApplicationData.CACHE_DIR;

			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		return filePath;
	}
    
    
    /** 
     * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡] 
     */  
    public static boolean ExistSDCard() {  
        // Only the fully mounted state counts as present; read-only or removed storage returns
        // false.
        if (Environment.getExternalStorageState().equals(  
                android.os.Environment.MEDIA_MOUNTED)) {  
            return true;  
        } else  
            return false;  
    }  

    /** 
     * 获取SD卡的剩余容量 单位byte 
     */  
    public static long getSDFreeSize() {  
        // 取得SD卡文件路径  
        File path = Environment.getExternalStorageDirectory();  
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
        // give 4,096,000. The multiplication is done in long.
        StatFs sf = new StatFs(path.getPath());  
        // 获取单个数据块的大小(Byte)  
        long blockSize = sf.getBlockSize();  
        // 空闲的数据块的数量  
        long freeBlocks = sf.getAvailableBlocks();  
        // 返回SD卡空闲大小  
        return (freeBlocks * blockSize); // 单位Byte  
    } 

    //清除指定的缓存 清除临时照片
    public static void deleteCacheFile(){
		// The photo is looked up in the app cache folder "wuse/", not in CACHE_DIR, so the file
		// removed is "wuse/photo.jpg" under the storage root; with no mounted storage the path is
		// just "photo.jpg".
		File photo = new File(getApplicationCacheDir()+CACHE_IMG_NAME);
		if(photo.exists()){
			photo.delete();
		}
	}
}
