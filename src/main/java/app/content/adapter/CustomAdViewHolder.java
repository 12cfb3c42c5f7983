/*
 * Holds the views of one custom ad list row: header, app name, info and details text, icon, and
 * close and install buttons. They are looked up by id once per holder, so they can be filled and
 * given click handlers without repeated searches.
 */
package app.content.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.R;

public class CustomAdViewHolder extends RecyclerView.ViewHolder {
    public TextView headerInfoText;
    public TextView appNameText;
    public TextView appInfoText;
    public TextView appDetailsText;
    public ImageView appIconImage;
    public ImageButton closeButton;
    public Button installButton;

    public CustomAdViewHolder(View view)
    {
        // A mismatch between a field's type and the view found under its id fails at this
        // assignment.
        super(view);
        this.headerInfoText = view.findViewById(R.id.tv_custom_ad_header_info);
        this.appNameText = view.findViewById(R.id.tv_custom_ad_app_name);
        this.appInfoText = view.findViewById(R.id.tv_custom_ad_app_info);
        this.appDetailsText = view.findViewById(R.id.tv_custom_ad_app_details);
        this.appIconImage = view.findViewById(R.id.iv_custom_ad_app_icon);
        this.closeButton = view.findViewById(R.id.btn_custom_ad_close_ad);
        this.installButton = view.findViewById(R.id.btn_custom_ad_app_install_now);
    }
}
