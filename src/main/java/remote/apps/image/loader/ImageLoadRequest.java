/*
 * Pairs an app icon's target ImageView with its context and the package the icon belongs to.
 */
package remote.apps.image.loader;

import android.content.Context;
import android.widget.ImageView;

/** Where a loaded app icon goes; packageName names the app it belongs to. */
public class ImageLoadRequest {
    public final Context context;
    public final ImageView target;
    /**
     * Not final, so it can be set after construction; ImageLoadTask reads it only for its error
     * log.
     */
    public String packageName;

    public ImageLoadRequest(Context context, ImageView target) {
        this.context = context;
        this.target = target;
    }
}
