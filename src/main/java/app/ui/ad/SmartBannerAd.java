/*
 * Displays an in-house banner ad as a FrameLayout and expands it into a dialog with more details
 * and an install button. The constructor only stores configuration. buildView must be called
 * afterwards to inflate the banner, fill it and wire its clicks, and it returns the same instance
 * for chaining. Tapping the banner body opens a dialog through showDialog, whose install button
 * opens storeUrl, and both close buttons show the same toast.
 */
package app.ui.ad;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.hamromaya.R;

import app.util.AppUtils;

import java.util.Objects;

public final class SmartBannerAd extends FrameLayout {

    // CONFIGURATION PROPERTIES
    public String headerText;
    /**
     * Drawable resource id applied to both the banner icon and the dialog icon.
     */
    public int iconResId;
    public String appName;
    public String storeUrl;
    public String message;
    public String details;
    public String buttonText;
    public Context context;

    public SmartBannerAd(
            final Context context,
            final String headerText,
            final int iconResId,
            final String appName,
            String storeUrl,
            String message,
            String details,
            final String buttonText) {

        super(context);
        this.context = context;
        this.headerText = headerText;
        this.iconResId = iconResId;
        this.appName = appName;
        this.storeUrl = storeUrl;
        this.message = message;
        this.details = details;
        // A null button text falls back to " Install Now ", spaces included.
        if (buttonText != null) this.buttonText = buttonText;
        else this.buttonText = " Install Now ";
    }

    public SmartBannerAd buildView() {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root layout attributes are dropped and
        // addView attaches it with this FrameLayout's default params.
        View view = layoutInflater.inflate(R.layout.z_smart_banner_ad_layout, null);
        addView(view);

        // appName and message are inserted unescaped, so any markup they contain is rendered by
        // Html.fromHtml along with the bold and italic tags.
        String appNameAndMsg = "<b>" + appName + "</b> : <i>" + message + "</i>";

        TextView smartBannerHeaderInfo = view.findViewById(R.id.tv_smart_banner_ad_header_info);
        smartBannerHeaderInfo.setText(headerText);

        ImageView smartBannerAppIcon = view.findViewById(R.id.iv_smart_banner_ad_app_icon);
        smartBannerAppIcon.setImageResource(iconResId);

        TextView smartBannerAppNameAndMessage = view.findViewById(R.id.tv_smart_banner_ad_app_name_and_message);
        smartBannerAppNameAndMessage.setText(Html.fromHtml(appNameAndMsg));

        view.findViewById(R.id.btn_smart_banner_ad_close_ad).setOnClickListener(v -> {
            // Closing drops the banner's children and lays it out again. This view itself stays in
            // its parent.
            removeAllViews();
            AppUtils.showToast(context, context.getString(R.string.text_ad_placed_by_developer));
        });

        // Each tap builds and shows a fresh dialog; no dialog instance is kept between taps.
        view.findViewById(R.id.view_smart_banner_ad).setOnClickListener(v -> showDialog());

        return this;
    }

    public void showDialog() {

        final Dialog dialog = new Dialog(context, R.style.SlideDialogStyle);
        // The title feature has to be requested before setContentView, since Android rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws NullPointerException when the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.z_smart_banner_ad_to_dialog_layout);

        TextView smartBannerHeaderInfo = dialog.findViewById(R.id.tv_smart_banner_ad_to_dialog_header_info);
        smartBannerHeaderInfo.setText(headerText);

        ImageView smartBannerAppIcon = dialog.findViewById(R.id.iv_smart_banner_ad_to_dialog_app_icon);
        smartBannerAppIcon.setImageResource(iconResId);

        TextView smartBannerAppName = dialog.findViewById(R.id.tv_smart_banner_ad_to_dialog_app_name);
        smartBannerAppName.setText(appName);

        TextView smartBannerAppMessage = dialog.findViewById(R.id.tv_smart_banner_ad_to_dialog_app_message);
        smartBannerAppMessage.setText(message);

        TextView smartBannerAppDetails = dialog.findViewById(R.id.tv_smart_banner_ad_to_dialog_app_details);
        smartBannerAppDetails.setText(details);

        ImageButton closeAd = dialog.findViewById(R.id.btn_smart_banner_ad_to_dialog_close_ad);
        closeAd.setOnClickListener(view -> {
            dialog.dismiss();
            AppUtils.showToast(context, context.getString(R.string.text_ad_placed_by_developer));
        });

        Button btn = dialog.findViewById(R.id.btn_interstitial_ad_app_install_now);
        // buttonText is public and may be reassigned after construction; when it is null the
        // button keeps the text from its layout.
        if (buttonText != null) btn.setText(buttonText);
        // storeUrl is read when the button is tapped, so a later change to the field still takes
        // effect.
        btn.setOnClickListener(v -> AppUtils.openUrl(context, storeUrl));

        dialog.show();

    }

}
