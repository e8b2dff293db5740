/*
 * Zips a list of files into one flat archive, and extracts a zip stream into a directory, copying
 * through a shared loop with an 8 KB buffer. Both methods close the streams they open, and unzip
 * also closes the stream it is given.
 */
package com.ralsadex.mhs.android.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩 / 解压
 */
public class FileTools {

	/**
	 * 把 files 压缩为 zipPath（只保留文件名）；不存在的文件跳过
	 */
	public static void zipFiles(String zipPath, List<String> files) throws IOException {
		File zipFile = new File(zipPath);
		File dir = zipFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (String path : files) {
				File f = new File(path);
				if (!f.isFile()) {
					continue;
				}
				// Entries use bare file names, so two paths ending in the same name give equal
				// entry names, which ZipOutputStream rejects with a ZipException.
				out.putNextEntry(new ZipEntry(f.getName()));
				InputStream in = new FileInputStream(f);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}

	/**
	 * 把 zip 流解压到 destDir；overwrite 为 false 时保留已有的文件。关闭输入流。
	 */
	public static void unzip(InputStream in, String destDir, boolean overwrite) throws IOException {
		File dest = new File(destDir);
		// The trailing separator stops a sibling such as "/data/x2" from passing the prefix test
		// for "/data/x". An entry "../y" resolves to "/data/y" and throws an IOException.
		String destPath = dest.getCanonicalPath() + File.separator;
		ZipInputStream zin = new ZipInputStream(in);
		try {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File f = new File(dest, entry.getName());
				if (!f.getCanonicalPath().startsWith(destPath)) {
					throw new IOException("bad zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// A skipped entry's bytes are left unread; the next getNextEntry call moves past
				// them.
				if (f.exists() && !overwrite) {
					continue;
				}
				File parent = f.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(f);
				try {
					// copy reads from zin only up to the end of the current entry, so each file
					// gets exactly its own bytes.
					copy(zin, out);
				} finally {
					out.close();
				}
			}
		} finally {
			zin.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
