/*
 * Builds one pager page per entry in items and wires each page's buttons. instantiateItem inflates
 * a layout and picks its mode by the entry's type: a SQLiteDataModel gets the text card with dark,
 * font-size, favorite, share and copy controls. Any other entry becomes an ad page, using the
 * entry itself when it is a CustomAdModel or else one fetched from AppUtils. If no ad is
 * available, the page is left blank. Font size is shared through the AppSettings singleton,
 * favorites through the DataRepository taken from the activity, and page changes go through
 * pagerNavigator. Previous and next buttons are wired on every page and wrap around at both ends.
 */
package app.content.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.viewpager.widget.PagerAdapter;

import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.CustomAdModel;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import app.ui.fragment.PagerFragment;
import app.util.AppUtils;
import app.util.AppSettings;
import app.util.DataRepository;

import java.util.List;

public class ContentPagerAdapter extends PagerAdapter {
    /**
     * Read and flipped by every page's dark toggle, because it lives on the adapter and not on a
     * single page.
     */
    public boolean darkMode = false;
    public DataRepository dataRepository;
    /**
     * Stored as passed, not copied, so getCount and the wrap-around checks in the click handlers
     * see its current size.
     */
    public List<Object> items;
    public PagerFragment pagerNavigator;
    public Context context;
    public MainActivity activity;

    public ContentPagerAdapter(MainActivity activity, PagerFragment pagerNavigator, List<Object> items)
    {
        this.context = activity;
        this.activity = activity;
        this.pagerNavigator = pagerNavigator;
        this.items = items;
        // Fetched once here, so every favorite toggle on every page goes through the same
        // repository.
        this.dataRepository = activity.getDataRepository();
    }

    @Override
    public int getCount() { return this.items.size(); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // at the end of this method.
        ViewGroup layout = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.view_pager_adapter_layout, container, false);

        LinearLayout pagerLayout = layout.findViewById(R.id.layout_page_background_view_pager);
        LinearLayout contentLayout = layout.findViewById(R.id.layout_content_view_pager);
        LinearLayout nativeAdLayout = layout.findViewById(R.id.layout_native_ad_view_pager);

        TextView toNameView = layout.findViewById(R.id.tv_to_name_content_view_pager);
        TextView contentView = layout.findViewById(R.id.tv_content_text_view_pager);
        TextView fromNameView = layout.findViewById(R.id.tv_from_name_content_view_pager);
        ImageView usedTagView = layout.findViewById(R.id.iv_used_tag_view_pager);

        ImageButton darkToggleButton = layout.findViewById(R.id.btn_dark_toggle_view_pager);
        ImageButton sizeIncreaseButton = layout.findViewById(R.id.btn_content_size_increase_view_pager);
        ImageButton sizeDecreaseButton = layout.findViewById(R.id.btn_content_size_decrease_view_pager);
        ImageButton previousButton = layout.findViewById(R.id.btn_previous_content_view_pager);
        final ImageButton favoriteButton = layout.findViewById(R.id.btn_favorite_toggle_content_view_pager);
        ImageButton shareButton = layout.findViewById(R.id.btn_share_content_view_pager);
        ImageButton copyButton = layout.findViewById(R.id.btn_copy_content_view_pager);
        ImageButton nextButton = layout.findViewById(R.id.btn_next_content_view_pager);

        // The entry's runtime type decides the page mode; only SQLiteDataModel entries get the
        // text card and its controls.
        if(this.items.get(position) instanceof SQLiteDataModel) {
            final SQLiteDataModel content = (SQLiteDataModel)this.items.get(position);

            contentLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.GONE);

            final AppSettings settings = AppSettings.getInstance();

            float contentSize = settings.getFontSize();
            // Both name lines are drawn 2sp larger than the body; for example, a stored size of 16
            // gives 18 for the names.
            float nameSize = contentSize + 2.0f;

