/*
 * Writes and reads text files in the app's private storage through the Context given to the
 * constructor. Writing appends UTF-8 bytes; reading returns the whole file as a UTF-8 string.
 */
package com.jc.babytree.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 读写程序私有目录下的文本文件（UTF-8）。
 */
public class FileUtil {

	private Context context;

	public FileUtil(Context context) {
		this.context = context;
	}

	/** 追加写入 */
	public void saveAppend(String fileName, String content) throws IOException {
		// MODE_APPEND creates the file if it does not exist and otherwise writes after the current
		// end.
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_APPEND);
		try {
			out.write(content.getBytes("UTF-8"));
		}
		finally {
			// Closing in finally releases the file even when the write throws.
			out.close();
		}
	}

	/** 读出整个文件 */
	public String read(String fileName) throws IOException {
		// A missing file makes openFileInput throw FileNotFoundException, which is an IOException.
		FileInputStream in = context.openFileInput(fileName);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			// Decoding happens once, after all bytes are collected, so a multi-byte character
			// split across two 1024-byte reads is still decoded correctly.
			return bos.toString("UTF-8");
		}
		finally {
			in.close();
		}
	}
}
