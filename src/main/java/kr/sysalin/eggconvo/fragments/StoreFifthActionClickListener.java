/*
 * Click handler that passes the clicked view to AbstractStoreFragment.onReloadProductsClicked; it
 * holds only a reference to the fragment and has no logic of its own.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreFifthActionClickListener implements View.OnClickListener {
    private final AbstractStoreFragment fragment;

    private StoreFifthActionClickListener(AbstractStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractStoreFragment fragment) {
        return new StoreFifthActionClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onReloadProductsClicked(view);
    }
}
