/*
 * Accepts directory entries whose names end in .bin; deleteOldFiles uses it to find the cached
 * firmware images.
 */
package com.ralsadex.mhs.umeheal.device.firmware;

import java.io.File;
import java.io.FilenameFilter;

class BinFileFilter implements FilenameFilter {
	final Utc001FirmwareUpdater owner;
	
	BinFileFilter(Utc001FirmwareUpdater owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".bin");
	}
}
