// Stand-in for the Android support library (appcompat-v7 25.x, not served here): the AppCompat activity base,
// here a plain FragmentActivity (no action bar or theme handling is called by the app).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Any theme works here; AppCompatActivity demands a Theme.AppCompat descendant.
 */
public class AppCompatActivity extends FragmentActivity {
}
