/*
 * Click handler that passes the clicked view to AbstractStoreFragment.onTwelveMonthClicked; it
 * stores just the fragment reference, and the fragment does all the handling.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreSecondActionClickListener implements View.OnClickListener {
    private final AbstractStoreFragment fragment;

    private StoreSecondActionClickListener(AbstractStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractStoreFragment fragment) {
        return new StoreSecondActionClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onTwelveMonthClicked(view);
    }
}
