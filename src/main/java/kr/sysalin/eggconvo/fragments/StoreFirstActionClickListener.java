/*
 * Click handler that passes the clicked view to AbstractStoreFragment.onRestoreClicked; it keeps
 * only a reference to the fragment, which does all the work.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreFirstActionClickListener implements View.OnClickListener {
    private final AbstractStoreFragment fragment;

    private StoreFirstActionClickListener(AbstractStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractStoreFragment fragment) {
        return new StoreFirstActionClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRestoreClicked(view);
    }
}
