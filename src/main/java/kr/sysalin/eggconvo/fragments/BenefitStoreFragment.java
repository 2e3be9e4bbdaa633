/*
 * Store screen variant that reuses the parent's view and only replaces the text of the third
 * benefit label with the purchase_benefit3 string.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.sysalin.eggconvo_jp.R;

public class BenefitStoreFragment extends AbstractStoreFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both null checks let this override cope with a parent that returns no view or a layout
        // without that label.
        if (view != null) {
            TextView b3 = (TextView) view.findViewById(R.id.textView_benefit3);
            if (b3 != null) {
                b3.setText(getText(R.string.purchase_benefit3));
            }
        }
        return view;
    }
}
