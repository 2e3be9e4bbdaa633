/*
 * Shows a picker of languages and marks the one the current user has. onCreateView inflates one
 * row per entry, taking names and codes from the AssetConfig tables and tagging each row with its
 * code. A row click reaches applyLocale through onLanguageSelected, which hands the locale to the
 * LocaleCallback and redraws the check marks. The listener must be set, normally through
 * newInstance, before any row is clicked.
 */
package kr.sysalin.eggconvo.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.AssetConfig;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.callbacks.LocaleCallback;
import kr.sysalin.eggconvo_jp.R;

public class LanguageFragment extends Fragment {

    LinearLayout[] languageLayouts;
    View[] checkViews;
    private LocaleCallback listener;

    public LanguageFragment() {
    }

    public static LanguageFragment newInstance(LocaleCallback listener) {
        LanguageFragment f = new LanguageFragment();
        f.setListener(listener);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_language, null);

        ImageButton button = (ImageButton)rootView.findViewById(R.id.imageButton_back);
        button.setOnClickListener(LanguageBackClickListener.create(this));

        // Both arrays and the loop below are sized for exactly one language, so only the first
        // entry of languageNames and languageCodes is shown; the two tables must stay
        // index-aligned.
        languageLayouts = new LinearLayout[1];
        checkViews = new View[1];

        LinearLayout scrollView = (LinearLayout)rootView.findViewById(R.id.layout_scrollView);
        Resources resources = getResources();
        String localePackage = getActivity().getPackageName();

        for(int i=0;i<1;i++) {
            LinearLayout item_language = (LinearLayout) inflater.inflate(R.layout.item_language, null);
            item_language.setOnClickListener(LanguageItemClickListener.create(this));

            // Looks up a string resource named after the language; getIdentifier returns 0 when
            // none exists, and the row then keeps its layout's default text.
            int id = resources.getIdentifier(AssetConfig.languageNames[i], "string", localePackage);
            if(id > 0) {
                TextView textView_language = (TextView) item_language.findViewById(R.id.textView_language);
                textView_language.setText(getString(id));
            }

            checkViews[i] = item_language.findViewById(R.id.imageView_check);
            // The tag carries the language code that LanguageItemClickListener later turns into a
            // Locale.
            item_language.setTag(AssetConfig.languageCodes[i]);
            scrollView.addView(item_language);
            languageLayouts[i] = item_language;
        }

        return rootView;
    }

    // Lets the item click listener reach the private applyLocale
    static void onLanguageSelected(LanguageFragment fragment, Locale locale) {
        fragment.applyLocale(locale);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so checkViews is already filled.
        updateCheckmarks();

        AnalyticsTracker.getInstance().trackScreenName("change_locale");
    }

    public void setListener(LocaleCallback listener) {
        this.listener = listener;
    }

    private void updateCheckmarks() {
        SysalinApp app = (SysalinApp) SysalinApp.getContext();
        String lang = app.getUser().getLanguage();

        // A row's check is VISIBLE only when its code equals the user's language exactly; every
        // other row uses GONE, so the check takes no space.
        for(int i=0;i<checkViews.length;i++) {
            if(lang.equals(AssetConfig.languageCodes[i])) {
                checkViews[i].setVisibility(View.VISIBLE);
            } else {
                checkViews[i].setVisibility(View.GONE);
            }
        }
    }

    private void applyLocale(Locale locale) {
        // The callback runs before updateCheckmarks, so any language change it makes to the user
        // shows up in the marks.
        listener.onLocale(locale);
        updateCheckmarks();
    }
}
