/*
 * The pattern must match the whole name, so entries such as "cpufreq" or "cpuidle" in the same
 * directory are rejected and only numbered cores count.
 */
package com.ralsadex.mhs.umeheal;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries "cpu0", "cpu1", … of /sys/devices/system/cpu, so that the number
 * of accepted files is the number of CPU cores. Used by the splash and the upgrade runnables.
 */
public class CpuCoreFilter implements FileFilter {

	private static final Pattern CPU_NAME = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File pathname) {
		return CPU_NAME.matcher(pathname.getName()).matches();
	}
}
