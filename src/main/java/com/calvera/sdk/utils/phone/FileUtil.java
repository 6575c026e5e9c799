/*
 * Reads a stream to its end into a byte array and always closes the stream.
 */
package com.calvera.sdk.utils.phone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/** 读出输入流的全部内容并关闭流，读失败时返回已读到的部分 */
	public static byte[] readInputStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even after a read error, and a failure to close is ignored.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return out.toByteArray();
	}
}
