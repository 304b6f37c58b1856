// Stands in for the "itg netlib" HTTP wrapper: a small request builder that hands the work to okhttp3.
package com.sup.itg.netlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sup.itg.netlib.okhttpLib.ItgLog;
import com.sup.itg.netlib.okhttpLib.interfaces.Builder;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ItgNetSend {
    private static final int GET = 1;
    private static final int POST = 2;
    private static final int DELETE = 3;
    private static final int PUT = 4;

    private static final ItgNetSend INSTANCE = new ItgNetSend();

    private final OkHttpClient client = new OkHttpClient();
    private final Settings settings = new Settings();

    public static ItgNetSend itg() {
        return INSTANCE;
    }

    public Settings itgSet() {
        return settings;
    }

    // type: 1 GET, 2 POST, 3 DELETE, 4 PUT.
    public Builder builder(int type) {
        return new RequestBuilder(type);
    }

    // Global settings: the application and the base url that relative request urls resolve against.
    public static class Settings {
        private Application app;
        private String baseUrl;

        public Settings app(Application app) {
            this.app = app;
            return this;
        }

        public Settings url(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }

    private class RequestBuilder implements Builder {
        private final int type;
        private String url;
        private final List<String[]> params = new ArrayList<>();
        private String content;
        private String mediaType;

        RequestBuilder(int type) {
            this.type = type;
        }

        @Override
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public Builder addParam(String key, String value) {
            params.add(new String[]{key, value == null ? "" : value});
            return this;
        }

        @Override
        public Builder addContent(String body, String mediaType) {
            this.content = body;
            this.mediaType = mediaType;
            return this;
        }

        @Override
        public void send(final ItgCallback callback) {
            send(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final String message = String.valueOf(e.getMessage());
                    ItgLog.d("failed " + call.request().url() + ": " + message);
                    post(() -> callback.onFailure(message));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    final String body = response.body() == null ? "" : response.body().string();
                    response.close();
                    ItgLog.d(code + " " + call.request().url() + ": " + body);
                    if (response.isSuccessful()) {
                        post(() -> callback.onResponse(body, code));
                    } else {
                        post(() -> callback.onFailure("HTTP " + code + " " + body));
                    }
                }
            });
        }

        @Override
        public void send(Callback callback) {
            Request request = build();
            ItgLog.d(request.method() + " " + request.url());
            client.newCall(request).enqueue(callback);
        }

        private Request build() {
            HttpUrl base = settings.baseUrl == null ? null : HttpUrl.parse(settings.baseUrl);
            HttpUrl target = HttpUrl.parse(url);
            if (target == null && base != null) {
                target = base.resolve(url);
            }
            if (target == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            boolean hasBody = type == POST || type == PUT;
            RequestBody body = null;
            HttpUrl.Builder urlBuilder = target.newBuilder();
            if (content != null) {
                body = RequestBody.create(MediaType.parse(mediaType == null ? "text/plain" : mediaType), content);
                for (String[] p : params) {
                    urlBuilder.addQueryParameter(p[0], p[1]);
                }
            } else if (hasBody) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] p : params) {
                    form.add(p[0], p[1]);
                }
                body = form.build();
            } else {
                for (String[] p : params) {
                    urlBuilder.addQueryParameter(p[0], p[1]);
                }
            }
            Request.Builder request = new Request.Builder().url(urlBuilder.build());
            if (type == POST) {
                request.post(body);
            } else if (type == PUT) {
                request.put(body);
            } else if (type == DELETE) {
                if (body == null) {
                    request.delete();
                } else {
                    request.delete(body);
                }
            } else if (body != null) {
                // okhttp refuses a GET with a body, so a raw body turns the request into a POST.
                request.post(body);
            } else {
                request.get();
            }
            return request.build();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
