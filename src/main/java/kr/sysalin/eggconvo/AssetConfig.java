/*
 * Holds the asset base URL and re-exports the SKU and language tables from SkuConfig.
 */
package kr.sysalin.eggconvo;

public class AssetConfig {
    public static String baseUrl = "https://assets.example";

    public static final String[] skus = SkuConfig.skus;

    public static final String[] languageCodes = SkuConfig.languageCodes;

    public static final String[] languageNames = SkuConfig.languageNames;
}
