/*
 * Converts between images and Base64 text using Android's Base64 with DEFAULT flags. Encoding
 * starts from raw file bytes or from a JPEG-compressed Bitmap. It then strips the carriage returns
 * and line feeds that DEFAULT inserts, leaving one unbroken line. Decoding turns text back into
 * bytes or a Bitmap. The sized bitmapToBase64 lowers JPEG quality in steps from setSubstractSize
 * until the output fits a KB limit. All methods but imageToBase64 print errors and return null
 * instead of throwing.
 */
package com.galteno.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageToBase64Util {
	/**
	 * 
	 * Description 根据图片地址转换为base64字符串
	 *
	 * @param imgFile
	 * @return
	 *
	 */
	public static String imageToBase64(final String imgFile) throws Exception {
        FileInputStream in = null;
		byte[] data = null;
		//读取图片字节数组
		try 
		{
			in = new FileInputStream(imgFile);        
			data = new byte[in.available()];
			in.read(data);
			in.close();

		} 
		catch (IOException e) 
		{
			// On failure the stream is closed, the error printed and rethrown to the caller.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			e.printStackTrace();
			throw e;
		}
		//对字节数组Base64编码
		return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT).replace("\r", "").replace("\n", "");//返回Base64编码过的字节数组字符串
	}
	public static String bitmapToBase64(final Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();
				byte[] imageBytes = baos.toByteArray();
				result = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT).replace("\r", "").replace("\n", "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A null bitmap returns null.
		return result;
	}
	/**
	 * 描述 根据base64字符串转图片
	 * @param base64
	 * @return
	 */
	public static Bitmap base64StringToImage(String base64) throws Exception {
		Bitmap bitmap = null;
		try
		{
			byte[] buffer = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
			// Malformed Base64 throws IllegalArgumentException, which is caught here, and
			// non-image bytes make decodeByteArray return null, so both cases give null.
			bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * 描述 将base64转换成字节数组
	 * @param base64
	 * @return
	 */
	public static byte[] base64StringToByte(String base64){
		byte[] bytes = null;
		try
		{
			bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bytes;
	}
	/**
	 * 将bitmap转换成base64字符串. 若图片大于指定大小(KB)则进行降低质量压缩
	 * @return base64 字符串.
	 */
	public static String bitmapToBase64(final Bitmap bitmap, final int maxFileSizeKb) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				int quality = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

				// Example with maxFileSizeKb 200: a 1200 KB first pass cuts 60 (quality 40); if
				// that gives 600 KB, 20 more (quality 20); 300 KB then cuts 5 (quality 15). This
				// repeats until the output is at most 204800 bytes, or until quality reaches 0,
				// where the loop stops even if the image is still too large.
				while (baos.toByteArray().length > maxFileSizeKb * 1024 && quality > 0) {
					int substractSize = setSubstractSize(baos.toByteArray().length / 1024);
					// Reset drops the previous attempt, so each pass measures only the new
					// compression.
					baos.reset();
					quality = Math.max(quality - substractSize, 0);
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				}

				baos.flush();
				baos.close();
				byte[] imageBytes = baos.toByteArray();

				result = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT).replace("\r", "").replace("\n", "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
     * 根据大小设置减少量
     *
     */
	private static int setSubstractSize(int size){
		// Larger outputs take larger quality cuts so big images shrink in fewer passes; exactly
		// 1000 KB falls to the 40 branch because the tests are strict.
		if (size > 1000) { // 如果超过1M
			return 60;
		} else {
			if (size > 750) {
				return 40;
			} else {
				if (size > 500) {
					return 20;
				} else {
					return 5;
				}
			}
		}
	}
}
