/*
 * Shape of one child under the Firebase "Drafts" node, filled by getValue in AdminActivity through
 * the no-argument constructor and the setters. AdminActivity then copies toName, content,
 * fromName, date and locked into a SQLiteDataModel. Each field has a plain getter and setter with
 * no checks, so null strings are kept as they are.
 */
package com.velvovan.hamromaya.model;

import java.io.Serializable;

public class FirebaseDataModel
        implements Serializable {

    public String toName;
    public String content;
    public String fromName;
    public long date;
    /**
     * Becomes SQLiteDataModel.locked when AdminActivity copies the draft.
     */
    public boolean locked;


    // empty constructor needed by Firebase getValue
    public FirebaseDataModel() {

    }

    /**
     * Sets all five fields; Firebase reading does not use it.
     */
    public FirebaseDataModel(
            String toName,
            String content,
            String fromName,
            long date,
            boolean locked) {

        this.toName = toName;
        this.content = content;
        this.fromName = fromName;
        this.date = date;
        this.locked = locked;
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

    public boolean isLocked() {
        return locked;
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

    public void setLocked(
            boolean locked) {

        this.locked = locked;
    }
}
