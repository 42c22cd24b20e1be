/*
 * The single-method callback that HttpClient.post calls once with its result.
 */
package httpkit.callback;

/** Receives a request's response body (null when it failed), on the main thread. */
public interface ResultCallback {
    void onResult(String result);
}
