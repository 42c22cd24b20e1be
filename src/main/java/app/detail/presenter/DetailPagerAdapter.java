/*
 * Supplies a fixed two-page ViewPager for the detail screen. Page 0 inflates the media controller
 * layout and page 1 the next-ringtone list. Each page is added to the container when created and
 * removed when destroyed.
 */
package app.detail.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tormevel.superhot.ringtone.R;

public class DetailPagerAdapter extends PagerAdapter {
    public Context context;

    public DetailPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout;

        // Only position 0 gets the controller page; every other position gets the list layout.
        if (position == 0) {
            layout = (ViewGroup) inflater.inflate(R.layout.detail_media_controller_page, container, false);
        } else {
            layout = (ViewGroup) inflater.inflate(R.layout.detail_next_list_ringtone, container, false);
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so an identity
        // comparison matches a view to its page.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
