/*
 * Asks the platform media scanner to index one file: the constructor connects with itself as
 * client, the connected callback scans the file's absolute path, and the completion callback
 * disconnects, so each instance serves one scan.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class SingleMediaScanner implements
		MediaScannerConnection.MediaScannerConnectionClient {

	private final Context context;
	private MediaScannerConnection mMs;
	private File mFile;

	public SingleMediaScanner(Context context, File f) {
		mFile = f;
		this.context = context;
		mMs = new MediaScannerConnection(context, this);
		mMs.connect();
	}

	public void onMediaScannerConnected() {
		mMs.scanFile(mFile.getAbsolutePath(), null);// 这里是扫描传入文件的路径
	}

	public void onScanCompleted(String path, Uri uri) {
		mMs.disconnect();
	}

}
