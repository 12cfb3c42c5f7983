/*
 * Shows content items one page at a time in a ViewPager, starting at a given position, through
 * ContentPagerAdapter and PageTransformer. The list given to the constructor is kept by reference.
 * When a page holding an SQLiteDataModel is selected, the activity is notified for non-favorites
 * and the entry is marked in its view tracker; other item types are ignored. onCreate also tells
 * the activity that the pager is shown.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import app.content.adapter.ContentPagerAdapter;
import app.util.DataRepository;

import java.util.List;

public class PagerFragment extends Fragment {

    public List<Object> items;
    public ViewPager viewPager;
    public MainActivity mainActivity;
    public DataRepository repository;
    public int startPosition;

    public PagerFragment(MainActivity mainActivity, List<Object> items, int startPosition) {
        this.mainActivity = mainActivity;
        this.items = items;
        this.startPosition = startPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = DataRepository.getInstance(mainActivity);
        mainActivity.setPagerShown(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        ContentPagerAdapter adapter = new ContentPagerAdapter(mainActivity, this, items);
        viewPager.setAdapter(adapter);
        // The adapter is set first because setCurrentItem needs its page count; the change
        // listener is added afterwards, so the starting page does not trigger onPageSelected.
        viewPager.setCurrentItem(startPosition);
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Object object = items.get(position);
                if (object instanceof SQLiteDataModel) {
                    SQLiteDataModel model = (SQLiteDataModel) object;
                    if (!model.isFavorite()) mainActivity.onContentViewed();
                    // setViewed runs only for uids not yet marked as viewed.
                    if (!mainActivity.getViewTracker().isViewed(model.getUid())) {
                        mainActivity.getViewTracker().setViewed(model.getUid(), true);
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Requires onCreateView to have run, since viewPager is assigned there.
     */
    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * position is the page's offset from the centre in page widths: 0 is centred, -1 fully to the
     * left, 1 fully to the right.
     */
    public static class PageTransformer implements ViewPager.PageTransformer {

        public PageTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            // Every transform property is reset on each call, so only the alpha set below changes
            // how the page looks.
            page.setRotationX(0);
            page.setRotationY(0);
            page.setRotation(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setPivotX(0);
            page.setPivotY(0);
            page.setTranslationY(0);
            page.setTranslationX(0);
            float alpha = 1;
            // A page at 0.5 stays fully opaque, while one at 1 or beyond becomes invisible; there
            // is no fade in between.
            if (position <= -1f || position >= 1f) {
                alpha = 0;
            }
            page.setAlpha(alpha);
            // Every page passed here is disabled, whatever its position.
            page.setEnabled(false);
        }
    }

}
