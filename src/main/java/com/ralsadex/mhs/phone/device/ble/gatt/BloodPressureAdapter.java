/*
 * Blood-pressure adapter that keeps the base byte-to-decimal parsing unchanged and, like its base
 * class, answers false for every detected device in matchesDevice.
 */
package com.ralsadex.mhs.phone.device.ble.gatt;

import android.content.Context;

import com.ralsadex.mhs.phone.device.DetectedDevice;

/**
 * 血压计蓝牙适配器
 */
public class BloodPressureAdapter extends BleDeviceAdapter
{
    private static final String TAG3 = "BelTerEBloodPressureAdapter";
	
	public BloodPressureAdapter(Context context)
	{
		super(context);
	}

    @Override
    protected String parseValue(byte[] rawData)
    {
    	return super.parseValue(rawData);
    }

    @Override
    protected boolean matchesDevice(DetectedDevice ledInfo)
    {
        return false;
    }
}
