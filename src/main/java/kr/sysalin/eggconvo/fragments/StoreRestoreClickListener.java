/*
 * Restore-button listener that forwards each click, together with the clicked view, to
 * StoreFragment's static onRestoreClick for the bound fragment.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreRestoreClickListener implements View.OnClickListener
{
    private final StoreFragment fragment;

    private StoreRestoreClickListener(StoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StoreFragment fragment)
    {
        return new StoreRestoreClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        StoreFragment.onRestoreClick(fragment, view);
    }

}
