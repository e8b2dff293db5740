/*
 * Encrypts and decrypts files, bitmaps and strings with Hello.enc and Hello.dec, using KeyProvider
 * keys 1 and 2 for files and keys 3 and 4 for strings. An encrypted file is an 11-byte text marker
 * followed by ciphertext. readFileBytes drops that marker when it is present, so every decrypt
 * path hands only ciphertext to Hello.dec. Strings travel as Base64 text. A string that fails to
 * decrypt comes back as its decoded bytes.
 */
package com.ralsadex.mhs.phone.hello;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.ralsadex.mhs.android.tools.KeyProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encrypt/decrypt files and strings
 * @note
 * <code>
 *  Usage:<br>
 *  FileCryptor cryptor = FileCryptor.getInstance();<br>
 *  try {<br>
 *      cryptor.encryptFile(this, "/sdcard/test_icon.jpg", "/sdcard/test_icon_out.jpg");<br>
 *  } catch (Exception e) {<br>
 *      e.printStackTrace();<br>
 *  }<br>
 * </code>
 */
public class FileCryptor {
    /**
     * Held on the shared instance rather than per call: decryptFileBytes assigns inputStream, and
     * encryptFile and decryptFile assign outputStream.
     */
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;

    /**
     * Created when the class loads, so getInstance never returns null and all callers share the
     * stream fields above.
     */
    private static FileCryptor INSTANCE = new FileCryptor();

    private FileCryptor() {
    }

    public static FileCryptor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the whole file with a leading marker removed. It reads up to 11 bytes first. If they
     * spell the marker, only the rest is copied; otherwise those bytes are kept and the rest is
     * appended. For example, an unmarked 20-byte file yields 20 bytes and a marked one yields 9.
     * An empty file gives an empty array, and a missing file is logged and gives null.
     */
    public byte[] readFileBytes(String filePath) {
        byte[] result = null;
        ByteArrayOutputStream outStream = null;
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(filePath);
            outStream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            String header;
            int len = 0;

            // A file shorter than 11 bytes returns fewer here, or -1 when empty, and the unfilled
            // buffer bytes are zero, so it cannot match the marker.
            len = inputStream.read(buffer, 0, 11); // check header
            header = new String(buffer, 0, 11);
            if (header.equals("NASstd15610")) {
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } else { // no header.
                // With no header, the bytes already read are written back so the content stays whole.
                if (len > 0) {
                    outStream.write(buffer, 0, len);
                }

                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            }

            // ByteArrayOutputStream keeps its data after close, so toByteArray still returns
            // everything written.
            inputStream.close();
            outStream.close();
            result = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Writes the header followed by ciphertext made with keys 1 and 2. Failures propagate to the
     * caller.
     */
    public void encryptFile(Context context, String decPath, String encPath) throws Exception {
        // Plaintext comes through readFileBytes, so a source that already starts with the marker
        // loses it before encryption.
        byte[] decBytes = readFileBytes(decPath);
        byte[] encBytes = Hello.enc(context,
                KeyProvider.getInstance().getKey(context, 1),
                KeyProvider.getInstance().getKey(context, 2),
                decBytes);
        // The marker goes first so that readFileBytes can recognise and strip it when this file is
        // decrypted.
        byte[] nasHeaderAndEncBytes = prependHeader(encBytes);

        // An existing file at encPath is replaced, not extended.
        outputStream = new FileOutputStream(encPath);
        outputStream.write(nasHeaderAndEncBytes);
        outputStream.close();
    }

    /**
     * Reverses encryptFile with the same keys 1 and 2, since readFileBytes has already stripped
     * the header. Failures propagate. An existing file at decPath is replaced.
     */
    public void decryptFile(Context context, String encPath, String decPath) throws Exception {
        byte[] encBytes = readFileBytes(encPath);
        byte[] decBytes = Hello.dec(context,
                KeyProvider.getInstance().getKey(context, 1),
                KeyProvider.getInstance().getKey(context, 2),
                encBytes);

        outputStream = new FileOutputStream(decPath);
        outputStream.write(decBytes);
        outputStream.close();
    }
    
    /**
     * Uses the same keys and marker handling as decryptFile, but returns the plaintext in memory
     * instead of writing it.
     */
    public byte[] decryptFileBytes(Context context, String encPath) throws Exception {
        inputStream = new FileInputStream(encPath);
        byte[] encBytes = readFileBytes(encPath);
        byte[] decBytes = Hello.dec(context,
                KeyProvider.getInstance().getKey(context, 1),
                KeyProvider.getInstance().getKey(context, 2),
                encBytes);
        
        return decBytes;
    }

    /**
     * Returns the marker bytes followed by inBytes; for example, 5 input bytes give 16 output
     * bytes.
     */
    private byte[] prependHeader(byte[] inBytes) {
        byte[] header = "NASstd15610".getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        header = "NASstd15610".getBytes();
        out.write(header, 0, header.length);
        out.write(inBytes, 0, inBytes.length);
        return out.toByteArray();
    }

    /**
     * Writes JPEG at quality 100, replacing any file at path. If the file cannot be opened, the
     * error is logged and nothing is written.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }
    
	/**
	 * Null input gives null. Otherwise the string's default-charset bytes are encrypted with keys
	 * 3 and 4 and Base64-encoded, and Base64.DEFAULT breaks long output into lines.
	 */
	public String encryptString(Context context, String s) {
		String encryptString;
		byte[] decBytes;
		byte[] encBytes;

		if (s == null) {
			encryptString = null;
		} else {
			decBytes = s.getBytes();
			encBytes = Hello.enc(context,
					KeyProvider.getInstance().getKey(context, 3),
					KeyProvider.getInstance().getKey(context, 4), decBytes);
			encryptString = Base64.encodeToString(encBytes, Base64.DEFAULT);
		}

		return encryptString;
	}

	/**
	 * Only the dec call is guarded. If it throws, the decoded bytes themselves become the result,
	 * while a malformed Base64 string throws out of the method.
	 */
	public String decryptString(Context context, String s) {
		String decryptString;
		byte[] decBytes;
		byte[] encBytes;

		if (s == null) {
			decryptString = null;
		} else {
			encBytes = Base64.decode(s, Base64.DEFAULT);

			try {
				decBytes = Hello.dec(context,
						KeyProvider.getInstance().getKey(context, 3),
						KeyProvider.getInstance().getKey(context, 4), encBytes);
			} catch (Exception e) {
				decBytes = encBytes;
			}
			decryptString = new String(decBytes);
		}

		return decryptString;
	}
}
