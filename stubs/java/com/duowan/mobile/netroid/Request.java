package com.duowan.mobile.netroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Netroid's Request: one HTTP GET whose body is turned into T by the subclass.
 * cancel() keeps the answer from reaching the listener, which gets onCancel instead.
 */
public abstract class Request<T> {
    static final int TIMEOUT_MS = 15000;

    private final String url;
    private final Listener<T> listener;
    private volatile boolean canceled;

    protected Request(String url, Listener<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected abstract T parseResponse(byte[] body) throws NetroidError;

    /**
     * The stub always sends a plain GET with a fixed timeout and no retry. Netroid's Request, like
     * Volley's, carries a method and a retry policy that the caller sets.
     */
    T perform() throws NetroidError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new NetroidError("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return parseResponse(out.toByteArray());
        } catch (IOException e) {
            throw new NetroidError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
