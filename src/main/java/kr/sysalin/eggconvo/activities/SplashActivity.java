/*
 * Adds Mixpanel string tweaks to SplashActivityBase that hold subscription product ids, each with
 * a built-in default that applies until it is overridden through Mixpanel. It also adds three
 * mutable static strings for the currently chosen SKU, plan and product, which are shared across
 * the whole process.
 */
package kr.sysalin.eggconvo.activities;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.Tweak;

public class SplashActivity extends SplashActivityBase {
    public static final Tweak<String> twelveMonthSkuId = MixpanelAPI.stringTweak("12 months id", "subs_12month_2q_2017");
    public static String currentSku;
    public static String currentPlanId;
    public static String currentProductId;
    public static final Tweak<String> sixMonthSkuId = MixpanelAPI.stringTweak("6 months id", "subs_6month_2q_2017");
    public static final Tweak<String> monthSkuId = MixpanelAPI.stringTweak("month id", "subs_month_2q_2017");
    public static final Tweak<String> dcTwelveMonthSkuId = MixpanelAPI.stringTweak("dc 12 months id", "subs_dc_12month_2q_2017");
}
