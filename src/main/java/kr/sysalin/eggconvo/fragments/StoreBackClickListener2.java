/*
 * Click handler that passes the clicked view to AbstractStoreFragment.onBackClicked; it holds only
 * a reference to that fragment and leaves all handling to it.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreBackClickListener2 implements View.OnClickListener {
    private final AbstractStoreFragment fragment;

    private StoreBackClickListener2(AbstractStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbstractStoreFragment fragment) {
        return new StoreBackClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClicked(view);
    }
}
