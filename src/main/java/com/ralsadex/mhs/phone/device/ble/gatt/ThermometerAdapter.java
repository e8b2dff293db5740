/*
 * Thermometer adapter that keeps the base byte-to-decimal parsing unchanged and answers true in
 * matchesDevice for every detected device without inspecting it.
 */
package com.ralsadex.mhs.phone.device.ble.gatt;

import android.content.Context;

import com.ralsadex.mhs.phone.device.DetectedDevice;

/**
 * 体温计蓝牙适配器
 */
public class ThermometerAdapter extends BleDeviceAdapter
{
    private static final String TAG6 = "BelTerThermometer";
	
	public ThermometerAdapter(Context context)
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
        return true;
    }
}
