/*
 * Sends a JSON body by POST on Task.executor and delivers the reply body on the main thread. The
 * worker opens the connection, writes the body in UTF-8 and reads the response with
 * RingtoneUtils.readStreamAsString. It then posts the result, or null after any failure, to a
 * Handler on the main looper, so the callback runs exactly once per call.
 */
package httpkit.client;

import android.os.Handler;
import android.os.Looper;

import app.ringtone.util.AppLog;
import app.ringtone.util.RingtoneUtils;
import app.task.Task;

import httpkit.callback.ResultCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts JSON in the background and hands the response body to the callback. */
public final class HttpClient {
    public static void post(final String url, final String json, final ResultCallback callback) {
        // The Handler is bound to the main looper rather than to the calling thread, so the
        // callback lands on the main thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        Task.executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Closing the output stream before getInputStream ends the request body, and
                    // only then is the response read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    // For an error status, HttpURLConnection throws when the input stream is
                    // requested, so the result stays null.
                    result = RingtoneUtils.readStreamAsString(connection.getInputStream());
                } catch (Exception e) {
                    // Any failure, whether a bad URL, no network or a read error, is logged and
                    // leaves the result null.
                    AppLog.logError(e, "POST %s failed", url);
                }
                // The result is copied into a final local so the inner Runnable can capture it.
                final String body = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(body);
                    }
                });
            }
        });
    }
}
