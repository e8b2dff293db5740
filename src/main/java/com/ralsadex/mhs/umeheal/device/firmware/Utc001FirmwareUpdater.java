/*
 * Uploads firmware to the UTC001 over a text command protocol, and also checks the server for
 * newer versions. An update sends an ota header with size and CRC16, then waits for an ok reply
 * that moves the state to UPDATING. It then streams 20-byte packets, and a second ok marks
 * FINISHED. handleReply runs on the device reply path and feeds state, sentOffset and the chunk
 * flags to the worker thread, which blocks on ackSemaphore between steps.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.Crc16Utils;
import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.android.tools.PendingDownloads;
import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.localcache.LocalCacheStore;
import com.ralsadex.mhs.phone.update.status.AccessStatus;
import com.ralsadex.mhs.phone.update.status.StatusRegistry;
import com.ralsadex.mhs.phone.util.AppStorage;
import com.ralsadex.mhs.umeheal.device.BaseBluetoothLeDevice;
import com.ralsadex.mhs.umeheal.device.EbelterBpDevice;
import com.ralsadex.mhs.umeheal.http.FirmwareService;
import com.ralsadex.mhs.umeheal.http.bean.FirmwareVersionResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Utc001FirmwareUpdater extends FirmwareUpdater {

	public static final String FIRMWARE_PREFS = "firmware";
	public static final String DATE_KEY = "date";
	public static final String CONFIRM_KEY = "confirm";
	public static final String BIN_KEY = "bin";
	
	/**
	 * Each packet carries 16 data bytes; buildChunk zero-pads the last chunk up to this size.
	 */
	private static final int SUBPACK_SIZE = 16;
	/**
	 * Every wait on ackSemaphore gives up after 3 s; the code then reads the current state or
	 * flags to decide what happened.
	 */
	private static final int ACK_TIMEOUT_MS = 3000;
	
	/**
	 * Chooses between selective resend of unacknowledged chunks (true) and one chunk at a time
	 * with per-offset acks (false).
	 */
	private static boolean useSubPacks = false;
	
	static boolean localMode = false;
	private static boolean forceUpdate = false;
	
	static boolean fetchingVersion = false;
	
	/**
	 * handleReply releases it. The worker first drains any leftover permit with tryAcquire and
	 * then waits with a timeout, so a wait is ended only by a reply that arrives after it starts.
	 */
	private Semaphore ackSemaphore = new Semaphore(1);
	private boolean ackReceived = false;
	private int sentOffset = 0;
	private int fileSize = 1;
	private int subPackCount = 0;
	
	/**
	 * One flag per 16-byte chunk in selective mode, set when the device echoes that chunk's
	 * offset.
	 */
	private boolean[] subPackReceived;
	
	/**
	 * Set by the first ok reply and cleared by the second ok or the failure reply; uploadInPackets
	 * aborts once it is false.
	 */
	protected boolean running = false;

	@Override
	protected void onMessage(Message msg) {
	}
	
	/**
	 * Parses one device reply as text. A v. reply goes to the version listeners. An ok reply moves
	 * the state to UPDATING, or to FINISHED if it is already UPDATING, and wakes the worker. While
	 * updating, any other reply must be a decimal offset. For example, with sentOffset 32, a reply
	 * of 32 advances it to 48 and posts 48*100/fileSize percent. Returns true when the reply was
	 * consumed as update traffic.
	 */
	@Override
	public boolean handleReply(byte[] data, BaseBluetoothLeDevice.WAITREPLYTYPE replyType) {
		String replyStr = new String(data);
		
		if (replyStr.contains("0: ok [ota]")) {
			if (getState() == UPDATESTATE.UPDATING) {
				setState(UPDATESTATE.FINISHED);
				running = false;
			}
			else {
				running = true;
				setState(UPDATESTATE.UPDATING);
			}
			ackSemaphore.release();
		}
		else if (replyStr.contains("v.")) {
			notifyVersion(replyStr);
			return false;
		}
		else if (replyStr.contains("32768: failure [ota]")) {
			running = false;
			setState(UPDATESTATE.FAILED);
		}
		else if (UPDATESTATE.UPDATING == getState()) {
			int replyOffset = 0;
			try {
				replyOffset = Integer.valueOf(replyStr);
			}
			catch(Exception e) {
				return false;
			}
			
			if (useSubPacks) {
				try {
					// An offset past the last chunk throws here, and the reply is reported as not
					// consumed.
					if (subPackReceived != null)
						subPackReceived[replyOffset / SUBPACK_SIZE] = true;
				}
				catch (Exception exp) {
					return false;
				}
			}
			else {
				// valid reply
				if (replyOffset == sentOffset) {
					sentOffset += SUBPACK_SIZE;
					ackReceived = true;
					postProgress(sentOffset * 100 / fileSize);
				}
				// Released even for a non-matching offset, so the worker resends the same chunk
				// without waiting out the timeout.
				ackSemaphore.release();
			}
		}
		else {
			return false;
		}
		
		return true;
	}
	
	@Override
	protected byte[] getVersionQuery() {
		return ">ver\r\n".getBytes();
	}

    /**
     * Selective mode. Each pass sends every chunk not yet acknowledged, 40 ms apart, while
     * handleReply marks acks as they arrive. A pass that sends nothing means every chunk was
     * acknowledged, and the final ok must then arrive. At most three passes run, 2 s apart.
     * Example: a 100-byte file gives 7 chunks, the last holding 4 real bytes and 12 zero bytes.
     */
    protected boolean uploadInPackets(String firmwareFile) throws InvalidObjectException, InterruptedException {
        File file = new File(firmwareFile);
        if (!file.exists()) {
            return false;
        }

        byte data[] = null;
        try {
            FileInputStream fins = new FileInputStream(file);
            data = new byte[fins.available()];
            fins.read(data);
            fins.close();
        } catch (Exception exp) {
            return false;
        }

        if ((data == null) || (data.length < 1)) {
            return false;
        }

        fileSize = data.length;
        subPackCount = (fileSize / SUBPACK_SIZE) + ((fileSize % SUBPACK_SIZE) != 0 ? 1 : 0);
        subPackReceived = new boolean[subPackCount];

        Logger.log("RECONN", "updater subPackCount:" + subPackCount);

        // This CRC covers the whole unpadded file, masked to an unsigned 16-bit value; each packet
        // carries its own CRC as well.
        String cmd = String.format(">ota -s=%d -c=%d\r\n", fileSize, Crc16Utils.crc16(data, 0, fileSize) & 0xFFFF);
        write(cmd.toString().getBytes());

        // Drains any leftover permit, then waits up to 3 s for the ok that switches the state to
        // UPDATING; without it the upload ends.
        ackSemaphore.tryAcquire();
        ackSemaphore.tryAcquire(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (UPDATESTATE.UPDATING != getState()) {
            return false;
        }

        int index = 0;
        int offset = 0;
        byte[] packet = null;

        int retryCount = 0;
        do {
            if (isAborted()) {
                return false;
            }

            int downloadedCount = 0;
            try {
                for (index = 0; index < subPackCount; index++) {
                    if (subPackReceived[index]) {
                        continue;
                    }
                    offset = index * SUBPACK_SIZE;
                    packet = buildChunk(data, offset, SUBPACK_SIZE);
                    write(packet);

                    Thread.sleep(40);
                    downloadedCount++;

                    if (isAborted()) {
                        Logger.log("RECONN", "downloaded subPackCount:" + downloadedCount + ", but exit..");
                        return false;
                    }
                }

                Logger.log("RECONN", "downloaded subPackCount:" + downloadedCount);
            } catch (Exception exp) {
                return false;
            }

            // every sub-pack was acknowledged: wait for the final reply
            if (downloadedCount < 1) {
                ackSemaphore.tryAcquire();
                ackSemaphore.tryAcquire(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (UPDATESTATE.FINISHED != getState()) {
                    return false;
                }

                EbelterBpDevice.stopLeScan();
                return true;
            }

            Thread.sleep(2000);
        }
        while (++retryCount <= 2);

        return false;
    }

	/**
	 * Stop-and-wait mode. The chunk at sentOffset is sent and the worker waits for its echo.
	 * handleReply advances sentOffset by 16 only on a matching offset, so a lost or wrong ack
	 * resends the same chunk. Example: a 40-byte file sends offsets 0, 16 and 32. The ack for 32
	 * makes sentOffset 48, which is at least fileSize, so one final wait must then observe
	 * FINISHED.
	 */
	@Override
	protected boolean doUpdate(String firmwareFile) throws InvalidObjectException, InterruptedException {
		if (useSubPacks) {
			return uploadInPackets(firmwareFile);
		}
		
		File file = new File(firmwareFile);
		if (!file.exists()) {
			return false;
		}
		
		byte data[] = null;
		try {
			FileInputStream fins = new FileInputStream(file);
			data = new byte[fins.available()];
			fins.read(data);
			fins.close();
		}
		catch (Exception exp) {
			return false;
		}
		
		if ((data == null) || (data.length < 1)) {
			return false;
		}

		fileSize = data.length;
		String cmd = String.format(">ota -s=%d -c=%d\r\n", fileSize, Crc16Utils.crc16(data, 0, fileSize) & 0xFFFF);
		write(cmd.toString().getBytes());
		
		ackSemaphore.tryAcquire();
		ackSemaphore.tryAcquire(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
		if(UPDATESTATE.UPDATING != getState()) {
			return false;
		}
		
		// emptyAcks counts consecutive waits that ended with no accepted ack at an unchanged
		// offset.
		int emptyAcks = 0, lastOffset = 0;
		byte[] packet = null;
		do {
			if (isStopRequested()) {
				return false;
			}
			
			try {
				packet = buildChunk(data, sentOffset, SUBPACK_SIZE);
				write(packet);
			}
			catch (Exception exp) {
				return false;
			}
			
			// Cleared before each wait, so afterwards it reflects only an ack for this chunk.
			ackReceived = false;
			ackSemaphore.tryAcquire();
			ackSemaphore.tryAcquire(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);

			if (sentOffset < fileSize) {
				if (!ackReceived && (lastOffset == sentOffset)) {
					// The sixth such wait in a row ends the upload with false.
					if (++emptyAcks > 5) {
						return false;
					}
				}
				else {
					lastOffset = sentOffset;
					emptyAcks = 0;
				}
				continue;
			}
			
			// after send the last packet, there must be a response.
			ackSemaphore.tryAcquire();
			ackSemaphore.tryAcquire(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
			if(UPDATESTATE.FINISHED != getState()) {
				return false;
			}
			
			EbelterBpDevice.stopLeScan();
			break;
		} while (true);
	
		return true;
	}
	
	private boolean isAborted() {
		return isStopRequested() || !running;
	}

	/**
	 * Takes elements 1 to 3 of a dot-split version and skips element 0; for example a.1.2.3 yields
	 * {1,2,3}. Fewer than four parts, or a non-numeric part, throws.
	 */
	private static int[] parseVersionParts(String[] nums) {
		return new int[] { Integer.parseInt(nums[1]), Integer.parseInt(nums[2]), Integer.parseInt(nums[3]) };
	}

	private static int compareVersionParts(int[] a, int[] b) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				return a[i] < b[i] ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Copies up to size bytes from offset into a zero-padded buffer of exactly size bytes and
	 * frames it. Returns null when offset is past the end; write drops a null payload.
	 */
	private byte[] buildChunk(byte[] src, int offset, int size) throws IOException {
		if (offset >= src.length) {
			return null;
		}
		
		byte[] data = null;
		int len = src.length - offset;
		if (len > size) 
			len = size;
		data = new byte[size];
		System.arraycopy(src, offset, data, 0, len);

		return buildPacket(data, offset);
	}
	
	/**
	 * Frames a chunk as 4 header bytes plus the data, so 16 data bytes make 20. Only the low 16
	 * bits of offset are encoded, and the CRC covers the padded chunk.
	 */
	private byte[] buildPacket(byte[] data, int offset) {
		int size = data.length + 4;
		byte[] packet = new byte[size];
		short crc = Crc16Utils.crc16(data, 0, data.length);
		
		// header: little-endian offset, then little-endian CRC of the chunk
		packet[1] = (byte)((offset >>8) & 0xFF);
		packet[0] = (byte)(offset & 0xFF);
		
		packet[3] = (byte)((crc >>8) & 0xFF);
		packet[2] = (byte)(crc & 0xFF);
		
		for(int i = 0; i < data.length; i++) {
			packet[4+i] = data[i];
		}
		
		return packet;
	}
	
	
	/// -------------- utils ---------------------
	public static void fetchVersionInfo(Context ctx) {
		// Fetches the server firmware list at most once per calendar day, as recorded by
		// VersionResponseHandler under DATE_KEY. It also skips while a fetch is in flight; the
		// response handler clears fetchingVersion.
		SharedPreferences prefs = ctx.getSharedPreferences(FIRMWARE_PREFS, 0);
		String saved = prefs.getString(DATE_KEY, "");
		String today = DateUtils.formatDate(Calendar.getInstance().getTime());
		if(saved.equalsIgnoreCase(today)) {
			return;
		}
		
		if(fetchingVersion) {
			return;
		}
		
		fetchingVersion = true;
		FirmwareService service = new FirmwareService();
		service.fetchFirmwareVersion(new VersionResponseHandler(prefs, ctx));
	}

	public static String getNewFirmware(Context ctx) {
		return checkNewFirmware(ctx, EbelterBpDevice.firmwareVersion);
	}

	/**
	 * Returns a newer firmware path at most once per day. Once one is found, today's date is
	 * stored under CONFIRM_KEY and later calls that day return null. A day with no newer firmware
	 * keeps checking.
	 */
	public static String checkNewFirmware(Context ctx, String currentVer) {
		SharedPreferences prefs = ctx.getSharedPreferences(FIRMWARE_PREFS, 0);
		String alreadyCheckedDate = prefs.getString(CONFIRM_KEY, "");
		String today = DateUtils.formatDate(Calendar.getInstance().getTime());
		if(alreadyCheckedDate.equalsIgnoreCase(today)) {
			return null;
		}
		
		String path = findNewerFirmware(ctx, currentVer);
		if(!TextUtils.isEmpty(path)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(CONFIRM_KEY, DateUtils.formatDate(Calendar.getInstance().getTime()));
			editor.commit();
		}
		
		return path;
	}
	
	@Override
	public String getFirmwarePath(Context ctx) {
		return findNewerFirmware(ctx, EbelterBpDevice.firmwareVersion);
	}
	
	/**
	 * Uses only the first UTC001 entry in the cached server list, and records newer or not in
	 * AccessStatus. Local mode returns a placeholder non-empty string. forceUpdate returns the
	 * entry's path unconditionally. Equal version strings count as not newer; otherwise numeric
	 * parts are compared, so server parts 1,3,0 against device parts 1,2,9 return the path.
	 */
	public static String findNewerFirmware(Context ctx, String currentVer) {
		if(localMode) {
			return "new version";
		}
		
		if(StringUtils.isEmpty(currentVer)) {
			return null;
		}
		
		FirmwareVersionResp resp = LocalCacheStore.getInstance(ctx).getObject("firmware", FirmwareVersionResp.class);
        if (resp == null || resp.firmwares == null) {
        	return null;
        }
        
        String[] nums = currentVer.split("\\.");
        int[] majorValue = new int[3];
        // If the device version fails to parse, majorValue keeps its default zeros, so any parsed
        // server version above 0.0.0 counts as newer.
        try {
	         majorValue = parseVersionParts(nums);
        }
        catch(Exception e) {}

        for(FirmwareVersionResp.FirmwareVersion fw : resp.firmwares) {
        	if(fw.model.equalsIgnoreCase("UTC001")) {
        		if(forceUpdate) {
					AccessStatus.setStatus(ctx, StatusRegistry.StatusKeys.firmwareVersion, true);
        			return fw.filepath;
        		}
        		
        		if(fw.version.equalsIgnoreCase(currentVer)) {
					AccessStatus.setStatus(ctx, StatusRegistry.StatusKeys.firmwareVersion, false);
        			return null;
        		}
        		
        		// If the server version fails to parse, the comparison is skipped and the entry is
        		// treated as newer.
        		try {
        			nums = fw.version.split("\\.");
			        int[] seviceValue = parseVersionParts(nums);
					if(compareVersionParts(seviceValue, majorValue) <= 0) {
						AccessStatus.setStatus(ctx, StatusRegistry.StatusKeys.firmwareVersion, false);
						return null;
					}
        		}
        		catch(Exception e) {}

				AccessStatus.setStatus(ctx, StatusRegistry.StatusKeys.firmwareVersion, true);
        		return fw.filepath;
        	}
        }
	
		return null;
	}
	
	/**
	 * Resolves and flashes firmware. Local mode flashes temp/firmware.bin directly, and with no
	 * newer firmware the listener gets onStop. A temp file named after the slash-stripped path,
	 * for example a/b as ab.bin, is reused only if BIN_KEY records that name. Otherwise the image
	 * is downloaded to that path and BinDownloadCallback starts the flash.
	 */
	@Override
	public void startUpdate(Context ctx, UpdateListener callback) throws InvalidObjectException {
		String filepath;
		if(localMode) {
			startFileUpdate(AppStorage.getTempDir() + "/firmware.bin", callback);
			return;
		}
		
		filepath = getFirmwarePath(ctx);
		if(TextUtils.isEmpty(filepath)) {
			if(callback != null) {
				callback.onStop();
			}
			return;
		}
		
		String fullpath = AppStorage.getTempDir() + "/" + filepath.replaceAll("/", "") + ".bin";
		File tmpFile = new File(fullpath);
		if(tmpFile.exists()) {
			SharedPreferences prefs = ctx.getSharedPreferences(FIRMWARE_PREFS, 0);
			String cached = prefs.getString(BIN_KEY, "");
			if(filepath.replaceAll("/", "").equalsIgnoreCase(cached)) {
				startFileUpdate(fullpath, callback);
				return;
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("filepath", filepath);

		PendingDownloads.fetchToFile("http://api.firmware-server.example:80/1/fireware/grade", params, fullpath, new BinDownloadCallback(this, ctx, filepath, callback));
	}
	
	/**
	 * Every flash goes through ForwardingUpdateCallback, so cached images are cleaned up after a
	 * finish.
	 */
	void startFileUpdate(String filepath, UpdateListener callback) throws InvalidObjectException {
		updateFromFile(filepath, new ForwardingUpdateCallback(this, callback));
	}
	
	final void deleteOldFiles() {
		File tmpfiles = new File(AppStorage.getTempDir());
		String[] fileNames = tmpfiles.list(new BinFileFilter(this));
		if(fileNames != null && fileNames.length > 0) {
			for(String fileName : fileNames) {
				File file = new File(AppStorage.getTempDir(), fileName);
				file.delete();
			}
		}
	}

}
