/*
 * Accepts only file names ending in ".utc"; the match is case-sensitive.
 */
package com.ralsadex.mhs.umeheal;

import java.io.File;
import java.io.FilenameFilter;

final class UtcFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".utc");
	}
}
