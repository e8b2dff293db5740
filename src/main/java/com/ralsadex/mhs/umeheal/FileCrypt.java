/*
 * Reads whole files into memory and runs the bytes through AesCrypto to encrypt or decrypt them.
 * decryptDirectory rewrites each .utc file in one fixed folder with its decrypted contents. Any
 * failure becomes a null result, and a null result leaves that file untouched.
 */
package com.ralsadex.mhs.umeheal;

import com.ralsadex.mhs.android.tools.AesCrypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCrypt {
	
	
	public static void decryptDirectory(String[] args) throws Exception  {
		File dir = new File("C:\\Users\\user01\\Desktop\\massage\\program");
		UtcFileFilter filter = new UtcFileFilter();
		// The folder must exist; if it does not, list returns null and the loop throws
		// NullPointerException out of the method.
		for (String fn : dir.list(filter)) {
			byte[] t = decryptFile(new File(dir, fn));
			if (t == null) {
				continue;
			}
			File inFile = new File(dir, fn);
			// Opening with append false truncates the file, so the decrypted bytes replace the old
			// contents in place.
			FileOutputStream os = new FileOutputStream(inFile, false);
			os.write(t);
			os.flush();
			os.close();
		}
	}
	
	public static byte[] decryptFile(File file) {
		try {
			FileInputStream is = new FileInputStream(file);
			// The buffer is sized by available() and filled by a single read. Any exception,
			// including a missing file, makes the method return null.
			byte[] buff = new byte[is.available()];
			is.read(buff);
			is.close();
			return decryptBytes(buff);
		} catch (Exception e) {
			return null;
		}
	}
	
	private static byte[] decryptBytes(byte[] data) {
		byte[] out = null;
		try {
			out = AesCrypto.decryptBytes(new byte[]{}, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}
	
	public static byte[] encryptFile(File file) {
		try {
			FileInputStream is = new FileInputStream(file);
			byte[] buff = new byte[is.available()];
			is.read(buff);
			is.close();
			return encryptBytes(buff);
		} catch (Exception e) {
			return null;
		}
	}
	
	private static byte[] encryptBytes(byte[] data) {
		byte[] out = null;
		try {
			out = AesCrypto.encryptBytes(new byte[]{}, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}
}
