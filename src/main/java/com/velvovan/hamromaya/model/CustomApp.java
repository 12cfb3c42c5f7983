/*
 * Builds a CustomAdModel for one of six promoted apps from string and drawable resources. get
 * reads five strings through the stored Context and pairs them with a launcher icon id; every case
 * follows the same pattern and differs only in its resource names. A Context must be given to the
 * constructor before get is called, since each branch calls getString on it. When a value matches
 * no case, the method falls back to the Nepali success quotes card.
 */
package com.velvovan.hamromaya.model;

import android.content.Context;

import com.velvovan.hamromaya.R;

public class CustomApp {

    /**
     * Each constant has its own case in get; a new constant without a case gets the fallback card.
     */
    public enum AppType {

        WISHMATE_APP,
        NEPALI_SUCCESS_QUOTES,
        JALEKO_DIL,
        PREM_RA_JINDAGI,
        HAMRO_MAYA,
        PREMI
    }

    /**
     * Used only for getString lookups in get; a null context would make get throw.
     */
    public Context context;

    public CustomApp(
            Context context) {

        this.context = context;
    }

    /**
     * Strings are passed in the constructor's order of header info, name, package name, message
     * and details. The "_app_info" string becomes appMessage, and the "_app_details" string
     * becomes appDetails.
     */
    public CustomAdModel get(
            AppType appType) {

        // Switching on a null appType throws a NullPointerException before any case runs.
        switch (appType) {

            case WISHMATE_APP :

                return new CustomAdModel(context.getString(R.string.text_wishmate_app_header_info),
                        context.getString(R.string.text_wishmate_app_name),
                        context.getString(R.string.text_wishmate_app_package_name),
                        context.getString(R.string.text_wishmate_app_info),
                        context.getString(R.string.text_wishmate_app_details),
                        R.drawable.ic_launcher_wishmate);

            case NEPALI_SUCCESS_QUOTES :

                return new CustomAdModel(context.getString(R.string.text_nepali_success_quotes_app_header_info),
                        context.getString(R.string.text_nepali_success_quotes_app_name),
                        context.getString(R.string.text_nepali_success_quotes_app_package_name),
                        context.getString(R.string.text_nepali_success_quotes_app_info),
                        context.getString(R.string.text_nepali_success_quotes_app_details),
                        R.drawable.ic_launcher_nepali_success_quotes);

            case JALEKO_DIL :

                return new CustomAdModel(context.getString(R.string.text_jaleko_dil_app_header_info),
                        context.getString(R.string.text_jaleko_dil_app_name),
                        context.getString(R.string.text_jaleko_dil_app_package_name),
                        context.getString(R.string.text_jaleko_dil_app_info),
                        context.getString(R.string.text_jaleko_dil_app_details),
                        R.drawable.ic_launcher_jaleko_dil);

            case PREM_RA_JINDAGI :

                return new CustomAdModel(context.getString(R.string.text_prem_ra_jindagi_app_header_info),
                        context.getString(R.string.text_prem_ra_jindagi_app_name),
                        context.getString(R.string.text_prem_ra_jindagi_app_package_name),
                        context.getString(R.string.text_prem_ra_jindagi_app_info),
                        context.getString(R.string.text_prem_ra_jindagi_app_details),
                        R.drawable.ic_launcher_prem_ra_jindagi);

            case HAMRO_MAYA :

                return new CustomAdModel(context.getString(R.string.text_hamro_maya_app_header_info),
                        context.getString(R.string.text_hamro_maya_app_name),
                        context.getString(R.string.text_hamro_maya_app_package_name),
                        context.getString(R.string.text_hamro_maya_app_info),
                        context.getString(R.string.text_hamro_maya_app_details),
                        R.drawable.ic_launcher_hamro_maya);

            case PREMI :

                return new CustomAdModel(context.getString(R.string.text_premi_app_header_info),
                        context.getString(R.string.text_premi_app_name),
                        context.getString(R.string.text_premi_app_package_name),
                        context.getString(R.string.text_premi_app_info),
                        context.getString(R.string.text_premi_app_details),
                        R.drawable.ic_launcher_premi);
        }

        // Java does not treat an enum switch statement as exhaustive, so a return is needed here.
        // Every current constant returns inside the switch, so this line is reached only for a
        // constant without a case.
        return new CustomAdModel(context.getString(R.string.text_nepali_success_quotes_app_header_info),
                context.getString(R.string.text_nepali_success_quotes_app_name),
                context.getString(R.string.text_nepali_success_quotes_app_package_name),
                context.getString(R.string.text_nepali_success_quotes_app_info),
                context.getString(R.string.text_nepali_success_quotes_app_details),
                R.drawable.ic_launcher_nepali_success_quotes);
    }
}
