/*
 * Loads one icon as an AsyncTask. In the background it opens the first URL given to execute and
 * decodes the stream into a Bitmap. On the main thread it sets that Bitmap on the request's
 * ImageView.
 */
package remote.apps.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.ringtone.util.AppLog;

import java.io.InputStream;
import java.net.URL;

/** Loads an app icon from its url into the request's ImageView. */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final ImageLoadRequest request;

    public ImageLoadTask(ImageLoadRequest request) {
        this.request = request;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used, and try-with-resources closes the stream whether or not
        // decoding succeeds.
        try (InputStream in = new URL(urls[0]).openStream()) {
            // decodeStream returns null for data it cannot decode, which onPostExecute treats the
            // same as a failed download.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            AppLog.logError(e, "icon of %s", request.packageName);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // On null the target keeps the image it already had.
        if (bitmap != null) {
            request.target.setImageBitmap(bitmap);
        }
    }
}
