// Stands in for the "itg netlib" HTTP wrapper's request builder.
package com.sup.itg.netlib.okhttpLib.interfaces;

public interface Builder {
    Builder url(String url);

    // Query parameter for GET/DELETE, form field for POST/PUT (query parameter when a raw body is set).
    Builder addParam(String key, String value);

    // A raw request body with its media type, e.g. "application/json".
    Builder addContent(String body, String mediaType);

    // Result on the main thread.
    void send(ItgCallback callback);

    // Plain okhttp callback, called on okhttp's own worker thread.
    void send(okhttp3.Callback callback);
}
