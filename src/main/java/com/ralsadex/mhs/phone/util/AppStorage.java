/*
 * Builds the app's folder paths on external storage, falling back to the app cache directory, and
 * creates those folders at startup. The get...Dir methods derive their paths from getAppRoot,
 * which joins the root found by getStorageRoot with ROOT_PATH. getStorageRoot stores the first
 * root it finds in cachedSdPath. The cache-directory fallback and the no-storage broadcast both
 * need the context that initDirectories stores, and they are skipped until it has run.
 */
package com.ralsadex.mhs.phone.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 软件SDCard存储 ROOT 管理类<br>
 * <p>
 * 应用程序SDCard存储路径统一管理，需要在SDCard中存储根目录，必须从这里获取<br>
 */
public class AppStorage
{

    /**
     * Public and not final, so it can change at run time; getAppRoot reads it on every call, and
     * the trailing slash lets folder names be appended directly.
     */
    public static String ROOT_PATH = "/MHSPhone/";

    
    public static final String TEMP_DIR = "temp";
    public static final String CONSULT_DIR = "consult";
    public static final String IMCACHE_DIR = "imcache";
    public static final String EMR_DIR = "emr";
    public static final String ATTACHMENT_DIR = "attachment";
    public static final String IMAGE_CACHE_DIR = "ImageCache";
    public static final String MASSAGE_DIR = "massage";
    public static final String PROGRAM_DIR = "program";
    public static final String ACUPOINT_DIR = "acupoint";

    /** 存储路径关键字 */
    private static final String DIR_KEY = "AppStoragePath";

    private static final String DB_DIR = "db";

    private static final String MEDICINE_REMIND_PIC_DIR = "medicine_remind_pic";

    /**
     * Stays null until initDirectories runs; until then getStorageRoot cannot fall back to the
     * cache directory or send the no-storage broadcast.
     */
    private static Context appContext;

    /**
     * Once set, getStorageRoot returns it without checking the mount state again.
     */
    private static String cachedSdPath = null;

