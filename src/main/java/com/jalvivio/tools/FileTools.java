/*
 * Reads a whole file into a UTF-8 string, and writes a string to a file, replacing what it held.
 */
package com.jalvivio.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileTools {
	public String readSDFile(String path) throws IOException {

		File file = new File(path);

		// try-with-resources closes the stream on return or on an IOException, and the exception
		// propagates to the caller.
		try (FileInputStream fis = new FileInputStream(file)) {

			byte[] buffer = new byte[fis.available()];

			fis.read(buffer);

			String res = EncodingUtils.getString(buffer, "UTF-8");

			return res;
		}
	}

	public void writeSDFile(String path, String content) throws IOException {

		File file = new File(path);

		// FileOutputStream creates the file if it is absent and truncates it if it exists.
		try (FileOutputStream fos = new FileOutputStream(file)) {

			fos.write(content.getBytes());
		}
	}
}
