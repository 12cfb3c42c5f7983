/*
 * Plain data holder for one content item. AdminActivity builds one per Firebase draft with id 0,
 * the child key as uid, favorite and used false, and locked taken from the draft. Its contents
 * also serve as the key for duplicate detection. All fields are public and every accessor reads or
 * writes a field directly, with no checks. Both constructors set all nine fields, the empty one to
 * Java defaults.
 */
package com.velvovan.hamromaya.model;

import java.io.Serializable;

public class SQLiteDataModel
        implements Serializable {

    /**
     * AdminActivity always passes 0 here for items read from Firebase.
     */
    public int id;
    /**
     * When the item comes from Firebase, AdminActivity stores the child key here.
     */
    public String uid;
    public String toName;
    public String content;
    public String fromName;
    public long date;
    public boolean favorite;
    public boolean locked;
    public boolean used;


    /**
     * Leaves id at 0, the booleans false and the strings null.
     */
    public SQLiteDataModel() {

    }

    /**
     * The three booleans come last in the order favorite, locked, used; AdminActivity passes
     * false, the draft's locked value, false.
     */
    public SQLiteDataModel(
            int id,
            String uid,
            String toName,
            String content,
            String fromName,
            long date,
            boolean favorite,
            boolean locked,
            boolean used) {

        this.id = id;
        this.uid = uid;
        this.toName = toName;
        this.content = content;
        this.fromName = fromName;
        this.date = date;
        this.favorite = favorite;
        this.locked = locked;
        this.used = used;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getToName() {
        return toName;
    }

    public String getContent() {
        return content;
    }

    public String getFromName() {
        return fromName;
    }

    public long getDate() {
        return date;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setId(
            int id) {

        this.id = id;
    }

    public void setUid(
            String uid) {

        this.uid = uid;
    }

    public void setToName(
            String toName) {

        this.toName = toName;
    }

    public void setContent(
            String content) {

        this.content = content;
    }

    public void setFromName(
            String fromName) {

        this.fromName = fromName;
    }

    public void setDate(
            long date) {

        this.date = date;
    }

    public void setFavorite(
            boolean favorite) {

        this.favorite = favorite;
    }

    public void setUsed(
            boolean used) {

        this.used = used;
    }

    public void setLocked(
            boolean locked) {

        this.locked = locked;
    }
}
