/*
 * Listener for the six-month plan row. Each click forwards the bound fragment and the clicked view
 * to StoreFragment's static onSixMonthClick.
 */
package kr.sysalin.eggconvo.fragments;

import android.view.View;

final class StoreSixMonthClickListener implements View.OnClickListener
{
    private final StoreFragment fragment;

    private StoreSixMonthClickListener(StoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StoreFragment fragment)
    {
        return new StoreSixMonthClickListener(fragment);
    }

    @Override
    public void onClick(View view)
    {
        StoreFragment.onSixMonthClick(fragment, view);
    }

}
