/*
 * Runs on the write looper's thread and turns messages into writes to the device. Message 14
 * writes raw bytes. Messages 15 and 16 send a cache file as a ">cat" header line followed by the
 * file bytes, with 15 decoding the file and shifting letters first. Messages with any other what
 * value are ignored.
 */
package com.ralsadex.mhs.umeheal.device;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Handle the write or read request to device.
 */
class WriteHandler extends Handler {

	final WriteLooper looper;

	WriteHandler(WriteLooper looper) {
		this.looper = looper;

	}

	@Override
	public void handleMessage(Message msg) {

		// write raw data
		if (14 == msg.what) {
			// msg.obj must be a byte array.
			looper.device.writeData((byte[]) msg.obj);
		}

		// send a cached file, letters rotated by 13
		if (15 == msg.what) {
			Logger.log("RECONN", "MSG_SEND_FILE:");
			String fileName = (String) msg.obj;
			File cacheFile = CacheFiles.getCacheFile(fileName);

			if (!cacheFile.exists()) {
				Logger.log("debug", "不存在");
				return;
			} else {
				// The decoded content is kept in device.lastReply and shifted in place, so that
				// field holds the bytes actually sent.
				looper.device.lastReply = CacheFiles
						.readDecryptedFile(cacheFile);
				// When decoding gives null, nothing is written, not even the header.
				if (looper.device.lastReply == null)
					return;

				// The delay read before the header is set back before the payload, so the payload
				// is written with the delay in effect when the message arrived.
				int delay = looper.device.getWriteDelay();
				// The length is the decoded byte count. Example: a file that decodes to 120 bytes
				// gives ">cat name -l=120\r\n".
				String cmd = ">cat " + fileName + " -l="
						+ looper.device.lastReply.length + "\r\n";

				looper.device.writeData(cmd.getBytes());

				// Bytes 66 to 78 and 98 to 110 gain 13, bytes 79 to 91 and 111 to 123 lose 13, and
				// all others are kept. Example: 70 becomes 83 and 83 becomes 70.
				for (int i = 0; i < looper.device.lastReply.length; i++) {
					if (looper.device.lastReply[i] > 65
							&& looper.device.lastReply[i] <= 78
							|| looper.device.lastReply[i] > 97
							&& looper.device.lastReply[i] <= 110)
						looper.device.lastReply[i] += 13;
					else if (looper.device.lastReply[i] > 78
							&& looper.device.lastReply[i] <= 91
							|| looper.device.lastReply[i] > 110
							&& looper.device.lastReply[i] <= 123)
						looper.device.lastReply[i] -= 13;
					else
						looper.device.lastReply[i] = looper.device.lastReply[i];
				}

				looper.device.setWriteDelay(delay);

				looper.device.writeData(looper.device.lastReply);
			}
		}

		// send a cached file as it is
		if (16 == msg.what) {
			Logger.log("debug", "MSG_SEND_FILE: ");
			String fileName = (String) msg.obj;
			File cacheFile = CacheFiles.getCacheFile(fileName);

			if (!cacheFile.exists()) {
				Logger.log("debug", "不存在");
				return;
			} else {
				int delay = looper.device.getWriteDelay();
				// Here the length is the raw file size on disk, since the bytes are sent
				// unchanged.
				String cmd = ">cat " + fileName + " -l=" + cacheFile.length()
						+ "\r\n";
				looper.device.writeData(cmd.getBytes());
				byte[] b = new byte[(int) cacheFile.length()];
				try {
					FileInputStream in = new FileInputStream(cacheFile);
					// A single read call fills the buffer. If opening or reading throws, the trace
					// is printed and the buffer, zero-filled where nothing was read, is still
					// written after the header.
					in.read(b);
					in.close();
				} catch (FileNotFoundException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				looper.device.setWriteDelay(delay);
				looper.device.writeData(b);

			}
		}
	}

}
