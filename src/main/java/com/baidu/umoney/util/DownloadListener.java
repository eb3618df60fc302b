/*
 * Callbacks for download progress in bytes, for completion and for failure.
 */
package com.baidu.umoney.util;

public interface DownloadListener {
	void onProgress(long downloaded, long total);
	void onFinish();
	void onFailure();
}
