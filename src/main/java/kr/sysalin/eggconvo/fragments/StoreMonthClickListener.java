/*
 * Listener for the one-month plan row. Each click forwards the bound fragment and the clicked view
 * to StoreFragment's static onMonthClick.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreMonthClickListener implements View.OnClickListener
{
    private final StoreFragment fragment;

    private StoreMonthClickListener(StoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StoreFragment fragment)
    {
        return new StoreMonthClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        StoreFragment.onMonthClick(fragment, view);
    }

}
