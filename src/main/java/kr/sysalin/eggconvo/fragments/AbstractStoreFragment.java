/*
 * Base store screen for subscription offers. onCreateView inflates the layout, attaches listeners
 * for back, restore, the three plan rows and reload, then reads the arguments bundle to toggle the
 * reload panel and fill the plan labels. A plan click asks the ValidationCallback whether that
 * plan id is valid and reveals the reload panel when it is not. ProductPriceInfo carries prices,
 * currency and product ids through the bundle, indexed 0 for twelve months, 1 for six months and 2
 * for one month.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.callbacks.ValidationCallback;
import kr.sysalin.eggconvo.h.MixpanelPeopleTracker;
import kr.sysalin.eggconvo_jp.R;

public abstract class AbstractStoreFragment extends Fragment {
    /**
     * Set at the end of onCreateView so that updatePriceInfo and the reload-panel methods can
     * reach views later. It is null before then.
     */
    protected View rootView;
    /**
     * Receives every store action: onFail for restore, isValid per plan, onReload for reload and
     * onSuccess on detach. It must be set before any of these run, since each dereferences it.
     */
    protected ValidationCallback purchaseManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_store, null);

        ((ImageButton) rootView.findViewById(R.id.imageButton_back)).setOnClickListener(StoreBackClickListener2.create(this));
        rootView.findViewById(R.id.textView_restore).setOnClickListener(StoreFirstActionClickListener.create(this));

        TextView textView = (TextView)rootView.findViewById(R.id.textView_title_inner);
        textView.setText(getText(R.string.store_text2));

        textView = (TextView)rootView.findViewById(R.id.textView_benefit1);
        textView.setText(getText(R.string.purchase_benefit1));

        textView = (TextView) rootView.findViewById(R.id.textView_privacy);
        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The %s slot takes the localized privacy label as the link text.
        String template = "<a href='http://vendor.example/privacy'>%s</a>";
        // Html.fromHtml(String, int) exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(String.format(template, getString(R.string.our_privacy)), Html.FROM_HTML_OPTION_USE_CSS_COLORS));
        } else {
            textView.setText(Html.fromHtml(String.format(template, getString(R.string.our_privacy))));
        }

        rootView.findViewById(R.id.layout_12month).setOnClickListener(StoreSecondActionClickListener.create(this));
        rootView.findViewById(R.id.layout_6month).setOnClickListener(StoreThirdActionClickListener.create(this));
        rootView.findViewById(R.id.layout_month).setOnClickListener(StoreFourthActionClickListener.create(this));
        rootView.findViewById(R.id.button_reload_products).setOnClickListener(StoreFifthActionClickListener.create(this));

        // Assigned before the arguments are read, because setReloadProductsVisible and
        // updatePriceInfo both find views through this field.
        this.rootView = rootView;

        // Arguments must be supplied, because a null bundle makes getBoolean throw. A missing
        // price parcelable yields null, which updatePriceInfo ignores.
        Bundle bundle = getArguments();
        setReloadProductsVisible(bundle.getBoolean("null_product_price_info"));
        updatePriceInfo((ProductPriceInfo) bundle.getParcelable("product_price_info"));

        return rootView;
    }

    static void onBackClick(AbstractStoreFragment fragment, View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The restore action is routed to the callback's onFail.
     */
    static void onRestoreClick(AbstractStoreFragment fragment, View view) {
        fragment.purchaseManager.onFail();
    }

    /**
     * When isValid returns false, the reload panel is shown so the user can fetch products again.
     * The same rule applies to the other two plans.
     */
    static void onTwelveMonthClick(AbstractStoreFragment fragment, View view) {
        if (!fragment.purchaseManager.isValid("12month"))
            fragment.showReloadProducts();
    }

    static void onSixMonthClick(AbstractStoreFragment fragment, View view) {
        if (!fragment.purchaseManager.isValid("6month"))
            fragment.showReloadProducts();
    }

    static void onMonthClick(AbstractStoreFragment fragment, View view) {
        if (!fragment.purchaseManager.isValid("month"))
            fragment.showReloadProducts();
    }

    static void onReloadProductsClick(AbstractStoreFragment fragment, View view) {
        fragment.purchaseManager.onReload();
    }

    /**
     * Instance forms of the static handlers. Each one only passes this along.
     */
    void onBackClicked(View view) {
        onBackClick(this, view);
    }

    void onRestoreClicked(View view) {
        onRestoreClick(this, view);
    }

    void onTwelveMonthClicked(View view) {
        onTwelveMonthClick(this, view);
    }

    void onSixMonthClicked(View view) {
        onSixMonthClick(this, view);
    }

    void onMonthClicked(View view) {
        onMonthClick(this, view);
    }

    void onReloadProductsClicked(View view) {
        onReloadProductsClick(this, view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreenName("store");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Flushes queued people-tracking data each time the store starts.
        MixpanelPeopleTracker.getInstance().flush();
    }

    @Override
    public void onDetach()
    {
        // The callback is notified on every detach, whatever the outcome on screen.
        purchaseManager.onSuccess();
        super.onDetach();
    }


    /**
     * Derives discount percentages and per-month prices from the raw prices, first dividing each
     * by 1000 with integer truncation. Example: a month price of 10,000,000 and a year price of
     * 96,000,000 give originYearPrice 120,000 and yearPrice 96,000, so yearPercent = round(100 *
     * (1 - 0.8)) = 20.
     */
    public void updatePriceInfo(ProductPriceInfo info) {
        if (info == null) {
            return;
        }
        // The monthly price times the period is the undiscounted reference. Multiplying before
        // dividing loses less to truncation.
        long originYearPrice = info.getPrice(2) * 12 / 1000;
        long originHalfPrice = info.getPrice(2) * 6 / 1000;
        long yearPrice = info.getPrice(0) / 1000;
        long halfPrice = info.getPrice(1) / 1000;

        long yearPercent = Math.round(100 * (1 - (double) yearPrice / originYearPrice));
        long halfPercent = Math.round(100 * (1 - (double) halfPrice / originHalfPrice ));

        ((TextView)rootView.findViewById(R.id.textView_12month_price_save)).setText(String.format(getString(R.string.purchase_product_save), String.valueOf(yearPercent)));
        ((TextView)rootView.findViewById(R.id.textView_6month_price_save)).setText(String.format(getString(R.string.purchase_product_save), String.valueOf(halfPercent)));

        // A second division by 1000, then by the period. With a yearPrice of 96,000 this gives 8.0
        // per month.
        double perYear = (double) yearPrice / 1000 / 12;
        double perHalf = (double) halfPrice / 1000 / 6;
        TextView view = ((TextView)rootView.findViewById(R.id.textView_12month_price_per_month));
        // Above 1000 the value is floored and shown with the long format string. Otherwise the
        // short format receives the unrounded double.
        if (perYear > 1000) {
            perYear = Math.floor(perYear);
            view.setText(String.format(getString(R.string.purchase_product_price_per_month_long), info.getCurrency(), perYear));
        } else
            view.setText(String.format(getString(R.string.purchase_product_price_per_month), info.getCurrency(), perYear));
        view = ((TextView)rootView.findViewById(R.id.textView_6month_price_per_month));
        if (perHalf > 1000) {
            perHalf = Math.floor(perHalf);
            view.setText(String.format(getString(R.string.purchase_product_price_per_month_long), info.getCurrency(), perHalf));
        } else
            view.setText(String.format(getString(R.string.purchase_product_price_per_month), info.getCurrency(), perHalf));

        ((TextView)rootView.findViewById(R.id.textView_12month_price)).setText(info.getProductId(0));
        ((TextView)rootView.findViewById(R.id.textView_6month_price)).setText(info.getProductId(1));
        ((TextView)rootView.findViewById(R.id.textView_month_price)).setText(info.getProductId(2));

    }

    /**
     * false hides the reload panel with GONE, so it takes no layout space; true shows it.
     */
    public void setReloadProductsVisible(boolean isVisible) {
        if (!isVisible)
            rootView.findViewById(R.id.layout_reload_products).setVisibility(View.GONE);
        else
            showReloadProducts();
    }

    protected void showReloadProducts() {
        rootView.findViewById(R.id.layout_reload_products).setVisibility(View.VISIBLE);
    }

    /**
     * Fields are written and read in the same order: prices, currency code, product ids. Changing
     * one side without the other corrupts the parcel.
     */
    public static class ProductPriceInfo implements Parcelable {
        public static final Creator<ProductPriceInfo> CREATOR = new Creator<ProductPriceInfo>() {
            @Override
            public ProductPriceInfo createFromParcel(Parcel in) { return new ProductPriceInfo(in); }

            @Override
            public ProductPriceInfo[] newArray(int size) { return new ProductPriceInfo[size]; }
        };

        final long[] prices;
        final String currencyCode;
        final String[] productIds;

        /**
         * The arrays are stored as passed and indexed directly by the getters. updatePriceInfo
         * reads indexes 0 to 2, so each array needs at least three entries.
         */
        public ProductPriceInfo(long[] prices, String currencyCode, String[] productIds) {
            this.prices = prices;
            this.currencyCode = currencyCode;
            this.productIds = productIds;
        }

        ProductPriceInfo(Parcel in) {
            prices = in.createLongArray();
            currencyCode = in.readString();
            productIds = in.createStringArray();
        }

        long getPrice(int i) {
            return prices[i];
        }

        String getCurrency() {
            return currencyCode;
        }

        String getProductId(int i) {
            return productIds[i];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLongArray(prices);
            dest.writeString(currencyCode);
            dest.writeStringArray(productIds);
        }
    }
}
