/*
 * Downloads a URL to a file path with an HTTP GET on an AsyncTask background thread, reading 4 KiB
 * at a time and overwriting any file already at the path. Each chunk publishes (bytes so far,
 * expected total), and onProgressUpdate passes that pair to every non-null listener on the UI
 * thread. Listeners come from the constructor, which adds the single listener it is given. Any
 * failure sets failed and calls onFailure straight from the background thread, so onPostExecute
 * calls onFinish only after a successful download. A cancelled task gets onCancelled instead of
 * onPostExecute, so listeners then see no onFinish.
 */
package com.baidu.umoney.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class FileDownloadTask extends AsyncTask<Void, Long, Void> {
	private String url;
	private String path;
	private List<DownloadListener> listeners;
	private boolean cancelled;
	private boolean failed;
	private HttpURLConnection connection;
	private long contentLength;
	private long downloadedBytes;
	
	/**
	 * Scales the total passed to listeners; at 1.0 a content length of 10000 is reported as 10000.
	 */
	private float progressRatio = 1.0f;

	public FileDownloadTask(String url, String path, DownloadListener listener) {
	    listeners = new ArrayList<DownloadListener>();
		
		cancelled = false;
		connection = null;
		contentLength = 0;
		downloadedBytes = 0;
		
        this.url = url;
        this.path = path;
		this.listeners.add(listener);
	}

	@Override
    protected Void doInBackground(Void... params) {
		FileOutputStream fos = null;
		InputStream is = null;
		
		try{
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(60000);
            // Asks for an uncompressed body, so the bytes read can be compared with the
            // Content-Length.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestMethod("GET");
            
            // getContentLength returns -1 when the server sends no length, and that -1 is then
            // passed to listeners as the total.
            contentLength = connection.getContentLength();
            
            // A response other than 200 writes nothing and is reported as a failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                
                File file = new File(path);

                // An existing file is deleted first, so the download replaces its contents instead
                // of adding to them.
                if (file.exists()) {
                    file.delete();
                }

                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                file.createNewFile();

                fos = new FileOutputStream(file); 

                byte buf[] = new byte[1024 * 4];
                int numread;
                downloadedBytes = 0;

                // Cancelling is checked before each read, so stopping takes effect at a 4 KiB
                // boundary.
                while (!isCancelled() && (numread = is.read(buf)) != -1) {
                    fos.write(buf, 0, numread);
                    downloadedBytes += numread;
                    // After three full reads with a content length of 10000, listeners get (12288,
                    // 10000).
                    publishProgress(downloadedBytes, (long) (contentLength * progressRatio));
                }

                is.close();
            } else {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
		} catch (MalformedURLException e) {
			e.printStackTrace();
			failed = true;
			for (DownloadListener listener : listeners) {
				if (listener != null) {
					// Failure listeners run here on the background thread, and onPostExecute then
					// skips onFinish.
					listener.onFailure();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
			for (DownloadListener listener : listeners) {
				if (listener != null) {
					listener.onFailure();
				}
			}
		} finally {
		    if(fos != null){    
		        try {
		            fos.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
	       }
		    if (is != null) {
		        try {
		            is.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		    // Runs on success and on failure, so the connection is released in both cases.
		    if (connection != null) {
		        connection.disconnect();
		    }
		}
		
		return null;
	}

	@Override
    protected void onCancelled() {
        super.onCancelled();
    }

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		for (DownloadListener listener : listeners) {
			// failed is only set inside doInBackground, and AsyncTask runs onPostExecute after
			// that, so its value here is final.
			if (listener != null && !failed) {
				listener.onFinish();
			}
		}
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Long... downloadedBytes) {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onProgress(downloadedBytes[0], downloadedBytes[1]);
            }
        }
    }
}
