/*
 * Shows a list of App entries in a RecyclerView, one moreapp_row_item row per entry.
 * onCreateViewHolder inflates the row, and MoreAppViewHolder binds its views through ButterKnife.
 * onBindViewHolder tags the row's views with the App at that position and passes the holder to
 * holderListener when one is set. It then starts an icon download for the App's image URL on the
 * shared AsyncTask thread pool.
 */
package com.tormevel.superhot.ringtone.ui.fragment.moreapp;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.App;

import app.ringtone.paging.HolderCallback;

import java.util.List;

import remote.apps.image.loader.ImageLoadRequest;
import remote.apps.image.loader.ImageLoadTask;

public class MoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<App> apps;
    public HolderCallback holderListener;

    public MoreAppAdapter(Context context, List<App> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.moreapp_row_item, viewGroup, false);
            return new MoreAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreAppViewHolder) {
            // getItemCount reports 0 for a null list, so RecyclerView never asks for a position
            // and apps is not read then.
            App app = apps.get(position);
            MoreAppViewHolder moreAppViewHolder = (MoreAppViewHolder) holder;
            // The tags are set only when the row root is a LinearLayout. The listener call and the
            // icon load below still run either way.
            if (holder.itemView instanceof LinearLayout) {
                if (moreAppViewHolder.appName != null && moreAppViewHolder.appIcon != null) {
                    moreAppViewHolder.appName.setText(app.getName());
                    moreAppViewHolder.appName.setTag(app);
                    moreAppViewHolder.appIcon.setTag(app);
                    moreAppViewHolder.appName.setTag(app);
                    moreAppViewHolder.install.setTag(app);
                    moreAppViewHolder.viewLayout.setTag(app);
                } else {
                    // A row without its name or icon view fails at bind time instead of showing as
                    // an empty row.
                    throw new NullPointerException("Need set value for title and urlImage");
                }
            }
            // The listener runs after the tags are set, so it can read the App back from any
            // tagged view.
            if (holderListener != null) {
                holderListener.bindViewHolder(moreAppViewHolder);
            }
            // A new request is started on every bind, including rebinds of a recycled holder. It
            // carries this adapter's context, the target ImageView and the app's own package name.
            ImageLoadRequest imageLoadRequest = new ImageLoadRequest(context, moreAppViewHolder.appIcon);
            imageLoadRequest.packageName = context.getPackageName();
            new ImageLoadTask(imageLoadRequest).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, app.getUrlImg());
        }
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_nameMoreApp)
        public TextView appName;
        @BindView(R.id.moreapp_item_layout)
        public View viewLayout;

        @BindView(R.id.btn_install)
        public View install;

        @BindView(R.id.img_moreApp)
        public ImageView appIcon;

        public MoreAppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder is stored as the root view's tag, so code that has only the view can get
            // back to the holder.
            view.setTag(this);
        }
    }
}
