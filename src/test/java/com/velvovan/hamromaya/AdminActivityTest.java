/*
 * Robolectric tests of AdminActivity built on the AppTestHelper statics. Each test stores an app
 * mode, seeds the Drafts node and starts the activity, then checks the list, the toasts and the
 * keys under Drafts and Published. Together they require that the screen closes unless the mode is
 * ADMIN_DEVICE, lists every draft, deletes a draft when its to-name is tapped, publishes it when
 * its from-name is tapped, and toggles a duplicates view.
 */
package com.velvovan.hamromaya;

import static com.velvovan.hamromaya.AppTestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.admin.AdminActivity;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.admin.adapter.AdminListAdapter;
import app.util.AppSettings;

/**
 * The admin screen over the node Drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {

    @Before
    public void setUp() {
        reset();
    }

    private static AdminActivity startAdmin(String appMode) {
        // The mode is stored before the activity is built, because it is read while the activity
        // starts.
        store(AppSettings.KEY_APP_MODE, appMode);
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // Callers assert only after this idle, so the loaded list is in place.
        idle();
        return activity;
    }

    private static void tap(AdminActivity activity, int row, int id) {
        // The row is found by adapter position, so it must be laid out; the idle after the click
        // lets its effects settle before assertions.
        activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        idle();
    }

    @Test
    public void finishesOnUserDeviceOrUnknownMode() {
        assertTrue(startAdmin("USER_DEVICE").isFinishing());
        // OWNER_DEVICE names no AppMode constant, so the config check fails with its "Invalid
        // Config !" toast and the activity still finishes.
        assertTrue(startAdmin("OWNER_DEVICE").isFinishing());
        assertEquals("Invalid Config !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsEveryDraftAndUpArrowCloses() {
        put("Drafts", "d1", "Maya", "first", "Ram", 1L);
        put("Drafts", "d2", "Sita", "second", "Hari", 2L);
        AdminActivity activity = startAdmin("ADMIN_DEVICE");
        assertFalse(activity.isFinishing());

        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 holds d2, so the rows follow the order d1, d2 in which the drafts were stored.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sita", text(row, R.id.tv_content_list_item_to_name));
        assertEquals("second", text(row, R.id.tv_content_list_item_content));
        assertEquals("Hari", text(row, R.id.tv_content_list_item_from_name));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDraftsShowsNoData() {
        AdminActivity activity = startAdmin("ADMIN_DEVICE");
        // With no drafts no adapter is ever set, and a toast reports the empty case.
        assertNull(activity.recyclerView.getAdapter());
        assertEquals("No Data Available !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void duplicateFinderTogglesBetweenLaterCopiesAndFullList() {
        put("Drafts", "d1", "a", "same", "b", 1L);
        put("Drafts", "d2", "a", "other", "b", 2L);
        put("Drafts", "d3", "a", "same", "b", 3L);
        put("Drafts", "d4", "a", "same", "b", 4L);
        AdminActivity activity = startAdmin("ADMIN_DEVICE");

        shadowOf(activity).clickMenuItem(R.id.admin_action_duplicate_item_finder);
        idle();
        AdminListAdapter adapter = (AdminListAdapter) activity.recyclerView.getAdapter();
        // d1, d3 and d4 share to-name, content and from-name. The finder lists only d3 and d4, the
        // copies after the first, and leaves out d2, which differs.
        assertEquals(Arrays.asList("d3", "d4"), Arrays.asList(adapter.models.get(0).getUid(), adapter.models.get(1).getUid()));

        shadowOf(activity).clickMenuItem(R.id.admin_action_duplicate_item_finder);
        idle();
        // A second tap on the same menu item returns to the full list of four.
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappingToNameDeletesTheDraft() {
        put("Drafts", "d1", "Maya", "first", "Ram", 1L);
        put("Drafts", "d2", "Sita", "second", "Hari", 2L);
        AdminActivity activity = startAdmin("ADMIN_DEVICE");

        tap(activity, 0, R.id.tv_content_list_item_to_name);
        assertEquals("Deleted :)", ShadowToast.getTextOfLatestToast());
        // Deleting removes the draft from Drafts and from the list and publishes nothing.
        assertEquals(Collections.singletonList("d2"), keys("Drafts"));
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(keys("Published").isEmpty());
    }

    @Test
    public void tappingFromNamePublishesTheDraftWhichReachesHome() {
        put("Drafts", "d1", "Maya", "first", "Ram", 1L);
        put("Drafts", "d2", "Sita", "second", "Hari", 2L);
        AdminActivity activity = startAdmin("ADMIN_DEVICE");

        tap(activity, 1, R.id.tv_content_list_item_from_name);
        assertEquals("Published :)", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("d1"), keys("Drafts"));
        assertEquals(1, keys("Published").size());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());

        // The published copy reaches the local repository through MainActivity's load of
        // Published.
        SQLiteDataModel published = startMain(true).getDataRepository().getHomeItems().get(0);
        assertEquals("second", published.getContent());
        // The stored date now has 14 digits where the draft's had 1, so publishing gives the entry
        // a new date instead of copying the draft's.
        assertEquals(14, String.valueOf(published.getDate()).length());
    }

    @Test
    public void quickTapsEachRemoveTheirOwnDraft() {
        put("Drafts", "d1", "Maya", "first", "Ram", 1L);
        put("Drafts", "d2", "Sita", "second", "Hari", 2L);
        put("Drafts", "d3", "Gita", "third", "Shyam", 3L);
        AdminActivity activity = startAdmin("ADMIN_DEVICE");
        RecyclerView list = activity.recyclerView;

        // each tap is made before the writes of the earlier ones are confirmed
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content_list_item_to_name).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content_list_item_to_name).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content_list_item_from_name).performClick();
        idle();
        assertTrue(keys("Drafts").isEmpty());
        assertEquals(1, keys("Published").size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
