// Small working replacement for the outside HTTP helper: the callback of a request, called on the
// main looper.
package com.ly.http;

public interface HttpCallback {
    /**
     * count is the body's length (-1 when unknown), current the bytes read so far.
     */
    void onLoding(long count, long current);

    void onResponse(byte[] body);

    void onFail(String reason);
}