            // Sizes are in scaled pixels (sp).
            toNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
            fromNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);

            toNameView.setText(content.getToName());
            contentView.setText(content.getContent());
            fromNameView.setText(content.getFromName());

            favoriteButton.setImageResource(content.isFavorite() ? R.drawable.ic_item_added_favorite : R.drawable.ic_item_removed_favorite);

            usedTagView.setVisibility(content.isUsed() ? View.VISIBLE : View.INVISIBLE);

            // Built once, when the page is instantiated, and reused by both share and copy. It
            // holds the to-name, content and from-name on separate lines, then a blank line, then
            // the app name and message joined by " - ".
            final String quoteString = content.getToName() + "\n" + content.getContent() + "\n" + content.getFromName() + "\n" + "\n" + this.context.getString(R.string.app_name) + " - " + this.context.getString(R.string.app_message);
            darkToggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.performClickFeedback(context, view);

                    // The background is chosen from the flag's value before it flips: when the
                    // flag is false the dark card is set, and then the flag becomes true.
                    pagerLayout.setBackgroundResource(darkMode ? R.drawable.aa_view_pager_card_bg : R.drawable.aa_view_pager_card_dark_bg);

                    darkMode = !darkMode;
                }
            });

            // The increase path is delegated to increaseFontSize through this listener, while the
            // decrease path below is written inline; both apply the same clamp and the same +2 for
            // the names.
            final FontSizeClickListener listener = new FontSizeClickListener(this, settings, toNameView, contentView, fromNameView);

            sizeIncreaseButton.setOnClickListener(listener);

            sizeDecreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.performClickFeedback(context, view);

                    float contentSize = settings.getFontSize();
                    // font size is kept between 10 and 28
                    float sizeOfContent = MathUtils.clamp(contentSize - 1.0f, 10.0f, 28.0f);

                    // Worked case: at a stored size of 10, 10 - 1 = 9 is clamped back to 10, so
                    // the names stay at 12 and pressing again changes nothing.
                    float nameSize = 2.0f + sizeOfContent;

                    toNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOfContent);
                    fromNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);

                    // Saving the new size here means pages instantiated later read it in their
                    // initial setup.
                    settings.setFontSize(sizeOfContent);
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.performClickFeedback(context, view);

                    // The current state is read from the repository, not from the model's flag.
                    // Both are then updated, and the icon is redrawn from the model.
                    if(!dataRepository.isFavorite(content.getUid())) {
                        dataRepository.setFavorite(content.getUid(), true);
                        content.setFavorite(true);
                    }
                    else {
                        dataRepository.setFavorite(content.getUid(), false);
                        content.setFavorite(false);
                    }

                    favoriteButton.setImageResource(content.isFavorite() ? R.drawable.ic_item_added_favorite : R.drawable.ic_item_removed_favorite);
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.performClickFeedback(context, view);

                    AppUtils.shareText(context, quoteString);
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.performClickFeedback(context, view);

                    AppUtils.copyText(context, quoteString, true);
                }
            });
        }
        else {
            CustomAdModel adModel = null;

            // When the entry is neither content nor a CustomAdModel, the ad comes from
            // AppUtils.getCustomAd, which may return null; that case is handled below.
            if(this.items.get(position) instanceof CustomAdModel)
            { adModel = (CustomAdModel)this.items.get(position); }
            else
            { adModel = AppUtils.getCustomAd(this.context); }

            if(adModel != null) {
                final CustomAdModel ad = adModel;

                // Text controls are hidden but previous and next stay visible, so the user can
                // still move off the ad page.
                contentLayout.setVisibility(View.GONE);
                usedTagView.setVisibility(View.INVISIBLE);
                sizeIncreaseButton.setVisibility(View.INVISIBLE);
                sizeDecreaseButton.setVisibility(View.INVISIBLE);
                darkToggleButton.setVisibility(View.INVISIBLE);
                favoriteButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                copyButton.setVisibility(View.INVISIBLE);

                nativeAdLayout.setVisibility(View.VISIBLE);

                TextView headerInfoView = layout.findViewById(R.id.tv_native_ad_header_info_view_pager);
                TextView appNameView = layout.findViewById(R.id.tv_native_ad_app_name_view_pager);
                TextView appMessageView = layout.findViewById(R.id.tv_native_ad_app_message_view_pager);
                TextView appDetailsView = layout.findViewById(R.id.tv_native_ad_app_details_view_pager);
                ImageView appIconView = layout.findViewById(R.id.iv_native_ad_app_icon_view_pager);
                ImageButton closeButton = layout.findViewById(R.id.btn_native_ad_close_ad_view_pager);
                Button installButton = layout.findViewById(R.id.btn_native_ad_app_install_now_view_pager);

                headerInfoView.setText(ad.headerInfo);

                appNameView.setText(ad.appName);
                appMessageView.setText(ad.appMessage);
                appDetailsView.setText(ad.appDetails);
                appIconView.setImageResource(ad.appIconId);

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows a toast, then moves to the next page, wrapping the same way as the
                        // next button.
                        AppUtils.showToast(context, context.getString(R.string.text_ad_placed_by_developer));

                        // skip the ad page, wrapping around to the first page
                        if(position == (items.size() - 1))
                        { pagerNavigator.setCurrentPage(0); }
                        else
                        { pagerNavigator.setCurrentPage(position + 1); }
                    }
                });

                installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the ad's page using its appPackageName; unlike the other buttons,
                        // this one gives no click feedback first.
                        AppUtils.openAppPage(context, ad.appPackageName);
                    }
                });
            }
            else {
                // Without an ad, every content control and the ad layout are hidden, leaving only
                // previous and next usable.
                contentLayout.setVisibility(View.GONE);
                usedTagView.setVisibility(View.INVISIBLE);

                darkToggleButton.setVisibility(View.INVISIBLE);

                sizeIncreaseButton.setVisibility(View.INVISIBLE);
                sizeDecreaseButton.setVisibility(View.INVISIBLE);

                favoriteButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
                copyButton.setVisibility(View.INVISIBLE);

                nativeAdLayout.setVisibility(View.INVISIBLE);
            }
        }

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.performClickFeedback(context, view);

                // Wraps around: with 5 items, previous on position 0 goes to position 4, and next
                // on position 4 goes to position 0.
                if(position == 0)
                { pagerNavigator.setCurrentPage(items.size() - 1); }
                else
                { pagerNavigator.setCurrentPage(position - 1); }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.performClickFeedback(context, view);

                if(position == (items.size() - 1))
                { pagerNavigator.setCurrentPage(0); }
                else
                { pagerNavigator.setCurrentPage(position + 1); }
            }
        });

        // The page must be added to the container here. The same view is returned as the key,
        // which isViewFromObject compares by identity and destroyItem removes.
        container.addView(layout);

        return layout;
    }

    /**
     * The object received is the layout returned by instantiateItem, so casting it to View and
     * removing it undoes the addView.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View)object); }

    /**
     * Reached only through FontSizeClickListener. It raises the stored size by 1, up to at most
     * 28, applies it to the three views and saves it. For example, 28 becomes 29 and is clamped to
     * 28, so the names stay at 30.
     */
    public void increaseFontSize(AppSettings settings, TextView toNameView, TextView contentView, TextView fromNameView, View view) {
        AppUtils.performClickFeedback(context, view);

        float contentSize = settings.getFontSize();
        // font size is kept between 10 and 28
        float sizeOfContent = MathUtils.clamp(contentSize + 1.0f, 10.0f, 28.0f);

        float nameSize = 2.0f + sizeOfContent;

        toNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOfContent);
        fromNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameSize);

        settings.setFontSize(sizeOfContent);
    }
}
