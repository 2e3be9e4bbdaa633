package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;

import kr.sysalin.eggconvo.callbacks.ValidationCallback;

public class StoreFragment extends AbstractStoreFragment {

    /**
     * @param purchaseManager does the purchases the store's buttons ask for
     * @param priceInfo       the prices to show
     * @param nullPriceInfo   true when the prices are not known (the reload panel is shown)
     */
    public static StoreFragment newInstance(ValidationCallback purchaseManager, ProductPriceInfo priceInfo, boolean nullPriceInfo) {
        Bundle args = new Bundle();
        args.putBoolean("null_product_price_info", nullPriceInfo);
        args.putParcelable("product_price_info", priceInfo);

        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        // Kept in a field, not in the arguments, so it is not part of the Bundle that is saved and
        // restored with the fragment.
        fragment.purchaseManager = purchaseManager;
        return fragment;
    }
}
