/*
 * Click handler that passes the clicked view to AbstractStoreFragment.onMonthClicked; it keeps
 * only a reference to the fragment and adds no behaviour of its own.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreFourthActionClickListener implements View.OnClickListener {
    private final AbstractStoreFragment fragment;

    private StoreFourthActionClickListener(AbstractStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractStoreFragment fragment) {
        return new StoreFourthActionClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onMonthClicked(view);
    }
}
