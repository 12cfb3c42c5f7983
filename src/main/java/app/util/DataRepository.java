/*
 * Keeps published entries in the contents table of contents.db, one row per uid, with integer flag
 * columns for favorite, locked and used. insert fills a row from a FirebaseDataModel, and query
 * reads rows back into SQLiteDataModel objects, newest first. isFlagSet and setFlag read and write
 * one flag by uid, and the favorite and viewed methods are thin wrappers over those two.
 * getInstance shares one instance tied to the application context.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvovan.hamromaya.model.FirebaseDataModel;
import com.velvovan.hamromaya.model.SQLiteDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the published entries, one SQLite row per entry, with the favorite and used
 * (viewed) flags of each.
 */
public class DataRepository extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "contents.db";
    public static final String TABLE_CONTENTS = "contents";

    private static DataRepository instance;

    public Context context;

    private DataRepository(Context context) {
        // Schema version 1; onCreate runs only when the database file does not yet exist.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * One repository per application.
     */
    public static synchronized DataRepository getInstance(Context context) {
        // The instance is rebuilt whenever the caller's application context is not the one held,
        // compared by identity, so the shared helper always belongs to the caller's application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataRepository(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is UNIQUE, so an entry can be stored only once; the flag columns default to 0, so a
        // newly inserted entry is neither a favorite nor viewed.
        db.execSQL("CREATE TABLE " + TABLE_CONTENTS + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uid TEXT UNIQUE, "
                + "toName TEXT, "
                + "content TEXT, "
                + "fromName TEXT, "
                + "date INTEGER, "
                + "favorite INTEGER DEFAULT 0, "
                + "locked INTEGER DEFAULT 0, "
                + "used INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores an entry read from the database node Published. An entry already held is left as it
     * is, so it keeps its flags.
     */
    public void insert(String uid, FirebaseDataModel model) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("toName", model.getToName());
        values.put("content", model.getContent());
        values.put("fromName", model.getFromName());
        values.put("date", model.getDate());
        // ContentValues stores a boolean as 1 or 0, which matches the == 1 tests in query and
        // isFlagSet.
        values.put("locked", model.isLocked());
        // CONFLICT_IGNORE turns a second insert of the same uid into a no-op, so reloading
        // Published never resets favorite or used and never duplicates a row.
        getWritableDatabase().insertWithOnConflict(TABLE_CONTENTS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Every entry, newest first.
     */
    public List<SQLiteDataModel> getHomeItems() {
        return query(null, null);
    }

    public List<SQLiteDataModel> getFavorites() {
        // Flags hold 1 or 0, so "1" selects exactly the favorites.
        return query("favorite = ?", new String[]{"1"});
    }

    public boolean isFavorite(String uid) {
        return isFlagSet("favorite", uid);
    }

    public void setFavorite(String uid, boolean favorite) {
        setFlag("favorite", uid, favorite);
    }

    public boolean isViewed(String uid) {
        return isFlagSet("used", uid);
    }

    public void setViewed(String uid, boolean viewed) {
        setFlag("used", uid, viewed);
    }

    private List<SQLiteDataModel> query(String selection, String[] selectionArgs) {
        List<SQLiteDataModel> models = new ArrayList<>();
        // Two null arguments select every row, and rows come back with the highest date first. The
        // try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONTENTS, null, selection, selectionArgs, null, null, "date DESC")) {
            while (cursor.moveToNext()) {
                models.add(new SQLiteDataModel(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("toName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content")),
                        cursor.getString(cursor.getColumnIndexOrThrow("fromName")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("date")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow("locked")) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow("used")) == 1));
            }
        }
        return models;
    }

    private boolean isFlagSet(String column, String uid) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONTENTS, new String[]{column}, "uid = ?", new String[]{uid}, null, null, null)) {
            // An unknown uid gives an empty cursor, so moveToFirst is false and the flag reads as
            // unset.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    private void setFlag(String column, String uid, boolean value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Updates the rows with that uid, which the UNIQUE constraint limits to one; an unknown
        // uid changes nothing and raises no error.
        getWritableDatabase().update(TABLE_CONTENTS, values, "uid = ?", new String[]{uid});
    }
}
