// Stand-in for the app's Play in-app billing helper (public_items, modelled on Google's IAB v3 sample util; the Play
// billing service is not served here): a product's store listing (price text, price in micros, currency).
package kr.sysalin.eggconvo.public_items;

public class SkuDetails {
    private final String itemType;
    private final String sku;
    private final String price;
    private final long mPriceAmountMicro;
    private final String mPriceCurrencyCode;

    public SkuDetails(String itemType, String sku, String price, long priceAmountMicro, String priceCurrencyCode) {
        this.itemType = itemType;
        this.sku = sku;
        this.price = price;
        this.mPriceAmountMicro = priceAmountMicro;
        this.mPriceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getmPriceAmountMicro() {
        return mPriceAmountMicro;
    }

    public String getmPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + itemType + "):" + sku + " " + price + " (" + mPriceAmountMicro + " " + mPriceCurrencyCode + ")";
    }
}
