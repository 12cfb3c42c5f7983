/*
 * On create, loads the settings and the repository and adds a self-promotion banner when ads are
 * on and a promoted app was picked. It then either pulls Published into the repository before
 * showing Home or, when offline, shows Home from what is already stored. showFragment is the one
 * path that swaps the list, and it always clears the pager back stack first. pagerShown and
 * onBackPressed work together so that a shown pager is popped before the activity handles back
 * itself. onContentViewed counts page views and opens the banner's dialog on every fifth one.
 */
package com.velvovan.hamromaya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.admin.AdminActivity;
import com.velvovan.hamromaya.model.CustomAdModel;
import com.velvovan.hamromaya.model.FirebaseDataModel;

import app.ui.ad.SmartBannerAd;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.HomeFragment;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.DataRepository;

/**
 * Launcher screen. It reads the published entries into the local repository, shows Home or
 * Favorites, and hosts the pager and the self-promotion banner.
 */
public class MainActivity
        extends AppCompatActivity {

    public AppSettings settings;
    public DataRepository dataRepository;
    public SmartBannerAd smartBannerAd;
    /**
     * onBackPressed reads this flag; showFragment and onBackPressed clear it.
     */
    public boolean pagerShown = false;
    /**
     * Counts the pages viewed. Every fifth one shows the self-promotion dialog.
     */
    public int viewedCount = 0;

    @Override
    public void onCreate(
            Bundle savedInstanceState) {

        // The fragments are not restored: they take this activity in their constructors, and this
        // screen is built anew below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.main_toolbar));

        settings = new AppSettings().load(this);
        dataRepository = DataRepository.getInstance(this);

        // The banner is built only with ads on and a non-null ad, so smartBannerAd stays null
        // otherwise and onContentViewed must check for that.
        if (settings.isAdEnabled()) {
            CustomAdModel ad = AppUtils.getCustomAd(this);
            if (ad != null) {
                smartBannerAd = new SmartBannerAd(this, ad.headerInfo, ad.appIconId, ad.appName,
                        AppUtils.STORE_URL + ad.appPackageName, ad.appMessage, ad.appDetails, null).buildView();
                ((FrameLayout) findViewById(R.id.main_banner_container)).addView(smartBannerAd);
            }
        }

        // Offline, Home is built straight from the rows stored by earlier loads.
        if (AppUtils.isNetworkAvailable(this)) loadPublished();
        else showFragment(new HomeFragment(this));
    }

    /**
     * Reads the node Published once into the repository, then shows Home.
     */
    private void loadPublished() {
        DatabaseReference publishedReference = FirebaseDatabase.getInstance().getReference("Published");
        publishedReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Removing the listener in the first callback makes this a one-time read, so later
                // changes to Published neither re-insert entries nor replace the shown list.
                publishedReference.removeEventListener(this);
                for (DataSnapshot entry : snapshot.getChildren()) {
                    // insert ignores uids already stored, so favorite and viewed flags survive
                    // each reload.
                    dataRepository.insert(entry.getKey(), entry.getValue(FirebaseDataModel.class));
                }
                showFragment(new HomeFragment(MainActivity.this));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                publishedReference.removeEventListener(this);
                // On failure Home still appears, built from what the repository already holds.
                showFragment(new HomeFragment(MainActivity.this));
            }
        });
    }

    /**
     * Closes an open pager and shows the given list.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which removes any pager
        // added over the list before the replace.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setPagerShown(false);
        fragmentManager.beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
    }

    public void onHeaderMessageAction() {
        // Runs loadPublished again, which ends by replacing whatever is shown with a new Home.
        loadPublished();
    }

    public void onContentViewed() {
        viewedCount++;
        // Views 5 and 10 open the dialog while views 1 to 4 do not; with no banner nothing opens,
        // though the count still rises.
        if (viewedCount % 5 == 0 && smartBannerAd != null) smartBannerAd.showDialog();
    }

    public void setPagerShown(boolean pagerShown) {
        this.pagerShown = pagerShown;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public DataRepository getDataRepository() {
        return dataRepository;
    }

    /**
     * The repository also keeps which entries were viewed.
     */
    public DataRepository getViewTracker() {
        // Returns the same object as getDataRepository.
        return dataRepository;
    }

    @Override
    public void onBackPressed() {
        // While a pager is flagged as shown, back pops only the top back-stack entry and leaves
        // the activity open.
        if (pagerShown) {
            setPagerShown(false);
            getSupportFragmentManager().popBackStack();
        }
        else super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options_menu, menu);
        // The admin item shows only when the stored app mode is exactly the ADMIN_DEVICE name.
        menu.findItem(R.id.main_action_admin).setVisible(!settings.isUserDevice());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.main_action_home :
                showFragment(new HomeFragment(this));
                return true;

            case R.id.main_action_favorites :
                showFragment(new FavoriteFragment());
                return true;

            case R.id.main_action_admin :
                startActivity(new Intent(this, AdminActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
