/*
 * Caches the views of one content list row, found once by id when the holder is created, so
 * binding code can set the names, text, used tag and overlay layouts without searching the view
 * tree again.
 */
package app.content.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.R;

public class ContentViewHolder extends RecyclerView.ViewHolder {
    public TextView toNameText;
    public TextView contentText;
    public TextView fromNameText;
    public ImageView usedTagImage;
    public ConstraintLayout contentLayout;
    public RelativeLayout overlaysLayout;
    public ConstraintLayout overlaysBottomLayout;

    public ContentViewHolder(View view)
    {
        // Each lookup is cast to its field's type, so a layout whose view under one of these ids
        // has a different class fails here with a ClassCastException.
        super(view);
        this.toNameText = view.findViewById(R.id.tv_content_list_item_to_name);
        this.contentText = view.findViewById(R.id.tv_content_list_item_content);
        this.fromNameText = view.findViewById(R.id.tv_content_list_item_from_name);
        this.usedTagImage = view.findViewById(R.id.iv_content_used_tag_item_content);
        this.contentLayout = view.findViewById(R.id.view_content_list_item_layout_child);
        this.overlaysLayout = view.findViewById(R.id.view_content_list_item_overlays);
        this.overlaysBottomLayout = view.findViewById(R.id.view_content_list_item_overlays_bottom);
    }
}
