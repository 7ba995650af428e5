// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: downloads a URL
// into a file on a background thread and tells every registered listener, on the main thread, when
// it starts, how far it is (percent), and when it completes or fails.
package com.zhusx.core.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lib_DownloadHelper {

    public interface OnDownloadListener {
        void onStart(String key);

        void onComplete(String key, String path);

        void onError(String key, String errorMessage);

        void onProgress(String key, int progress);
    }

    private static final List<OnDownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static void _registerDownloadListener(OnDownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void _unregisterDownloadListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Downloads url to path; key names this download in the listeners' callbacks. */
    public void download(final String key, final String url, final String path) {
        post(() -> {
            for (OnDownloadListener l : listeners) l.onStart(key);
        });
        new Thread(() -> {
            File file = new File(path);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                long total = conn.getContentLength();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int last = -1;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent != last && percent >= 0) {
                            last = percent;
                            post(() -> {
                                for (OnDownloadListener l : listeners) l.onProgress(key, percent);
                            });
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                post(() -> {
                    for (OnDownloadListener l : listeners) l.onComplete(key, path);
                });
            } catch (Exception e) {
                file.delete();
                final String message = String.valueOf(e.getMessage());
                post(() -> {
                    for (OnDownloadListener l : listeners) l.onError(key, message);
                });
            }
        }).start();
    }
}
