package app.content.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velvovan.hamromaya.R;

/**
 * Holds a UnifiedNativeAdView whose child views are registered as its asset views.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public UnifiedNativeAdView adView;

    public NativeAdViewHolder(View view)
    {
        super(view);
        // The asset lookups below search under adView rather than the root, so they must be
        // descendants of ad_view.
        this.adView = view.findViewById(R.id.ad_view);
        // Registering each child tells the ads SDK which view shows which asset. The ad_media view
        // must be a MediaView or its lookup fails with a ClassCastException.
        this.adView.setMediaView(this.adView.findViewById(R.id.ad_media));
        this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
        this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
        this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
        this.adView.setIconView(this.adView.findViewById(R.id.ad_icon));
        this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
        this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
        this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
        this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() { return this.adView; }
}
