/*
 * Base Bluetooth LE adapter with three jobs: it renders received bytes as space-separated unsigned
 * decimals, writes commands to one fixed service and characteristic, and turns on notifications
 * for a characteristic chosen by its position in the discovered service list. Writes and
 * notification setup both go through the inherited mBluetoothGatt, so nothing is sent while it is
 * null. isSupported is the only shown route into writeCommand: it maps the command name
 * "close_device" to a two-byte write. Subclasses override matchesDevice to decide which detected
 * devices they take.
 */
package com.ralsadex.mhs.phone.device.ble.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ralsadex.mhs.phone.device.DetectedDevice;
import com.ralsadex.mhs.phone.device.DeviceInfo;
import com.ralsadex.mhs.phone.device.DeviceLog;
import com.ralsadex.mhs.phone.device.ble.LeDeviceAdapter;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙通用适配器
 */
@SuppressLint("NewApi")
public abstract class BleDeviceAdapter extends LeDeviceAdapter
{
    private static final String TAG2 = "BelTerDeviceAdapter";
	
	public BleDeviceAdapter(Context context)
	{
		super(context);
	}

    @Override
    protected DeviceInfo newDeviceInfo()
    {
        // Fills the three UUID fields with empty strings instead of leaving them null.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.serviceUuid = "";
        deviceInfo.notifyUuid = "";
        deviceInfo.writeUuid = "";
        return deviceInfo;
    }

    @Override
    protected String parseValue(byte[] rawData)
    {
        // Each byte is masked with 0xff so it prints as 0..255 rather than as a signed value. For
        // bytes {(byte)0xfd, 0x30} the result is "253 48 ", with a trailing space. A null array
        // skips the loop and yields an empty string.
        StringBuilder SScanBuf = new StringBuilder();
        
        for (int i = 0; (rawData != null) && (i < rawData.length); i++) {
        	int value = rawData[i];
        	SScanBuf.append(value & 0xff).append(" ");
        }
        DeviceLog.log("readMessage=" + SScanBuf.toString());                        
        
        return SScanBuf.toString();
    }

    @Override
    protected boolean matchesDevice(DetectedDevice ledInfo)
    {
        // The base adapter matches no device; subclasses give their own answer.
        return false;
    }
    
    @Override
    public boolean isSupported(String command)
    {
    	DeviceLog.log("command=" + command);
    	// Only "close_device" is recognised. It sends the two bytes below through writeCommand and
    	// reports true whatever the write's outcome, since writeCommand returns nothing.
    	if ("close_device".equals(command)) {
    		//write the closing device code
    		byte[] cmd = new byte[]{(byte)0xfd, (byte)0x30};
    		writeCommand(cmd);
    		return true;
    	}
    	return false;
    }
	
    /**
	 * 写指令
	 * @param cmd 指令
	 */
	public void writeCommand(byte[] cmd) {
		// Each step logs and returns quietly when the connection, the service or the write
		// characteristic is missing, so callers get no failure signal.
		if(mBluetoothGatt == null) {
			DeviceLog.log("mBluetoothGatt == null");
			return;			
		}
		BluetoothGattService alertService = mBluetoothGatt.getService(SERVICE_UUID);		
		if(alertService == null) {
			DeviceLog.log("link loss Alert service not found!");
			return;
		}
		
		BluetoothGattCharacteristic setPasswd = alertService.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
		if(setPasswd == null) {
			DeviceLog.log("link loss Alert Level charateristic not found!");
			return;
		}
		
		int storedLevel = setPasswd.getWriteType();
		setPasswd.setValue(cmd);
		// The previous write type is read first only for the log. The characteristic is then
		// switched to write-without-response, and writeCharacteristic's boolean tells whether
		// Android started the write.
		setPasswd.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		boolean status = mBluetoothGatt.writeCharacteristic(setPasswd);
		DeviceLog.log("storedLevel=" + storedLevel+", result=" + status);
	}
	
    
    private static final String NOTIFY_CHARACTERISTIC_UUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
     
    /**
     * 在发现的GATT服务中开启特征通知
     */
    @Override
	protected void handleServices(List<BluetoothGattService> gattServiceList) {
        if ((gattServiceList == null) || (gattServiceList.size() == 0)){
        	DeviceLog.log( "gattServiceList is empty!" );
        	return;
        }
        try {
            // Takes the fourth service and its fourth characteristic by index; a shorter list
            // throws, and the catch below turns that into a log entry.
            List<BluetoothGattCharacteristic> charaList = gattServiceList.get(3).getCharacteristics();
            BluetoothGattCharacteristic mBGC = charaList.get(3);
            DeviceLog.log("showGattService() charaList uuid=" + mBGC.getUuid());
            mBluetoothGatt.setCharacteristicNotification(mBGC, true);
 
            // Besides setCharacteristicNotification, the peer needs ENABLE_NOTIFICATION_VALUE
            // written to its client characteristic configuration descriptor (0x2902) before it
            // sends notifications. A missing descriptor gives null here and ends in the catch.
            BluetoothGattDescriptor descriptor = mBGC
                            .getDescriptor(UUID
                                            .fromString("00002902-0000-1000-8000-00805f9b34fb"));

            descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        } catch (Exception e) {
            DeviceLog.log( "showGattService error!");
            e.printStackTrace();
        }
    }
    
}
