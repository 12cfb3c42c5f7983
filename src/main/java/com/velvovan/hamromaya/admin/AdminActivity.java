/*
 * Shows the entries stored under the "Drafts" node of the Firebase Realtime Database as a list, on
 * devices whose settings are not in user-device mode. onCreate closes the screen if the config
 * check fails or the device is a user device; otherwise it sets up the list, gets the Drafts
 * reference and starts a load. loadDrafts registers a listener that turns each child into a
 * SQLiteDataModel, keeps either all of them or only repeated contents, and hands the shared models
 * list to an AdminListAdapter. The listener removes itself after its first callback, so each load
 * is a single read. The duplicate-finder menu item toggles between the two modes, with
 * duplicateFilterOn tracking which one is showing.
 */
package com.velvovan.hamromaya.admin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.model.FirebaseDataModel;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import app.admin.adapter.AdminListAdapter;
import app.util.AppSettings;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdminActivity
        extends AppCompatActivity {

    /**
     * Shared by every load: each onDataChange clears and refills this same list object, and the
     * adapter is given this list, not a copy made here.
     */
    public List<SQLiteDataModel> models = new ArrayList<>();
    public RecyclerView recyclerView;
    public FirebaseDatabase database;
    public DatabaseReference draftsReference;
    public ValueEventListener valueEventListener;
    /**
     * False means the full list is showing; it is flipped after each tap on the duplicate-finder
     * item.
     */
    public boolean duplicateFilterOn = false;

    //---------------------------------------------------------------------------------------------
    // On Create 😊
    //---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set content view to xml
        setContentView(R.layout.activity_admin);

        // Setup Toolbar
        setSupportActionBar(findViewById(R.id.admin_toolbar));
        // Turns on the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home
        // and closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // config check
        if (AppUtils.checkConfig(this)) {

            // check is admin device
            if (!new AppSettings().load(this).isUserDevice()) {

                // init recyclerview
                recyclerView= findViewById(R.id.admin_activity_recyclerview_items);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                // load drafts
                initDraftsReference();
                // initDraftsReference must run first, because the listener built here reads and
                // detaches through draftsReference.
                loadDrafts(false);

            }else {
                // close activity
                finish();
            }
        }else {
            // close activity
            finish();
        }
    }

    //---------------------------------------------------------------------------------------------
    // Get data references
    //---------------------------------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    private void initDraftsReference() {

        database = FirebaseDatabase.getInstance();
        draftsReference = database.getReference("Drafts");
    }

    //---------------------------------------------------------------------------------------------
    // Load all drafts data
    //---------------------------------------------------------------------------------------------

    private void loadDrafts(boolean findDuplicateItems) {

        // A new set is made on every call and captured by that call's listener, so duplicate
        // detection always starts empty for each load.
        Set<String> set = new HashSet<>();

        valueEventListener = new ValueEventListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onDataChange(
                    DataSnapshot snapshot) {

                // Without clearing, a reload after a menu toggle would append to the rows of the
                // previous load.
                models.clear();

                for (DataSnapshot draftSnapshot : snapshot.getChildren()) {

                    // Firebase maps the child's fields onto FirebaseDataModel through its
                    // no-argument constructor and setters.
                    FirebaseDataModel firebaseDataModel = draftSnapshot.getValue(FirebaseDataModel.class);

                    // Items from Firebase get id 0 and have favorite and used set to false; the
                    // child key becomes the uid, and only locked is copied from the data.
                    SQLiteDataModel sqLiteDataModel = new SQLiteDataModel(0,
                            draftSnapshot.getKey(),
                            firebaseDataModel.getToName(),
                            firebaseDataModel.getContent(),
                            firebaseDataModel.getFromName(),
                            firebaseDataModel.getDate(),
                            false, firebaseDataModel.isLocked(),
                            false);

                    // in duplicate mode only items whose content was already seen are listed
                    if(findDuplicateItems) {
                        // set.add returns false for content already seen, so the first copy is
                        // skipped and only later copies are listed. With contents A, B, A, A, the
                        // list holds the second and third A and no B.
                        if(!set.add(sqLiteDataModel.getContent())) {
                            models.add(sqLiteDataModel);
                        }
                    }else {models.add(sqLiteDataModel);}

                }

                // With no rows, the adapter is detached so rows from an earlier load do not stay
                // on screen. In duplicate mode this also means no content repeats.
                if (models.isEmpty()) {
                    AppUtils.showToast(AdminActivity.this, "No Data Available !");
                    recyclerView.setAdapter(null);
                }else {
                    AdminListAdapter adapter = new AdminListAdapter(
                            AdminActivity.this,
                            models,
                            database,
                            true);

                    recyclerView.setAdapter(adapter);
                }

                // Detaching after the first delivery makes this a one-time read; otherwise later
                // changes under Drafts would refill the list again.
                draftsReference.removeEventListener(this);
            }

            @Override
            public void onCancelled(
                    DatabaseError error) {

                AppUtils.showToast(AdminActivity.this, "Data Read Failed !");
                // The listener is detached on failure too, so a failed read is not retried here.
                draftsReference.removeEventListener(this);
            }
        };

        draftsReference.addValueEventListener(valueEventListener);
    }

    //---------------------------------------------------------------------------------------------
    // Init Options Menu
    //---------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.admin_options_menu, menu);
        return true;
    }

    //---------------------------------------------------------------------------------------------
    // On Options Item Selected
    //---------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home :
                finish();
                break;

            case R.id.admin_action_duplicate_item_finder :
                // On the first tap the flag is false, so duplicates are loaded. The flag then
                // becomes true, and the next tap reloads everything.
                if (!duplicateFilterOn) {
                    loadDrafts(true);
                }
                else {
                    loadDrafts(false);
                }

                // This runs right after loadDrafts has only registered its listener, so the flag
                // changes before any data arrives.
                duplicateFilterOn = !duplicateFilterOn;


        }

        // Returns true for every item id, including ids not handled above, so no item is passed on
        // to the superclass.
        return true;
    }
}
