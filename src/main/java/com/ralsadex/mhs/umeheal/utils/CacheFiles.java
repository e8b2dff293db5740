/*
 * Maps URLs to local file paths, downloads files into two storage directories, keeps two persisted
 * flags, and encrypts or decrypts byte data. The URL string itself is the file name under either
 * the program directory or the acupoint directory. Downloads into the program directory pass
 * through AuthorizedCallback, which sets the authorization flag on a non-empty result. Downloads
 * into the acupoint directory pass through ForwardingCallback, which leaves the flag alone. All
 * encryption and decryption goes through Hello with the same two KeyProvider keys, so bytes
 * written by encrypt can be read back by decrypt.
 */
package com.ralsadex.mhs.umeheal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.mhs.android.tools.HttpTools.HttpCallback;
import com.ralsadex.mhs.android.tools.KeyProvider;
import com.ralsadex.mhs.android.tools.PendingDownloads;
import com.ralsadex.mhs.phone.HealthApplication;
import com.ralsadex.mhs.phone.hello.Hello;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.UmehealApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 缓存工具
 */
public class CacheFiles {

	/**
	 * AuthorizedCallback writes the same file name and authorization key as literals, so a rename
	 * here must be made there too.
	 */
	private static final String PREFS_NAME       = "cache_status";
	private static final String KEY_AUTHORIZED   = "authorsed";
	private static final String KEY_DOWNLOADED   = "downloaded";

	/**
	 * 返回缓存文件名
	 * @param url
	 * @return
	 */
	public static String toCacheName( String url) {
		// Returns the URL unchanged. For example, "a.dat" becomes "<programDir>/a.dat" in
		// getCachePath and "<acupointDir>/a.dat" in getDownloadPath.
		return url;
	}

	/**
	 * 获取缓存文件路径
	 * @param url
	 * @return
	 */
	public static String getCachePath( String url){
		return AppStorage.getProgramDir() + "/" + toCacheName( url);
	}
	
	
	/**
	 * 获取缓存文件路径
	 * @param url
	 * @return
	 */
	public static File getCacheFile( String url){
		return new File(AppStorage.getProgramDir() + "/" + toCacheName( url));
	}
	
