package kr.sysalin.eggconvo;

public class AssetConfig {
    public static String baseUrl = "https://assets.example";

    public static final String[] assetPathsB = SkuConfig.skus;

    public static final String[] assetPathsC = SkuConfig.languageCodes;

    public static final String[] assetPathsD = SkuConfig.languageNames;
}
