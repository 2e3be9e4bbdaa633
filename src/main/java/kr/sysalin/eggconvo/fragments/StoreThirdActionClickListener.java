/*
 * Click handler that passes the clicked view to AbstractStoreFragment.onSixMonthClicked; it stores
 * just the fragment reference, and the fragment does all the handling.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreThirdActionClickListener implements View.OnClickListener {
    private final AbstractStoreFragment fragment;

    private StoreThirdActionClickListener(AbstractStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractStoreFragment fragment) {
        return new StoreThirdActionClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onSixMonthClicked(view);
    }
}