	/**
	 * 查看是否合法认证。
	 * @return
	 */
	public static boolean isAuthorized(){
		// Stays false until setAuthorized(true) runs or a download through downloadToCache returns
		// non-empty data.
		return UmehealApplication.getAppContext().getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE ).getBoolean( KEY_AUTHORIZED, false);
	}

	/**
	 * 设置认证状态
	 * @param authorized
	 */
	public static void setAuthorized( boolean authorized){
		SharedPreferences.Editor editor = UmehealApplication.getAppContext().getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE ).edit();
		editor.putBoolean( KEY_AUTHORIZED, authorized);
		// commit() writes synchronously, so a following isAuthorized call sees the new value.
		editor.commit();
	}	
	
	/**
	 * 查看是否已下载。
	 * @return
	 */
	public static boolean isDownloaded(){
		return UmehealApplication.getAppContext().getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE ).getBoolean( KEY_DOWNLOADED, false);
	}	
	
	/**
	 * 设置下载状态
	 * @param downloaded
	 */
	public static void setDownloaded( boolean downloaded){
		SharedPreferences.Editor editor = UmehealApplication.getAppContext().getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE ).edit();
		editor.putBoolean( KEY_DOWNLOADED, downloaded);
		editor.commit();
	}	
	
	/**
	 * 获取下载路径
	 * @param url
	 * @return
	 */
	public static String getDownloadPath( String url){
		return AppStorage.getAcupointDir() + "/" + toCacheName( url);
	}
	
	/**
	 * 获取下载路径
	 * @param url
	 * @return
	 */
	public static File getDownloadFile( String url){
		return new File( AppStorage.getAcupointDir() + "/" + toCacheName( url));
	}
	
	/**
	 * 下载到缓存目录
	 * @param url
	 * @param callback
	 */
	public static void downloadToCache( final String url, final HttpCallback callback) {
		// The URL is used only as the target file name. AuthorizedCallback marks the app
		// authorized on a non-empty result before the caller's callback runs.
		PendingDownloads.fetchToPath( null, null, AppStorage.getProgramDir(), toCacheName( url), new AuthorizedCallback( callback));
	}
	
	/**
	 * 下载到下载目录
	 * @param url
	 * @param callback
	 */
	public static void downloadToDownloadDir( final String url, final HttpCallback callback) {
		// ForwardingCallback passes results on unchanged, so downloads here never change the
		// authorization flag.
		PendingDownloads.fetchToPath( null, null, AppStorage.getAcupointDir(), toCacheName( url), new ForwardingCallback( callback));
	}
	
	/**
	 * 读取文件并解密
	 * @param file
	 * @return
	 */
	public static byte[] readDecryptedFile( File file) {
		
		byte[] data = null;
		try {
			FileInputStream fis = new FileInputStream( file);
			data = new byte[ fis.available()];
			fis.read( data);
			fis.close();
		}
		catch(Exception ex) {
			// A read failure returns null. A decryption failure instead comes back from
			// helloDecrypt as an empty array, so callers can tell the two apart.
			return null;
		}
		
		data = helloDecrypt( data);
		return data;
	}

	/**
	 * 解密字符串
	 * @param data
	 * @return
	 */
	public static String decryptString( String data) {
		
		// Converts string to bytes and back with the platform default charset.
		byte[] deced = decrypt( data.getBytes());
		return deced != null ? new String( deced) : null;
	}
	
	/**
	 * 解密数据
	 * @param data
	 * @return
	 */
	public static byte[] decrypt( byte[] data) {
		
		data = helloDecrypt( data);
		return data != null ? data : null;
	}
	
    private static byte[] helloDecrypt( byte[] src) {
    	byte[] buffer;
    	
    	try {
    		// Key slots 3 and 4 are the same pair helloEncrypt uses, so the two methods are
    		// inverses of each other.
    		buffer = Hello.dec( HealthApplication.getAppContext(), KeyProvider.getInstance().getKey( HealthApplication.getAppContext(), 3), KeyProvider.getInstance().getKey( HealthApplication.getAppContext(), 4), src);
    	}
    	catch( Exception ex) {
    		// Any exception from the key lookup or from Hello becomes an empty array instead of
    		// propagating.
    		buffer = new byte[ 0];
    	}
   	
    	return buffer;
    }

	/**
	 * 加密数据
	 * @param data
	 * @return
	 */
	public static byte[] encrypt( byte[] data) {
		
		data = helloEncrypt( data);
		
		return data != null ? data : null;
	}
	
    private static byte[] helloEncrypt( byte[] src) {
    	byte[] buffer;
    	
    	try {
    		buffer = Hello.enc( HealthApplication.getAppContext(), KeyProvider.getInstance().getKey( HealthApplication.getAppContext(), 3), KeyProvider.getInstance().getKey( HealthApplication.getAppContext(), 4), src);
    	}
    	catch( Exception ex) {
    		buffer = new byte[ 0];
    	}
    	
    	return buffer;
    }

    /**
     * 解密文件
     * @param src
     * @param dest
     * @return
     */
	public static boolean decryptFileTo( File src, File dest) {
		
		boolean result = false;
		byte[] data = readDecryptedFile( src);
		// dest is touched only if src could be read. An empty array from a failed decryption is
		// still written, and the method still returns true.
		if( data != null) {
			dest.delete();
			try {
				FileOutputStream fos = new FileOutputStream( dest);
				fos.write( data);
				fos.flush();
				fos.close();
				result = true;
			}
			catch( Exception ex) {
				// A write failure is only logged, and result stays false.
				ex.printStackTrace();
			}
		}
		
		return result;
	}    
}
