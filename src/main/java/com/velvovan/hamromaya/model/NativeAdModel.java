/*
 * Holds one flag saying whether a native ad has loaded.
 */
package com.velvovan.hamromaya.model;

public class NativeAdModel {

    public boolean isAdLoaded;

    public NativeAdModel(
            boolean isAdLoaded) {

        this.isAdLoaded = isAdLoaded;
    }
}
