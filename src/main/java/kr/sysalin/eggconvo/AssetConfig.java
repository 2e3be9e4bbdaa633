package kr.sysalin.eggconvo;

public class AssetConfig {
    public static String baseUrl = "https://assets.example";

    public static final String[] assetPathsB = SkuConfig.tertiarySkus;

    public static final String[] assetPathsC = SkuConfig.primarySkus;

    public static final String[] assetPathsD = SkuConfig.secondarySkus;
}
