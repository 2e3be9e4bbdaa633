/*
 * Shows whether the user holds a premium subscription and, when so, which pass and until when.
 * onCreateView looks up the views and wires the back and store buttons. onStart picks a layout
 * from the user's expiry flag; for a user who has not expired it calls refreshPurchaseState right
 * away when PurchaseCache is fresh or the user is empty, and otherwise after the ListenerHolder
 * reports either outcome. refreshPurchaseState can reverse the first layout choice using the
 * cached purchases.
 */
package kr.sysalin.eggconvo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.sysalin.eggconvo.AnalyticsTracker;
import kr.sysalin.eggconvo.SysalinApp;
import kr.sysalin.eggconvo.PurchaseCache;
import kr.sysalin.eggconvo.callbacks.ListenerHolder;
import kr.sysalin.eggconvo.callbacks.ToggleCallback;
import kr.sysalin.eggconvo.network.data_models.PurchasesResponse;
import kr.sysalin.eggconvo_jp.R;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

public class PremiumFragment extends Fragment {

    /**
     * Renders local date and time in 24-hour form for the until_premium text.
     */
    private static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Package-visible so the store click listeners can call onDetach on it; it must be set before
     * onStart for a user who is neither expired nor empty and whose cache is stale.
     */
    ListenerHolder listener;

    private View purchaseHistoryLayout;
    private View subscribedLayout, notSubscribedLayout;
    private TextView itemTitle, startDate;

    public PremiumFragment() {
    }

    public static PremiumFragment newInstance(ListenerHolder listener) {
        PremiumFragment f = new PremiumFragment();
        f.setListener(listener);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_premium, null);

        ImageButton button = (ImageButton)rootView.findViewById(R.id.imageButton_back);
        button.setOnClickListener(PremiumBackClickListener.create(this));

        subscribedLayout = rootView.findViewById(R.id.layout_subscription);
        notSubscribedLayout = rootView.findViewById(R.id.layout_not_subscription);

        itemTitle = (TextView)rootView.findViewById(R.id.textView_item_title);
        startDate = (TextView)rootView.findViewById(R.id.textView_item_start_date);

        rootView.findViewById(R.id.layout_go_to_store).setOnClickListener(PremiumGoToStoreClickListener.create(this));
        rootView.findViewById(R.id.layout_store).setOnClickListener(PremiumStoreClickListener.create(this));

        purchaseHistoryLayout = rootView.findViewById(R.id.layout_purchase_history);
        // Hidden here and again on every onStart; this class never shows it.
        purchaseHistoryLayout.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreenName("premium");
    }

    @Override
    public void onStart() {

        super.onStart();

        SysalinApp app = (SysalinApp) SysalinApp.getContext();

        if(app.getUser().isExpired()) {

            subscribedLayout.setVisibility(View.GONE);
            notSubscribedLayout.setVisibility(View.VISIBLE);
        } else {

            subscribedLayout.setVisibility(View.VISIBLE);
            notSubscribedLayout.setVisibility(View.GONE);
        }

        purchaseHistoryLayout.setVisibility(View.GONE);

        // Expired users stop here with the not-subscribed layout; only other users go on to check
        // purchase data.
        if(!app.getUser().isExpired()) {

            if(PurchaseCache.getInstance().isPurchasesFresh()) {
                refreshPurchaseState();
            } else {
                if(app.getUser().isEmpty()) {
                    refreshPurchaseState();
                } else {

                    // Both outcomes lead to the same refresh, because refreshPurchaseState decides
                    // from the cache state alone.
                    listener.onAttach(new ToggleCallback() {
                        @Override
                        public void onOn() {
                            refreshPurchaseState();
                        }

                        @Override
                        public void onOff() {
                            refreshPurchaseState();
                        }
                    });
                }
            }
        }
    }

    public void setListener(ListenerHolder listener) {
        this.listener = listener;
    }

    public void refreshPurchaseState() {
        // A stale cache counts as not subscribed, whatever the user's expiry flag said in onStart.
        if (PurchaseCache.getInstance().isPurchasesFresh()) {
            final PurchasesResponse.Purchases.Purchase[] purchases = PurchaseCache.getInstance()
                    .getPurchases();
            if (purchases != null && purchases.length > 0) {
                subscribedLayout.setVisibility(View.VISIBLE);
                notSubscribedLayout.setVisibility(View.GONE);

                // The last purchase in the array picks the title. For example, "Premium_6Month"
                // lowercases to "premium_6month", misses "year" and "12month", and matches
                // "6month". The test order matters, because an id with "12month" also contains
                // "6month" and "month"; an id matching none leaves the previous title.
                String productId = purchases[purchases.length - 1].getProduct_id().toLowerCase();

                if (productId.contains("year")) {
                    itemTitle.setText(getString(R.string.year_pass));
                } else if (productId.contains("12month")) {
                    itemTitle.setText(getString(R.string.pass_12month));
                } else if (productId.contains("6month")) {
                    itemTitle.setText(getString(R.string.pass_6month));
                } else if (productId.contains("month")) {
                    itemTitle.setText(getString(R.string.month_pass));
                }

                SysalinApp app = (SysalinApp) SysalinApp.getContext();
                // The shown date is the user's expire date in epoch milliseconds, converted to the
                // device's default zone, not a date taken from the purchase.
                LocalDateTime date = LocalDateTime.ofInstant(Instant.ofEpochMilli(app.getUser().getExpireDate()), ZoneId.systemDefault());
                startDate.setText(String.format(getString(R.string.until_premium), date.format(dateFormat)));
            } else {
                subscribedLayout.setVisibility(View.GONE);
                notSubscribedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            subscribedLayout.setVisibility(View.GONE);
            notSubscribedLayout.setVisibility(View.VISIBLE);
        }
    }
}
