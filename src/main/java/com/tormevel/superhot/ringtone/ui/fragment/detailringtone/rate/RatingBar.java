/*
 * Builds a row of five star images in code and turns a tap on one of them into a rating from 1 to
 * 5. Each star carries its own number as its tag. onClick reads that tag, repaints every star as
 * filled or empty, and then tells the single listener field.
 */
package com.tormevel.superhot.ringtone.ui.fragment.detailringtone.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevel.superhot.ringtone.R;

/** Five stars; tapping the n-th gives a rating of n and tells the listener. */
public class RatingBar extends LinearLayout implements View.OnClickListener {

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

    public OnRatingChangeListener listener;
    public int rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The loop starts at 1, so the tags run from 1 to 5 and child index i holds the star
        // tagged i + 1.
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(context);
            star.setTag(i);
            // The content description makes each star findable by its text, for example star 3.
            star.setContentDescription("star " + i);
            star.setImageResource(R.drawable.img_favorite);
            star.setOnClickListener(this);
            addView(star);
        }
    }

    @Override
    public void onClick(View star) {
        // The tag was set from an int and comes back as an Integer; the tapped star's number
        // becomes the rating as it is.
        rating = (Integer) star.getTag();
        // Example: a rating of 3 fills children 0, 1 and 2 and empties 3 and 4, which also clears
        // stars left filled by an earlier, higher tap.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.img_favorited : R.drawable.img_favorite);
        }
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }
}
