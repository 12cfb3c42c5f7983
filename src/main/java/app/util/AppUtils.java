/*
 * Static helpers used by the screens and adapters: checking the stored config, picking a promoted
 * app, toasts, sharing and copying text, opening links and store pages, the network check and dp
 * conversion. Most take the calling Context and reach a system service or start an activity
 * through it.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.velvovan.hamromaya.model.CustomAdModel;
import com.velvovan.hamromaya.model.CustomApp;
import com.velvovan.hamromaya.model.SU;

import java.util.Random;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Picks the promoted app in getCustomAd.
     */
    public static Random random = new Random();

    /**
     * True when both stored modes name SU constants. Else it shows a message and returns false.
     */
    public static boolean checkConfig(Context context) {
        // Loading here also makes this new object the one AppSettings.getInstance returns.
        AppSettings settings = new AppSettings().load(context);
        try {
            // valueOf throws IllegalArgumentException for a name that matches no constant, so a
            // stored "OWNER_DEVICE" ends in the toast and false.
            SU.AppMode.valueOf(settings.appMode);
            SU.AdsMode.valueOf(settings.adsMode);
            return true;
        } catch (IllegalArgumentException e) {
            showToast(context, "Invalid Config !");
            return false;
        }
    }

    /**
     * The entry of a promoted app picked at random, or null when the pick is this app itself.
     */
    public static CustomAdModel getCustomAd(Context context) {
        CustomApp.AppType[] appTypes = CustomApp.AppType.values();
        // Every AppType is equally likely, since nextInt(n) returns 0 to n-1 and indexes values().
        CustomAdModel adModel = new CustomApp(context).get(appTypes[random.nextInt(appTypes.length)]);
        // A null result means the app that is already running is not promoted; MainActivity then
        // builds no banner.
        return adModel.appPackageName.equals(context.getPackageName()) ? null : adModel;
    }

    public static void performClickFeedback(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the receiving app each time.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void copyText(Context context, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (showToast) showToast(context, "Copied :)");
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openAppPage(Context context, String packageName) {
        openUrl(context, STORE_URL + packageName);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Returns false both when there is no active network and when the active one is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int dpToPx(float dp) {
        // Uses the system display density: 8 dp at density 1.5 is 12 px, and 3 dp at 1.5 is 4.5,
        // which Math.round makes 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
