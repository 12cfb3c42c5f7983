/*
 * Writes two entries under Published through push, starts MainActivity, runs what the main looper
 * holds so the posted database callbacks reach the screen, then walks the window's view tree and
 * prints each visible non-empty text, indented two spaces per level.
 */
package com.velvovan.hamromaya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.FirebaseDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints the texts its screen shows. The
 * online database holds the entries that a publisher put there. Run: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        DatabaseReference published = FirebaseDatabase.getInstance().getReference("Published");
        published.push().setValue(new FirebaseDataModel("Maya", "Timi nai mero sansar hau.", "Ram", 20261216090000L, false));
        published.push().setValue(new FirebaseDataModel("Sita", "Har pal timro yaad aauchha.", "Hari", 20261216100000L, false));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Database values reach listeners through posts to the main looper, so without this idle
        // the screen would be printed before any entry arrives.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there for both
        // INVISIBLE and GONE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons print too, being TextView subclasses; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
