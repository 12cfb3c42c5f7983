/*
 * Holds the texts and icon for one promoted app card; it implements Serializable and its fields
 * are public and set only by the constructor.
 */
package com.velvovan.hamromaya.model;

import java.io.Serializable;

public class CustomAdModel
        implements Serializable {

    public String headerInfo;
    public String appName;
    public String appPackageName;
    public String appMessage;
    public String appDetails;
    /**
     * A drawable resource id; CustomApp passes R.drawable launcher icons here.
     */
    public int appIconId;

    public CustomAdModel(
            String headerInfo,
            String appName,
            String appPackageName,
            String appMessage,
            String appDetails,
            int appIconId) {

        this.headerInfo = headerInfo;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appMessage = appMessage;
        this.appDetails = appDetails;
        this.appIconId = appIconId;
    }
}
