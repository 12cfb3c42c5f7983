/*
 * Drives MainActivity through the reader's jobs: reading Published into Home newest first, working
 * offline, switching lists from the menu, placing ads, and paging through entries. Each test
 * starts from a reset database, seeds entries and any settings before startMain, then checks the
 * shown fragment, its items, list rows, pager pages or the intents the activity started. Home
 * items include ad models, so item counts match entry counts only under NO_ADS.
 */
package com.velvovan.hamromaya;

import static com.velvovan.hamromaya.AppTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.admin.AdminActivity;
import com.velvovan.hamromaya.model.CustomAdModel;
import com.velvovan.hamromaya.model.NativeAdModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.PagerFragment;
import app.util.AppSettings;
import app.util.DataRepository;

/**
 * Start, Home, Favorites, the pager and its page controls.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Keys a, b and c carry rising dates, so a is the oldest entry and c the newest.
     */
    private static void publishThree() {
        put("Published", "a", "Maya", "first", "Ram", 20260101000000L);
        put("Published", "b", "Sita", "second", "Hari", 20260102000000L);
        put("Published", "c", "Gita", "third", "Shyam", 20260103000000L);
    }

    @Test
    public void startReadsPublishedAndShowsHomeNewestFirst() {
        // NO_ADS keeps ad items out of the list, so the three rows are the three entries.
        store(AppSettings.KEY_ADS_MODE, "NO_ADS");
        publishThree();
        MainActivity activity = startMain(true);

        RecyclerView list = ((HomeFragment) shownFragment(activity)).recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: row 0 is c, the latest date, and row 2 is a, whose sender is Ram.
        assertEquals("third", text(row(list, 0), R.id.tv_content_list_item_content));
        assertEquals("Gita", text(row(list, 0), R.id.tv_content_list_item_to_name));
        assertEquals("Ram", text(row(list, 2), R.id.tv_content_list_item_from_name));
        assertEquals(3, DataRepository.getInstance(activity).getHomeItems().size());
    }

    @Test
    public void offlineStartShowsOnlyWhatTheRepositoryHolds() {
        // Published holds three entries, but with no network they are not read, so Home shows only
        // what the repository held, which here is nothing.
        publishThree();
        MainActivity activity = startMain(false);
        assertTrue(((HomeFragment) shownFragment(activity)).items.isEmpty());
    }

    @Test
    public void readingPublishedAgainKeepsTheFlagsOfHeldEntries() {
        put("Published", "a", "Maya", "first", "Ram", 1L);
        MainActivity activity = startMain(true);
        DataRepository repository = activity.getDataRepository();
        // Flags are set on the entry already held, before a second entry is published and
        // Published is read again.
        repository.setFavorite("a", true);
        repository.setViewed("a", true);

        put("Published", "b", "Sita", "second", "Hari", 2L);
        // The header action reads Published again; idle lets the posted delivery arrive.
        activity.onHeaderMessageAction();
        idle();

        assertEquals(2, repository.getHomeItems().size());
        // a keeps both flags through the second read, while the new entry b starts with neither.
        assertTrue(repository.isFavorite("a") && repository.isViewed("a"));
        assertFalse(repository.isFavorite("b") || repository.isViewed("b"));
    }

    @Test
    public void menuSwitchesListsAndOffersAdminOnlyOnAdminDevice() {
        MainActivity activity = startMain(true);
        assertFalse(((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.main_action_admin).isVisible());
        shadowOf(activity).clickMenuItem(R.id.main_action_favorites);
        idle();
        assertTrue(shownFragment(activity) instanceof FavoriteFragment);
        shadowOf(activity).clickMenuItem(R.id.main_action_home);
        idle();
        assertTrue(shownFragment(activity) instanceof HomeFragment);

        // The app mode is stored first and a new activity is started, which reads it and shows the
        // admin item.
        store(AppSettings.KEY_APP_MODE, "ADMIN_DEVICE");
        activity = startMain(true);
        assertTrue(((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.main_action_admin).isVisible());
        shadowOf(activity).clickMenuItem(R.id.main_action_admin);
        assertEquals(AdminActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePlacesAdsByAdsModeAndNetwork() {
        // Twelve entries dated 0 to 11, with no ads mode stored.
        for (int i = 0; i < 12; i++) put("Published", "k" + i, "to", "content " + i, "from", i);

        List<Object> items = ((HomeFragment) shownFragment(startMain(true))).items;
        // Online: 12 entries plus two native ads, found at positions 2 and 10.
        assertEquals(14, items.size());
        assertTrue(items.get(2) instanceof NativeAdModel && items.get(10) instanceof NativeAdModel);

        // Rigged before the offline start so the custom ad uses the first app type.
        pickApp(0);
        items = ((HomeFragment) shownFragment(startMain(false))).items;
        // Offline: 13 items, with a custom ad at position 7.
        assertEquals(13, items.size());
        assertTrue(items.get(7) instanceof CustomAdModel);

        store(AppSettings.KEY_ADS_MODE, "NO_ADS");
        assertEquals(12, ((HomeFragment) shownFragment(startMain(true))).items.size());
    }

    @Test
    public void offlineHeaderOfTimestampModeToastsThenReadsPublishedOnceOnline() {
        // A stored timestamp makes Home show its header even on an offline start.
        settings().putLong(AppSettings.KEY_TIMESTAMP, 1584296100000L).commit();
        put("Published", "a", "Maya", "first", "Ram", 1L);
        MainActivity activity = startMain(false);
        HomeFragment home = (HomeFragment) shownFragment(activity);
        assertEquals(View.VISIBLE, home.headerLayout.getVisibility());

        View button = home.getView().findViewById(R.id.btn_home_header_message);
        button.performClick();
        assertEquals("Internet connection required !", ShadowToast.getTextOfLatestToast());
        assertTrue(home.items.isEmpty());

        // The same button once online: the read replaces Home with a new fragment holding the one
        // entry, as assertNotSame and the count of 1 show.
        setOnline(activity, true);
        button.performClick();
        idle();
        HomeFragment reloaded = (HomeFragment) shownFragment(activity);
        assertNotSame(home, reloaded);
        assertEquals(1, reloaded.items.size());
    }

    @Test
    public void favoritesListsOnlyStoredFavorites() {
        publishThree();
        MainActivity activity = startMain(true);
        // Only b is marked favorite, so Favorites lists one row, "second".
        activity.getDataRepository().setFavorite("b", true);
        shadowOf(activity).clickMenuItem(R.id.main_action_favorites);
        idle();

        RecyclerView list = ((FavoriteFragment) shownFragment(activity)).recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("second", text(row(list, 0), R.id.tv_content_list_item_content));
    }

    @Test
    public void pagerOpensAtTappedRowWrapsMarksViewedAndClosesOnBack() {
        // Without ads, pager positions equal list positions: 0 is c, 1 is b, 2 is a.
        store(AppSettings.KEY_ADS_MODE, "NO_ADS");
        publishThree();
        MainActivity activity = startMain(true);
        DataRepository repository = activity.getDataRepository();
        // Row 1 is b, so the pager opens at 1; opening alone does not mark b viewed, and its used
        // tag stays hidden.
        PagerFragment pager = openPager(activity, 1);
        assertTrue(activity.pagerShown);
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertFalse(repository.isViewed("b"));
        assertEquals(View.INVISIBLE, page(pager.viewPager, "second").findViewById(R.id.iv_used_tag_view_pager).getVisibility());

        // Next moves from b at 1 to a at 2, marking a viewed and counting one view.
        click(page(pager.viewPager, "second"), R.id.btn_next_content_view_pager);
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertTrue(repository.isViewed("a"));
        assertEquals(1, activity.viewedCount);
        // Next on a, the last page, wraps to 0 (c); previous on c wraps back to 2 (a).
        click(page(pager.viewPager, "first"), R.id.btn_next_content_view_pager);
        assertEquals(0, pager.viewPager.getCurrentItem());
        click(page(pager.viewPager, "third"), R.id.btn_previous_content_view_pager);
        assertEquals(2, pager.viewPager.getCurrentItem());
        // Three moves reached a, c and a again, so the count is 3 although only two distinct
        // entries were reached.
        assertEquals(3, activity.viewedCount);

        activity.onBackPressed();
        idle();
        assertFalse(activity.pagerShown);
        assertTrue(shownFragment(activity) instanceof HomeFragment);

        // Home is opened anew from the menu before its rows are checked: row 2 (a) shows the used
        // tag, row 1 (b), never reached by a move, does not.
        shadowOf(activity).clickMenuItem(R.id.main_action_home);
        idle();
        RecyclerView list = ((HomeFragment) shownFragment(activity)).recyclerView;
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_content_used_tag_item_content).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.iv_content_used_tag_item_content).getVisibility());
    }

    @Test
    public void rotatingWithThePagerOpenShowsHomeAnew() {
        put("Published", "a", "Maya", "first", "Ram", 1L);
        // Built directly rather than through startMain so this controller can recreate the
        // activity; no network state is set.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        openPager(controller.get(), 0);

        // Recreating, as on rotation, with the pager open brings back Home and clears pagerShown.
        controller.recreate();
        idle();
        assertTrue(shownFragment(controller.get()) instanceof HomeFragment);
        assertFalse(controller.get().pagerShown);
    }

    @Test
    public void pageControlsToggleDarkFavoriteAndShareAndCopyTheQuote() {
        put("Published", "a", "Maya", "first", "Ram", 1L);
        MainActivity activity = startMain(true);
        ViewGroup page = page(openPager(activity, 0).viewPager, "first");

        View card = page.findViewById(R.id.layout_page_background_view_pager);
        // Each click on the dark toggle swaps the card background between the dark and the light
        // drawable.
        click(page, R.id.btn_dark_toggle_view_pager);
        assertEquals(R.drawable.aa_view_pager_card_dark_bg, shadowOf(card.getBackground()).getCreatedFromResId());
        click(page, R.id.btn_dark_toggle_view_pager);
        assertEquals(R.drawable.aa_view_pager_card_bg, shadowOf(card.getBackground()).getCreatedFromResId());

        click(page, R.id.btn_favorite_toggle_content_view_pager);
        assertTrue(activity.getDataRepository().isFavorite("a"));
        click(page, R.id.btn_favorite_toggle_content_view_pager);
        assertFalse(activity.getDataRepository().isFavorite("a"));

        // Quote layout: to-name, content, from-name, a blank line, then the app's line; share and
        // copy both use it.
        String quote = "Maya\nfirst\nRam\n\nHamro Maya - Messages of our love";
        click(page, R.id.btn_share_content_view_pager);
        // Share starts a chooser that wraps the send intent carrying the quote as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(quote, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(page, R.id.btn_copy_content_view_pager);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeStepsWithin10And28AndIsStoredForNewPages() {
        put("Published", "a", "Maya", "first", "Ram", 1L);
        MainActivity activity = startMain(true);
        ViewGroup page = page(openPager(activity, 0).viewPager, "first");
        TextView content = page.findViewById(R.id.tv_content_text_view_pager);
        TextView toName = page.findViewById(R.id.tv_to_name_content_view_pager);

        // One step up gives the content 17 and the to-name 19, two above it, and stores 17.
        click(page, R.id.btn_content_size_increase_view_pager);
        assertEquals(17f, content.getTextSize(), 0.01f);
        assertEquals(19f, toName.getTextSize(), 0.01f);
        assertEquals(17f, AppSettings.getInstance().preferences.getFloat(AppSettings.KEY_FONT_SIZE, 0f), 0.01f);

        // The stored size is set straight to the top, 28; a further step up stays at 28.
        AppSettings.getInstance().setFontSize(28f);
        click(page, R.id.btn_content_size_increase_view_pager);
        assertEquals(28f, content.getTextSize(), 0.01f);
        // Likewise at the bottom, 10: a step down stays at 10, and 10 is what is stored.
        AppSettings.getInstance().setFontSize(10f);
        click(page, R.id.btn_content_size_decrease_view_pager);
        assertEquals(10f, content.getTextSize(), 0.01f);
        assertEquals(10f, AppSettings.getInstance().preferences.getFloat(AppSettings.KEY_FONT_SIZE, 0f), 0.01f);

        activity.onBackPressed();
        idle();
        // A page made after reopening the pager starts at the stored 10.
        TextView reopened = page(openPager(activity, 0).viewPager, "first").findViewById(R.id.tv_content_text_view_pager);
        assertEquals(10f, reopened.getTextSize(), 0.01f);
    }
}
