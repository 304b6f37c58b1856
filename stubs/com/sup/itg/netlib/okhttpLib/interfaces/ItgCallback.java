// Stands in for the "itg netlib" HTTP wrapper's result callback. Both methods run on the main thread.
package com.sup.itg.netlib.okhttpLib.interfaces;

public interface ItgCallback {
    // The request failed or the server answered with a non-2xx status.
    void onFailure(String message);

    // A 2xx answer: the whole body as text and the HTTP status code.
    void onResponse(String body, int code);
}
