/*
 * Forwards clicks to ContentPagerAdapter.increaseFontSize, passing the settings and the three text
 * views captured at construction. This lets the pager's increase button share the adapter's
 * clamping, resizing and saving.
 */
package app.content.adapter;

import android.view.View;
import android.widget.TextView;

import app.util.AppSettings;

public final class FontSizeClickListener implements View.OnClickListener {
    private final ContentPagerAdapter adapter;
    private final AppSettings settings;
    private final TextView toNameView;
    private final TextView contentView;
    private final TextView fromNameView;

    public FontSizeClickListener(ContentPagerAdapter adapter, AppSettings settings, TextView toNameView, TextView contentView, TextView fromNameView)
            { this.adapter = adapter; this.settings = settings; this.toNameView = toNameView; this.contentView = contentView; this.fromNameView = fromNameView; }

    /**
     * The clicked view is passed along so the adapter can give click feedback on it.
     */
    @Override
    public final void onClick(View v)
            { adapter.increaseFontSize(settings, toNameView, contentView, fromNameView, v); }
}
