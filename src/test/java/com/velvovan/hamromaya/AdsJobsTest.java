/*
 * Robolectric tests of the promoted-app ads: the custom ad page in the pager, the custom ad row in
 * Home, the self-promotion banner and its dialog, the dialog shown after every fifth page view,
 * and native ad rows that stay hidden. Each test fixes a CustomApp.AppType with pickApp before
 * starting MainActivity, then checks texts, visibility, toasts and the next started intent.
 */
package com.velvovan.hamromaya;

import static com.velvovan.hamromaya.AppTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.CustomApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.content.adapter.NativeAdViewHolder;
import app.ui.ad.SmartBannerAd;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.PagerFragment;
import app.util.AppSettings;
import app.util.AppUtils;

/**
 * Custom ad pages and rows, the self-promotion banner, native ad rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    /**
     * The toast that every close button shows; ContentListAdapter shows
     * R.string.text_ad_placed_by_developer, so this text must match that string.
     */
    private static final String DEVELOPER_MESSAGE = "This ad is placed by the developer";

    @Before
    public void setUp() {
        reset();
    }

    private static void publish(int count) {
        // Entry i gets key "k" + i and date i, so a count of 8 gives k0 to k7 with dates 0 to 7.
        for (int i = 0; i < count; i++) put("Published", "k" + i, "to " + i, "content " + i, "from " + i, i);
    }

    private static void assertOpensStore(MainActivity activity, String packageName) {
        // A store page opens through openUrl, so the next started activity is an ACTION_VIEW whose
        // data is STORE_URL followed by the package name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppUtils.STORE_URL + packageName, intent.getDataString());
    }

    @Test
    public void customAdPageShowsTheAppSkipsOnCloseAndOpensStoreOnInstall() {
        publish(8);
        pickApp(CustomApp.AppType.WISHMATE_APP.ordinal());
        startMain(true);
        MainActivity activity = startMain(false);
        // Opened at row 6 and then moved to page 7, the page that holds the Wishmate ad.
        PagerFragment pager = openPager(activity, 6);
        pager.viewPager.setCurrentItem(7);
        idle();

        ViewGroup page = page(pager.viewPager, "Wishmate");
        assertEquals("More from the developer", text(page, R.id.tv_native_ad_header_info_view_pager));
        assertEquals("Wishes for every occasion", text(page, R.id.tv_native_ad_app_message_view_pager));
        assertEquals("Send greetings and wishes to the people you love.", text(page, R.id.tv_native_ad_app_details_view_pager));
        // An ad page hides the quote layout entirely.
        assertEquals(View.GONE, page.findViewById(R.id.layout_content_view_pager).getVisibility());

        click(page, R.id.btn_native_ad_app_install_now_view_pager);
        assertOpensStore(activity, "com.velvovan.wishmate");
        click(page, R.id.btn_native_ad_close_ad_view_pager);
        assertEquals(DEVELOPER_MESSAGE, ShadowToast.getTextOfLatestToast());
        // After the developer toast, closing the ad page moves the pager on by one, from 7 to 8.
        assertEquals(8, pager.viewPager.getCurrentItem());
    }

    @Test
    public void otherEntryInPagerShowsAPickedAdOrABlankPage() {
        publish(3);
        pickApp(CustomApp.AppType.JALEKO_DIL.ordinal());
        MainActivity activity = startMain(true);
        // With JALEKO_DIL picked, the ad layout on the ad page is visible.
        assertEquals(View.VISIBLE, page(openPager(activity, 1).viewPager, "Jaleko Dil")
                .findViewById(R.id.layout_native_ad_view_pager).getVisibility());

        activity.onBackPressed();
        idle();
        // With HAMRO_MAYA picked, the ad page found by an empty title shows neither a quote nor an
        // ad; its ad layout is INVISIBLE rather than GONE.
        pickApp(CustomApp.AppType.HAMRO_MAYA.ordinal());
        PagerFragment pager = openPager(activity, 3);
        pager.viewPager.setCurrentItem(2);
        idle();
        ViewGroup blank = page(pager.viewPager, "");
        assertEquals(View.GONE, blank.findViewById(R.id.layout_content_view_pager).getVisibility());
        assertEquals(View.INVISIBLE, blank.findViewById(R.id.layout_native_ad_view_pager).getVisibility());
    }

    @Test
    public void customAdRowShowsTheAppClosesAndOpensStore() {
        publish(8);
        pickApp(CustomApp.AppType.PREM_RA_JINDAGI.ordinal());
        startMain(true);
        MainActivity activity = startMain(false);
        HomeFragment home = (HomeFragment) shownFragment(activity);
        // Row 7 in Home is the custom ad row.
        View row = row(home.recyclerView, 7);
        assertEquals("Prem Ra Jindagi", text(row, R.id.tv_custom_ad_app_name));
        assertEquals("Love and life in words", text(row, R.id.tv_custom_ad_app_info));

        click(row, R.id.btn_custom_ad_app_install_now);
        assertOpensStore(activity, "com.velvovan.premrajindagi");
        click(row, R.id.btn_custom_ad_close_ad);
        assertEquals(DEVELOPER_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertEquals(8, home.items.size());
    }

    @Test
    public void bannerClosesAndOpensTheDialogWhoseInstallOpensStore() {
        pickApp(CustomApp.AppType.PREMI.ordinal());
        MainActivity activity = startMain(true);
        SmartBannerAd banner = activity.smartBannerAd;
        // The banner is the first child of the banner container, where MainActivity adds it.
        assertSame(banner, ((FrameLayout) activity.findViewById(R.id.main_banner_container)).getChildAt(0));

        click(banner, R.id.view_smart_banner_ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(android.R.id.content);
        assertEquals("Premi", text(content, R.id.tv_smart_banner_ad_to_dialog_app_name));
        assertEquals("Messages for your lover", text(content, R.id.tv_smart_banner_ad_to_dialog_app_message));
        assertEquals("Read and share Nepali messages for the one you love.", text(content, R.id.tv_smart_banner_ad_to_dialog_app_details));

        click(content, R.id.btn_interstitial_ad_app_install_now);
        assertOpensStore(activity, "com.velvovan.premi");
        click(content, R.id.btn_smart_banner_ad_to_dialog_close_ad);
        assertFalse(dialog.isShowing());

        assertTrue(banner.getHeight() > 0);
        // Closing the banner empties it and collapses it to zero height, and the developer toast
        // appears.
        click(banner, R.id.btn_smart_banner_ad_close_ad);
        assertEquals(0, banner.getChildCount());
        assertEquals(0, banner.getHeight());
        assertEquals(DEVELOPER_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFifthViewShowsTheDialogOnlyWhileAdsAreOn() {
        publish(3);
        pickApp(CustomApp.AppType.WISHMATE_APP.ordinal());
        PagerFragment pager = openPager(startMain(true), 0);
        // Four page changes reach no multiple of five, so no dialog is shown yet.
        for (int page : new int[]{1, 3, 0, 1}) {
            pager.viewPager.setCurrentItem(page);
            idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The fifth page change shows the dialog, as the fifth count does in onContentViewed.
        pager.viewPager.setCurrentItem(3);
        idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());

        store(AppSettings.KEY_ADS_MODE, "NO_ADS");
        MainActivity activity = startMain(true);
        // With NO_ADS stored, MainActivity builds no banner.
        assertNull(activity.smartBannerAd);
        pager = openPager(activity, 0);
        for (int page = 1; page <= 5; page++) {
            pager.viewPager.setCurrentItem(page % 3);
            idle();
        }
        // Five more page changes show no new dialog, because onContentViewed finds no banner, so
        // the latest dialog is still the earlier one.
        assertSame(interstitial, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unloadedNativeAdRowStaysHidden() {
        publish(3);
        RecyclerView list = ((HomeFragment) shownFragment(startMain(true))).recyclerView;
        // Row 2 holds a native ad slot.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        assertTrue(holder instanceof NativeAdViewHolder);
        // The slot has not loaded an ad, so onBindViewHolder sets its ad view to GONE and the row
        // takes no height.
        assertEquals(View.GONE, ((NativeAdViewHolder) holder).getAdView().getVisibility());
        assertEquals(0, holder.itemView.getHeight());
    }
}
