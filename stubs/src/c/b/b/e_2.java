/*
 * Each g call starts its own thread, and a null parameter value is sent as an empty string. The
 * listener's a gets a c.b.d.a when the connection fails, when the status is 400 or more (the
 * message holds the reply body) or when the reply is not a JSON object; otherwise b gets the
 * parsed object.
 */
package c.b.b;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP request library's request, under the compiled name the code calls. g()
 * POSTs the builder's parameters form-encoded off the main thread and hands the JSON reply, or
 * the failure, to the listener on the main thread.
 */
public class e_2<T> {
    public final e_3<T> builder;

    public e_2(e_3<T> builder) {
        this.builder = builder;
    }

    /** The request builder: URL, body parameters, tag and priority. */
    public static class e_3<T> {
        public final String url;
        public HashMap<String, String> j = new HashMap<>();
        public String d;
        public i a;

        public e_3(String url) {
            this.url = url;
        }
    }

    public void g(final c.b.f.f_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject response = post();
                main.post(() -> listener.b(response));
            } catch (c.b.d.a error) {
                main.post(() -> listener.a(error));
            }
        }).start();
    }

    private JSONObject post() throws c.b.d.a {
        String body;
        int status;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : builder.j.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(bytes);
                in.close();
            }
            body = bytes.toString("UTF-8");
        } catch (Exception e) {
            throw new c.b.d.a("no connection to " + builder.url + ": " + e, e);
        }
        if (status >= 400) {
            throw new c.b.d.a("HTTP " + status + ": " + body, null);
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            throw new c.b.d.a("reply is not a JSON object: " + body, e);
        }
    }
}
