/*
 * Static constant tables: parallel language-code and language-name arrays, where index 0 pairs
 * "en" with "english", and an array of nine subscription SKU id strings.
 */
package kr.sysalin.eggconvo;

public final class SkuConfig {
    public static final String []languageCodes = {"en"};
    public static final String []languageNames = {"english"};
    public static final String []skus = {
            "subs_12month_1q_2017",
            "subs_6month_1q_2017",
            "subs_month_1q_2017",

            "subs_12month_2q_2017",
            "subs_6month_2q_2017",
            "subs_month_2q_2017",

            "subs_12month_golden_week_2q_2017",
            "subs_6month_golden_week_2q_2017",

            "subs_dc_12month_2q_2017"
    };
}
