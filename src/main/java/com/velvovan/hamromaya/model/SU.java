/*
 * Declares two enums: device roles (user or admin) and ad modes (real, test or none).
 */
package com.velvovan.hamromaya.model;

public class SU {

    public enum AppMode {

        USER_DEVICE,
        ADMIN_DEVICE
    }

    public enum AdsMode {

        REAL_ADS,
        TEST_ADS,
        NO_ADS
    }
}
