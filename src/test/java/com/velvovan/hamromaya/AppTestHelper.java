/*
 * Prepares and drives the app for tests: it writes entries into the database tree that all tests
 * share, writes preferences, rigs the random choice in AppUtils and starts MainActivity online or
 * offline. Most steps end with idle, because database values, fragment changes and scrolls arrive
 * as posted main-looper work and would not show yet. The reading helpers find the shown fragment,
 * a bound list row or the pager page that shows a given text.
 */
package com.velvovan.hamromaya;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.FirebaseDataModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.fragment.HomeFragment;
import app.ui.fragment.PagerFragment;
import app.util.AppSettings;
import app.util.AppUtils;

/**
 * Seeds the online database stand-in and the stored settings, starts the app, and reads its screens.
 */
public class AppTestHelper {

    /** Empties the online database, which outlives a test, and lets ads be picked at random again. */
    public static void reset() {
        FirebaseDatabase.getInstance().getReference("Published").removeValue();
        FirebaseDatabase.getInstance().getReference("Drafts").removeValue();
        // A plain Random undoes a rigged one that pickApp left behind in an earlier test.
        AppUtils.random = new Random();
        idle();
    }

    /**
     * Writes under a chosen key rather than a push key, so a test can name the entry later, as in
     * setFavorite("a", true).
     */
    public static void put(String node, String key, String toName, String content, String fromName, long date) {
        FirebaseDatabase.getInstance().getReference(node).child(key)
                .setValue(new FirebaseDataModel(toName, content, fromName, date, false));
    }

    /** The children of a node of the online database, by key. */
    public static List<String> keys(String node) {
        List<String> keys = new ArrayList<>();
        // The first delivery is posted to the main looper, so the list stays empty until idle runs
        // below; the listener removes itself after that delivery so later writes to the node add
        // no keys.
        FirebaseDatabase.getInstance().getReference(node).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) keys.add(child.getKey());
                FirebaseDatabase.getInstance().getReference(node).removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return keys;
    }

    public static SharedPreferences.Editor settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
    }

    public static void store(String key, String value) {
        // commit writes at once, so the value is in place before the app starts and reads its
        // settings.
        settings().putString(key, value).commit();
    }

    /** Makes getCustomAd pick the app type at this index. */
    public static void pickApp(int index) {
        // Every nextInt(bound) call returns index whatever bound is, so index must lie below the
        // caller's bound; the rig stays until reset installs a plain Random.
        AppUtils.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return index;
            }
        };
    }

    public static void setOnline(Context context, boolean online) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    public static MainActivity startMain(boolean online) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set on the unstarted activity before setup, so onCreate and the first screen already see
        // this network state.
        setOnline(controller.get(), online);
        MainActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, and lets scrolls and animations end. */
    public static void idle() {
        // idleFor also moves the clock forward, so work posted with a delay of up to two seconds
        // runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView list, int position) {
        // Scrolls first because a RecyclerView binds only rows near its visible area; for an
        // unbound row findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static PagerFragment openPager(MainActivity activity, int row) {
        row(((HomeFragment) shownFragment(activity)).recyclerView, row).performClick();
        idle();
        return (PagerFragment) shownFragment(activity);
    }

    /** The page of the pager that shows this content, or this promoted app, or nothing for "". */
    public static ViewGroup page(ViewGroup viewPager, String shown) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) viewPager.getChildAt(i);
            // Joins the content and the promoted app name; a page fills one of them, so the join
            // equals that text, e.g. "first" + "" gives "first", and "" matches a page with both
            // empty. Both views must exist on every page.
            if ((text(page, R.id.tv_content_text_view_pager) + text(page, R.id.tv_native_ad_app_name_view_pager)).equals(shown)) return page;
        }
        throw new AssertionError("no page shows " + shown);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
