/*
 * Backs a RecyclerView of ringtones and can interleave native ad rows. addRingtones builds the
 * single backing list, inserts entries with the id "nativeAd" at an interval set by a preference,
 * and keeps itemCount equal to the list size. getItemViewType turns those entries into ad rows,
 * and onCreateViewHolder picks an ad, detail or ringtone row layout. Ringtone rows merge each item
 * with the fragment's state holder and the shared player's current ringtone. Ad rows either start
 * a load through AdLoader or reuse the ad that UnifiedAdLoadedListener last stored in nativeAd,
 * while loadMore and setRingtones grow or replace the list through addRingtones.
 */
package app.ringtone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Ringtone;
import com.tormevel.superhot.ringtone.ui.base.BaseFragment;
import com.tormevel.superhot.ringtone.ui.common.view.RelativeRingtoneRowView;
import com.tormevel.superhot.ringtone.ui.fragment.detailringtone.view.RelativeRingRowDetailView;
import com.tormevel.superhot.ringtone.ui.fragment.searchringtone.SearchFragment;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ringtone.ads.AdController;
import app.ringtone.paging.HolderCallback;
import app.ringtone.paging.PagedList;
import app.ringtone.player.RingtonePlayer;
import app.ringtone.util.AppConstants;
import app.ringtone.util.AppLog;
import app.ringtone.util.AppPreferences;
import app.ringtone.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RingtoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The backing list, including ad entries. When it was empty and ads are off, the caller's own
     * list is used as it stands.
     */
    public List<Ringtone> ringtones;
    /**
     * Set to ringtones.size() at the end of every addRingtones call and returned as the item
     * count.
     */
    public int itemCount;
    public BaseFragment fragment;
    /**
     * Last loaded ad. UnifiedAdLoadedListener writes it, and ad rows that are not due for a fresh
     * load reuse it.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Counts ad-row binds that started a load or reused an ad; onBindViewHolder uses it to decide
     * when to start a fresh load.
     */
    public int adCounter = 0;
    /**
     * Spacing of ad entries in addRingtones: 15 unless the "native_ad_count" preference overrides
     * it in a constructor.
     */
    public int nativeAdCount = 15;
    public boolean showAds;
    /**
     * Value 1 selects the detail row layout and also turns off ad entries in addRingtones.
     */
    public int layoutType;
    public HolderCallback listener;
    /**
     * When true, ringtone rows use the request layout, which adds a creation-time text.
     */
    public boolean isRequest = false;
    /**
     * Source of further pages for loadMore; while it is null, loadMore does nothing and returns
     * false.
     */
    public PagedList<Ringtone> ringtonePager;

    public class RingtoneViewHolder extends RecyclerView.ViewHolder {
        public RelativeRingtoneRowView rowView;
        public AppCompatImageView statusLeftIcon;
        public TextView nameText;
        public TextView timeText;
        public AppCompatImageView favoriteIcon;
        public AppCompatImageView checkIcon;
        public ProgressBar progressBar;


        public RingtoneViewHolder(View view) {
            super(view);
            rowView = view.findViewById(R.id.list_ringtone_layout);
            statusLeftIcon = view.findViewById(R.id.icon_ringtone_status_left);
            nameText = view.findViewById(R.id.ringtone_name);

            favoriteIcon = view.findViewById(R.id.icon_favorite_status);
            checkIcon = view.findViewById(R.id.icon_check_status_choose);
            progressBar = view.findViewById(R.id.progressBarTimeRingDetail);
            // The holder reads the adapter's isRequest when it is built. timeText therefore stays
            // null for the standard layout, and binding only touches it under the same flag.
            if (isRequest) {
                timeText = view.findViewById(R.id.ringtone_time);
            }
            view.setTag(this);
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public RelativeRingRowDetailView detailRow;

        public DetailViewHolder(View view) {
            super(view);
            detailRow = view.findViewById(R.id.list_ringtone_layout_detail);
            view.setTag(this);
        }
    }

    /**
     * Holder for an ad row. The container starts invisible, is shown on bind, and
     * NativeAdVisibilityListener hides it if the load fails.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.ad_placeholder);
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof RingtoneViewHolder) {
            Ringtone ringtone = getRingtone(i);
            // The stored copy is looked up by id in the fragment's state holder. When none exists,
            // the list item is marked not favourite and online and is passed as both arguments to
            // bind.
            Ringtone ringtone2 = fragment.getStateHolder().findRingtone(ringtone.getId());
            if (ringtone2 == null) {
                ringtone.setFavorite(0);
                ringtone.setOnline(1);
                ringtone2 = ringtone;
            }
            RingtoneViewHolder ringtoneViewHolder = (RingtoneViewHolder) holder;
            // Tags, bind, time text, check icon and progress bar are updated only when the row's
            // root view is a RelativeRingtoneRowView; the callback further down runs either way.
            if (holder.itemView instanceof RelativeRingtoneRowView) {
                ringtoneViewHolder.favoriteIcon.setTag(R.id.id_set_tag_ringtone, ringtone);
                ringtoneViewHolder.checkIcon.setTag(R.id.id_set_tag_ringtone, ringtone);
                ringtoneViewHolder.checkIcon.setTag(R.id.id_set_tag_position, i);
                ringtoneViewHolder.rowView.bind(ringtone, ringtone2, layoutType);
                if (isRequest) {
                    ringtoneViewHolder.timeText.setTag(R.id.id_set_tag_position, i);

                    // The creation timestamp is read as epoch milliseconds in a GMT calendar
                    // before it is formatted.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
                    calendar.setTimeInMillis(ringtone.getCreatedDate());

                    String date = DateFormatter.format(calendar.getTime());
                    ringtoneViewHolder.timeText.setText(DateFormatter.format(calendar.getTime()));
                }
                String[] permissions = AppConstants.storagePermissions;
                if (ringtoneViewHolder.checkIcon.hashCode() != 0 || i != 0) {
                    ringtoneViewHolder.checkIcon.setImageResource(R.drawable.icon_check_status);
                } else {
                    ringtoneViewHolder.checkIcon.setImageResource(R.drawable.icon_checked_status);
                }

                RingtonePlayer instance = RingtonePlayer.getInstance();
                Ringtone ringtone3 = instance.currentRingtone;
                // The progress bar shows only for the row whose view hash equals
                // AppConstants.counter and whose ringtone id matches the player's current
                // ringtone, ignoring case. That row's status icon also animates while the player
                // is playing.
                if (AppConstants.counter != ringtoneViewHolder.rowView.hashCode() || ringtone3 == null || !ringtone3.getId().equalsIgnoreCase(ringtone.getId())) {
                    ringtoneViewHolder.progressBar.setVisibility(View.GONE);
                } else {
                    ringtoneViewHolder.progressBar.setVisibility(View.VISIBLE);
                    if (instance.isPlaying()) {
                        ringtoneViewHolder.statusLeftIcon.startAnimation(AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.anim_player_status));
                    }
                }
            }
            // The optional callback receives each ringtone or detail holder after the adapter has
            // filled it.
            HolderCallback callback = this.listener;
            if (callback != null) {
                callback.bindViewHolder(ringtoneViewHolder);
            }
        } else if (holder instanceof DetailViewHolder) {
            // Detail rows show only the name and a fixed icon, and tag the row view with the
            // ringtone.
            Ringtone ringtone = getRingtone(i);
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.detailRow.setTag(R.id.list_ringtone_layout_detail, ringtone);
            RelativeRingRowDetailView relativeRingRowDetailView = detailViewHolder.detailRow;
            relativeRingRowDetailView.nameText.setText(ringtone.getName());
            relativeRingRowDetailView.statusIcon.setImageResource(R.drawable.icon_cd_detail);
            HolderCallback callback = this.listener;
            if (callback != null) {
                callback.bindViewHolder(detailViewHolder);
            }
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Shown before any load so the row keeps its space.
            adViewHolder.adContainer.setVisibility(View.VISIBLE);
            // Without a context, the container stays visible but empty.
            if (this.fragment.getContext() == null) return;
            // A new ad is loaded for the first ad row and every fourth one below 41; the rest reuse the cached ad.
            if (adCounter == 0 || adCounter > 0 && adCounter % 4 == 0 && adCounter < 41) {
                // The counter is raised before the load, which returns later, so the next ad rows
                // take the reuse branch. For example, counts 0, 4, 8 and so on up to 40 start
                // loads, while 1 to 3 reuse the ad.
                ++adCounter;
                // Search screens request a different ad unit string from the one used by other
                // fragments.
                AdLoader.Builder builder = new AdLoader.Builder(this.fragment.getContext(), this.fragment.getContext().getString(fragment instanceof SearchFragment ? R.string.admod_ad_native_search_id : R.string.admod_ad_native_id));
                builder.forUnifiedNativeAd(new UnifiedAdLoadedListener(this, adViewHolder));
                // Video ads start muted.
                builder.withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build());
                // A loaded ad goes to UnifiedAdLoadedListener, which fills this holder's
                // container; the ad listener shows or hides the container on success or failure.
                AdLoader adLoader = builder.withAdListener(new NativeAdVisibilityListener(this, adViewHolder)).build();
                AppLog.logInfo("load native ad !!!!!!");
                adLoader.loadAd(AdController.getInstance().buildRequest());

            } else if (nativeAd != null) {
                FrameLayout frameLayout = adViewHolder.adContainer;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(
                        fragment.getContext()).inflate(R.layout.native_ad_unified, null);
                populateAdView(nativeAd, adView);
                // Clearing first keeps a recycled container from stacking a second ad view.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                adViewHolder.adContainer.setVisibility(View.VISIBLE);
                ++adCounter;
            }
        }
    }

    /**
     * Returns true whenever the pager has another page, even if that page comes back empty, and
     * false without a pager or on the last page. New items, ad entries included, are reported as a
     * changed range from the old count: 20 items plus a 10-item page with one ad entry gives
     * notifyItemRangeChanged(20, 11).
     */
    public boolean loadMore() {
        PagedList<Ringtone> pagedList = this.ringtonePager;
        if (pagedList != null && pagedList.currentPage < pagedList.maxPage) {
            List<Ringtone> nextPage = this.ringtonePager.loadNextPage();
            if (!nextPage.isEmpty()) {
                int start = itemCount;
                addRingtones(nextPage);
                int count = itemCount - start;
                try {
                    notifyItemRangeChanged(start, count);
                } catch (Exception e) {
                    AppLog.logError(e, "ringNotifyItemRangeChanged");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Dropping the old list restarts ad placement from the first item. Notification errors are
     * logged, not thrown.
     */
    public void setRingtones(List<Ringtone> list) {
        this.ringtones = null;
        addRingtones(list);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.logError(e, "ringNotifyDataSetChanged");
        }
    }

    /**
     * showAds and nativeAdCount are read before addRingtones because they decide where ad entries
     * go.
     */
    public RingtoneListAdapter(BaseFragment fragment, List<Ringtone> list, int layoutType) {
        this.fragment = fragment;
        this.isRequest = false;
        this.layoutType = layoutType;

        AppPreferences appPreferences = AppPreferences.getInstance();
        showAds = appPreferences.isSupportNative();
        this.nativeAdCount = appPreferences.prefs.getInt("native_ad_count", this.nativeAdCount);
        addRingtones(list);
    }

    /**
     * Same as the other constructor, but with a caller-chosen isRequest, which the holders later
     * read.
     */
    public RingtoneListAdapter(BaseFragment fragment, List<Ringtone> list, int layoutType, boolean isRequest) {
        this.fragment = fragment;
        this.isRequest = isRequest;
        this.layoutType = layoutType;

        AppPreferences appPreferences = AppPreferences.getInstance();
        showAds = appPreferences.isSupportNative();
        this.nativeAdCount = appPreferences.prefs.getInt("native_ad_count", this.nativeAdCount);
        addRingtones(list);
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getItemViewType(int i) {
        // A position is an ad row (type 2) only if its entry's id is "nativeAd". An empty adapter
        // or any other entry gives type 0.
        return (this.itemCount <= 0 || i > this.ringtones.size() || !this.ringtones.get(i).getId().equals("nativeAd")) ? 0 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 2 always gets an ad row. Any other type gets a detail row when layoutType is 1,
        // otherwise a standard or request ringtone row.
        if (i == 2) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_row_item, viewGroup, false));
        }
        if (layoutType == 1) {
            return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ringtone_row_list_detail, viewGroup, false));
        }
        return new RingtoneViewHolder(this.isRequest ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ringtone_row_item_request, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ringtone_row_item, viewGroup, false));
    }

    // Appends the list; with native ads enabled, an ad placeholder is inserted at regular intervals once a ringtone was seen.
    public final void addRingtones(List<Ringtone> list) {
        if (this.ringtones == null) {
            this.ringtones = new ArrayList<>();
        }
        // Detail layout or ads off: items are appended without ad entries. When the current list
        // is empty, the passed list itself becomes the backing list, so later appends also change
        // the caller's list.
        if (!showAds || layoutType == 1) {
            if (this.ringtones.size() > 0) {
                this.ringtones.addAll(list);
            } else {
                this.ringtones = list;
            }
        } else {
            boolean foundRingtone = false;
            // No ad entry is added until an item with isRingtone true has been seen, and the flag
            // then stays set. With interval 15, entries go before passed-list items 2, 17, 32 and
            // so on. Indices count within each passed list, so every call restarts the pattern.
            for (int index = 0; index < list.size(); index++) {
                if (!foundRingtone) {
                    foundRingtone = list.get(index).isRingtone();
                }
                if (foundRingtone && index > 1) {
                    int interval = this.nativeAdCount;
                    if ((index + interval - 2) % interval == 0) {
                        this.ringtones.add(Ringtone.newRingtone("nativeAd", "", ""));
                    }
                }
                this.ringtones.add(list.get(index));
            }
        }
        this.itemCount = this.ringtones.size();
    }

    /**
     * Positions at or past itemCount are stepped back to the last item, so 12 with 10 items reads
     * item 9. An empty or null list, or a negative position, yields a new empty Ringtone instead
     * of throwing.
     */
    public Ringtone getRingtone(int i) {
        while (i >= this.itemCount && i > 0) {
            i--;
        }
        List<Ringtone> list = this.ringtones;
        if (list != null && !list.isEmpty() && i >= 0) {
            return this.ringtones.get(i);
        }
        return new Ringtone();
    }

    // Populates a {@link UnifiedNativeAdView} object with data from a given
    // {@link UnifiedNativeAd}.
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        // If the layout has no media view, the height setting and the video callback are skipped.
        if (mediaView == null) {
            return;
        }
        VideoController vc = nativeAd.getVideoController();

        // The media view gets a larger minimum height for video ads.
        if (vc.hasVideoContent()) {
            mediaView.setMinimumHeight(120);
            // The callback only defers to the default onVideoEnd.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        } else {
            mediaView.setMinimumHeight(100);
        }
    }
}
