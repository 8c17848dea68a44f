// Small working replacement for the outside HTTP helper: a GET on a background thread, whose
// progress and result reach the callback on the main looper.
package com.ly.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public Request get(String url) {
        return new Request(url);
    }

    public class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void enqueue(HttpCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            pool.execute(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        int code = connection.getResponseCode();
                        if (code != HttpURLConnection.HTTP_OK) {
                            main.post(() -> callback.onFail("HTTP " + code + " for " + url));
                            return;
                        }
                        long count = connection.getContentLengthLong();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = connection.getInputStream()) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                body.write(buffer, 0, n);
                                long current = body.size();
                                main.post(() -> callback.onLoding(count, current));
                            }
                        }
                        main.post(() -> callback.onResponse(body.toByteArray()));
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onFail(e.toString()));
                }
            });
        }
    }
}