    /**
     * 初始化APP文件存储目录<br>
     */
    public static boolean initDirectories(Context context) {

        // The do-while(false) runs once, and each failed mkdirs breaks out with allInit still
        // false; folders after the first failure are not attempted.
        appContext = context;
        boolean allInit = false;
        do {
            // init storage
            File sd = null;
            String rootSdPath = getAppRoot();
            // A null root means external storage is not mounted, so nothing is created.
            if (rootSdPath == null) {
                break;
            }

            sd = new File(rootSdPath);
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            // create .nomedia file
            File nomediaFile = new File(getAppRoot(), ".nomedia");
            if (!nomediaFile.exists()) {
                // A failure to create the marker file is only printed and does not make the method
                // return false.
                try {
                    nomediaFile.createNewFile();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Each folder is created only if missing, and mkdirs also creates any missing parent
            // folders.
            sd = new File(getDbDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            sd = new File(getTempDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            sd = new File(getMedicineRemindPicDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            sd = new File(getConsultDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }
			
			sd = new File(getImCacheDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            sd = new File(getEmrDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            // attachment is a child of the emr folder created just above.
            sd = new File(getAttachmentDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            sd = new File(getMassageDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            // program and acupoint are both children of the massage folder.
            sd = new File(getProgramDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }
            sd = new File(getAcupointDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            sd = new File(getImageCacheDir());
            if (!sd.exists()) {
                if (!sd.mkdirs()) {
                    break;
                }
            }

            allInit = true;
        } while (false);

        return allInit;
    }

    /**
     * 获取存储根目录
     * 
     * @return 有SDCARD返回SDCARD路径，没有则返回null
     */
    public static String getStorageRoot() {

        String sdPath = null;

        // An empty cached value counts as not cached, so the lookup below runs again.
        if (!TextUtils.isEmpty(cachedSdPath)) {
            sdPath = cachedSdPath;
        }
        else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            if (sdDir == null || !sdDir.exists()) // 外部存储不可用，则用应用缓存目录
            {
                if (appContext != null) {
                    sdDir = appContext.getCacheDir();
                }
            }

            // Whichever directory was chosen, external or cache, is reused by every later call.
            cachedSdPath = sdDir.getPath();

            sdPath = sdDir.getPath();
        }
        else {
            // 发送没有SDCARD的广播
            if (appContext != null) {
                // Nothing is cached on this branch, so each call sends this while storage stays
                // unmounted, and then returns null.
                appContext.sendBroadcast(new Intent("com.ralsadex.mhs.phone.ACTION_BROADCAST_NO_SDCARD"));
            }
        }

        return sdPath;
    }

    public static String getAppRoot() {

        String appRoot = null;
        // Example: a root of /mnt/sd and ROOT_PATH /MHSPhone/ give /mnt/sd/MHSPhone/; a null
        // ROOT_PATH gives the root alone.
        String root = getStorageRoot();

        if (root == null) {
            appRoot = null;
        }
        else {
            String path = getRootPathName();
            if (path == null) {
                appRoot = root;
            }
            else {
                appRoot = root + path;
            }
        }

        return appRoot;
    }

    public static String getRootPathName() {

        return ROOT_PATH;
    }

    public static String getDbDir() {

        String appRoot = getAppRoot();
        // Null when there is no root; otherwise /mnt/sd/MHSPhone/ becomes /mnt/sd/MHSPhone/db,
        // with no trailing slash.
        return appRoot == null ? null : appRoot + DB_DIR;
    }

    public static String getTempDir() {

        String appRoot = getAppRoot();
        return appRoot == null ? null : appRoot + TEMP_DIR;
    }
    
    public static String getTempDirPath() {
        
        // Relative to the storage root and ending in a slash, /MHSPhone/temp/, unlike getTempDir,
        // which is absolute and has no slash.
        return ROOT_PATH + TEMP_DIR + "/";
    }
    
    public static String getMedicineRemindPicDir() {
        
        String appRoot = getAppRoot();
        return appRoot == null ? null : appRoot + MEDICINE_REMIND_PIC_DIR;
    }


    public static String getConsultDir() {
        String appRoot = getAppRoot();
        // These getters test with isEmpty, so an empty root is handled like a missing one.
        return TextUtils.isEmpty(appRoot) ? null : appRoot + CONSULT_DIR;
    }
	
	public static String getImCacheDir() {
        String appRoot = getAppRoot();
        return TextUtils.isEmpty(appRoot) ? null : appRoot + IMCACHE_DIR;
    }

    public static String getEmrDir() {
        String appRoot = getAppRoot();
        return TextUtils.isEmpty(appRoot) ? null : appRoot + EMR_DIR;
    }

    public static String getAttachmentDir() {
        // Adds a slash because getEmrDir ends without one, giving /mnt/sd/MHSPhone/emr/attachment.
        return getEmrDir() + "/" + ATTACHMENT_DIR;
    }


    public static String getMassageDir() {
        String appRoot = getAppRoot();
        return TextUtils.isEmpty(appRoot) ? null : appRoot + MASSAGE_DIR;
    }

    public static String getProgramDir() {
        // Nested under the massage folder, as in /mnt/sd/MHSPhone/massage/program.
        return getMassageDir() + "/" + PROGRAM_DIR;
    }
    
    public static String getAcupointDir() {
        return getMassageDir() + "/" + ACUPOINT_DIR;
    }

    public static String getImageCacheDir() {
        String appRoot = getAppRoot();
        return TextUtils.isEmpty(appRoot)?null:appRoot + IMAGE_CACHE_DIR;
    }

    public static String getConsultPath() {
        // A relative path like getTempDirPath, here /MHSPhone/consult/.
        return ROOT_PATH + CONSULT_DIR + "/";
    }
    /**
     * 获取可用SD空间大小 以MB为单位
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableSdSizeMb()
    {
        // Measures external storage directly, even when getStorageRoot fell back to the cache
        // directory.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The int results are held in longs first, so the product is taken in 64 bits. For
        // example, 4096-byte blocks times 262144 free blocks give 1073741824 bytes, which the two
        // divisions turn into 1024 MB.
        long totalSize = blockSize * availableBlocks;
        return (totalSize / 1024 / 1024);
    }


}
