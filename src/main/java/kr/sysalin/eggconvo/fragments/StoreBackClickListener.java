/*
 * Back-button listener that forwards each click, with the clicked view, to StoreFragment's static
 * onBackClick for the fragment given to the factory.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreBackClickListener implements View.OnClickListener
{
    private final StoreFragment fragment;

    private StoreBackClickListener(StoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StoreFragment fragment)
    {
        return new StoreBackClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        StoreFragment.onBackClick(fragment, view);
    }

}
