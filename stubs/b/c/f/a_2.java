/*
 * Stand-in for the networking library's request queue (not served by the registries): runs each
 * GET through okhttp3 off the main thread, parses the body by the request's response type and
 * hands the result or the failure to the request's listener on the main thread.
 */
package b.c.f;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import b.c.a.h;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final OkHttpClient client = new OkHttpClient();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(final b.c.a.a_2 request) {
        client.newCall(new Request.Builder().url(request.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    byte[] body = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + new String(body, "UTF-8"));
                    }
                    Object result = request.f_3 == h.BITMAP
                            ? BitmapFactory.decodeByteArray(body, 0, body.length)
                            : new JSONArray(new String(body, "UTF-8"));
                    if (result == null) {
                        throw new IOException("Not an image: " + request.url);
                    }
                    deliver(request, result, null);
                } catch (Exception e) {
                    deliver(request, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final b.c.a.a_2 request, final Object result, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    request.y.onError(error);
                } else {
                    request.y.onResponse(result);
                }
            }
        });
    }
}
