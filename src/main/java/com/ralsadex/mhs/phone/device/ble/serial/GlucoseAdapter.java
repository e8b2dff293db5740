/*
 * Serial adapter for devices whose name starts with "URIT-80". Each readFromStream call reads one
 * byte and appends it to receivedBytes; once the last two bytes are both 0x09, it converts the
 * whole buffer to a String and passes it to onDataReceived. The buffer is a field, so a block can
 * span many calls, and it is cleared only when a block completes.
 */
package com.ralsadex.mhs.phone.device.ble.serial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.mhs.phone.device.DetectedDevice;
import com.ralsadex.mhs.phone.device.DeviceInfo;
import com.ralsadex.mhs.phone.device.ble.ConnectionController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * URIT-80 设备适配器
 */
public class GlucoseAdapter extends ConnectionController
{
    private static final String TAG = "URIT80Adapter";

    public GlucoseAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected DeviceInfo newDeviceInfo()
    {
        DeviceInfo deviceInfo = new DeviceInfo();
        // Fixed PIN handed to the connection through DeviceInfo.
        deviceInfo.pinCode = "1234";
        return deviceInfo;
    }

    @Override
    protected boolean matchesDevice(DetectedDevice ledInfo)
    {
        final String name = ledInfo.getName();
        // A null or empty name never matches.
        return !TextUtils.isEmpty(name) && name.startsWith("URIT-80");
    }

    List<Byte> receivedBytes = new ArrayList<Byte>();

    @Override
    protected void readFromStream(InputStream inStream) throws IOException
    {
        // read() gives 0..255 or -1. End of stream (-1) is reported as an IOException.
        int readResult = inStream.read();
        if (readResult == -1) {
            throw new IOException("End of stream");
        }
        receivedBytes.add((byte) readResult);
        Log.i("0106", "ClientThread run() 333 read result=" + Integer.toHexString(readResult));
        // For bytes 0x41 0x09 0x09, the third call completes the block, and the resulting string
        // includes both 0x09 terminators.
        boolean readBlock = isBlockComplete(receivedBytes);

        if (readBlock) {
            long receivedLength = receivedBytes.size();
            byte[] readData = new byte[(int) receivedLength];
            for (int i = 0; i < receivedLength; i++) {
                readData[i] = receivedBytes.get(i);
            }
            // Cleared before dispatch so the next read starts a fresh block.
            receivedBytes.clear();
            // Decoded with the platform default charset.
            String str = new String(readData);
            Log.i("0106", "ClientThread run() str="
                            + str);
            onDataReceived(str);
        } else {
            Log.i("0106",
                            "ClientThread run() readBlock false");
        }
    }

    // 以两个连续的0x09作为一个数据块的结束
    private boolean isBlockComplete(List<Byte> readData)
    {
        boolean readEnd = false;
        // Fewer than two bytes can never hold the terminator pair.
        if (readData != null && readData.size() >= 2) {
            byte last1 = readData.get(readData.size() - 2);
            byte last2 = readData.get(readData.size() - 1);
            if (last1 == 0x09 && last2 == 0x09) {
                readEnd = true;
            }
        }
        return readEnd;
    }

}
