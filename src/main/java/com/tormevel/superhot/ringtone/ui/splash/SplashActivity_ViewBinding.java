/*
 * Binds the splash layout's views to SplashActivity fields and clears them again on unbind. The
 * constructor looks up each view by id, casting where the field needs a specific type. The five
 * animation images are collected into one array that leaves out any id not found. unbind nulls
 * every bound field and can run only once.
 */
package com.tormevel.superhot.ringtone.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tormevel.superhot.ringtone.R;

import butterknife.internal.Utils;

import java.util.Arrays;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.containerStart = source.findViewById(R.id.container_start);
        target.progressBarLoading = source.findViewById(R.id.progress_bar_loading);
        target.txtName = Utils.castView(source.findViewById(R.id.txtName), R.id.txtName, "field 'txtName'", TextView.class);
        ImageView[] views = new ImageView[] {
            Utils.castView(source.findViewById(R.id.img_loading1), R.id.img_loading1, "field 'imgAnim'", ImageView.class),
            Utils.castView(source.findViewById(R.id.img_loading2), R.id.img_loading2, "field 'imgAnim'", ImageView.class),
            Utils.castView(source.findViewById(R.id.img_loading3), R.id.img_loading3, "field 'imgAnim'", ImageView.class),
            Utils.castView(source.findViewById(R.id.img_loading4), R.id.img_loading4, "field 'imgAnim'", ImageView.class),
            Utils.castView(source.findViewById(R.id.img_loading5), R.id.img_loading5, "field 'imgAnim'", ImageView.class)};
        // Missing views are dropped from the array
        int count = 0;
        for (ImageView view : views) {
            // Compacts in place: with img_loading3 missing, the fourth and fifth images shift to
            // indexes 2 and 3 and count ends at 4.
            if (view != null) views[count++] = view;
        }
        // The array is trimmed to length count only when something was dropped; otherwise it is
        // used as is.
        target.imgAnim = count != views.length ? Arrays.copyOf(views, count) : views;
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes any later unbind hit the guard above.
        this.target = null;

        target.containerStart = null;
        target.progressBarLoading = null;
        target.txtName = null;
        target.imgAnim = null;
    }

}
