/*
 * Shows one mixed list in which the class of each element picks the row kind. getItemViewType maps
 * CustomAdModel and NativeAdModel to their types and everything else to content,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it using the same
 * instanceof tests. The adapter keeps a reference to the items list and changes it in place when a
 * custom ad is closed. Every PagerFragment opened from a row gets this same list, so the pager
 * pages over the ads and quotes exactly as the list shows them.
 */
package app.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.CustomAdModel;
import com.velvovan.hamromaya.model.NativeAdModel;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import app.ui.fragment.PagerFragment;
import app.util.AppUtils;

import java.util.List;

/**
 * Lists quotes, custom ads and native ad slots. Tapping a quote opens the pager over the list at
 * that row.
 */
public class ContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder receives them back, so they only
     * need to differ from one another.
     */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_CUSTOM_AD = 1;
    public static final int TYPE_NATIVE_AD = 2;

    public MainActivity activity;
    public FragmentManager fragmentManager;
    public List<Object> items;

    public ContentListAdapter(MainActivity activity, FragmentManager fragmentManager, List<Object> items) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An element that is neither ad model falls to TYPE_CONTENT, and onBindViewHolder then
        // casts it to SQLiteDataModel, so the list must hold only these three classes.
        Object item = items.get(position);
        if (item instanceof CustomAdModel) return TYPE_CUSTOM_AD;
        if (item instanceof NativeAdModel) return TYPE_NATIVE_AD;
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CUSTOM_AD) {
            return new CustomAdViewHolder(inflater.inflate(R.layout.custom_ad_list_item_layout, parent, false));
        }
        if (viewType == TYPE_NATIVE_AD) {
            return new NativeAdViewHolder(inflater.inflate(R.layout.native_ad_list_item_layout, parent, false));
        }
        return new ContentViewHolder(inflater.inflate(R.layout.content_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        if (item instanceof CustomAdModel) {
            CustomAdModel ad = (CustomAdModel) item;
            CustomAdViewHolder adHolder = (CustomAdViewHolder) holder;

            adHolder.headerInfoText.setText(ad.headerInfo);
            adHolder.appNameText.setText(ad.appName);
            adHolder.appInfoText.setText(ad.appMessage);
            adHolder.appDetailsText.setText(ad.appDetails);
            adHolder.appIconImage.setImageResource(ad.appIconId);

            adHolder.closeButton.setOnClickListener(view -> {
                AppUtils.showToast(activity, activity.getString(R.string.text_ad_placed_by_developer));
                // The position is read when the tap happens rather than captured at bind time,
                // because rows above may have been removed since this row was bound; an ad bound
                // at 7 sits at 6 after an earlier row is closed.
                int adPosition = holder.getAdapterPosition();
                // The list is changed before notifyItemRemoved, so the count the RecyclerView sees
                // stays equal to getItemCount.
                items.remove(adPosition);
                notifyItemRemoved(adPosition);
            });
            adHolder.installButton.setOnClickListener(view -> AppUtils.openAppPage(activity, ad.appPackageName));
        }
        else if (item instanceof NativeAdModel) {
            // No ad is loaded into a slot that has not loaded, so it stays hidden.
            ((NativeAdViewHolder) holder).getAdView().setVisibility(((NativeAdModel) item).isAdLoaded ? View.VISIBLE : View.GONE);
        }
        else {
            SQLiteDataModel model = (SQLiteDataModel) item;
            ContentViewHolder contentHolder = (ContentViewHolder) holder;

            contentHolder.toNameText.setText(model.getToName());
            contentHolder.contentText.setText(model.getContent());
            contentHolder.fromNameText.setText(model.getFromName());
            // INVISIBLE rather than GONE keeps the tag's space, so rows line up whether or not the
            // entry was viewed.
            contentHolder.usedTagImage.setVisibility(model.isUsed() ? View.VISIBLE : View.INVISIBLE);

            // The pager is added over the list and put on the back stack, so going back pops it
            // and shows the list as it was; the row's position at tap time becomes the pager's
            // starting page.
            holder.itemView.setOnClickListener(view -> fragmentManager.beginTransaction()
                    .add(R.id.main_fragment_container, new PagerFragment(activity, items, holder.getAdapterPosition()))
                    .addToBackStack(null)
                    .commit());
        }
    }
}
