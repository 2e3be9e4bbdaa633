/*
 * Stores the signed-in account and the app settings in the given SharedPreferences, one key per
 * property. Each key is read back with a fixed default when it is absent. Every write goes through
 * an editor and apply(), so later reads see the value at once while the disk write runs in the
 * background. Several getters derive their result rather than reading one key: isEmpty from the
 * account id, isPremium from the expired flag, and getRemainedHours from the expiry time.
 */
package kr.sysalin.eggconvo.models;

import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class AbstractUser {
    /**
     * Prefix used by getUserIdxWithPlatformId; with user index 42 that method returns
     * "P100003#42".
     */
    public static final String PLATFORM_ID = "P100003";

    private static final String KEY_ACCOUNT_ID = "AccountId";
    private static final String KEY_EMAIL = "Email";
    private static final String KEY_NAME = "Name";
    private static final String KEY_SOCIAL_ACCOUNT = "SocialAccount";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_USER_IDX = "UserIdx";
    private static final String KEY_EXPIRED = "Expired";
    private static final String KEY_EXPIRE_DATE = "ExpireDate";
    private static final String KEY_LANGUAGE = "Language";
    private static final String KEY_LAST_VERSION_CODE = "LastVersionCode";
    private static final String KEY_LAST_USED_COURSE = "LastUsedCourse";
    private static final String KEY_PURCHASE_STATUS = "PurchaseStatus";
    private static final String KEY_PRODUCTION = "Production";
    private static final String KEY_FIRST_EXPRESSION_LIST = "FirstExpressionList";
    /**
     * Public, unlike the other keys; this class only reads it and defines no setter for it.
     */
    public static final String KEY_SYSALIN_KEYBOARD = "SysalinKeyboard";
    private static final String KEY_MESSAGE_DELAY_FACTOR = "MessageDelayFactor";

    /**
     * The factor returned until upMessageDelayFactor or downMessageDelayFactor first stores one.
     */
    private static final float DEFAULT_MESSAGE_DELAY_FACTOR = 1.5f;
    /**
     * Both the increment and the floor of the delay factor. Starting from 1.5, stored values stay
     * exact halves: 0.5, 1.0, 2.0 and so on.
     */
    private static final float MESSAGE_DELAY_FACTOR_STEP = 0.5f;

    /**
     * Shared with subclasses; every accessor here reads or writes through it.
     */
    protected SharedPreferences sharedPrefs;

    public AbstractUser(SharedPreferences sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    // Not signed in: no server account id is known
    public boolean isEmpty() {
        // A missing key yields the default empty id, so a fresh install counts as empty.
        return TextUtils.isEmpty(getAccountId());
    }

    public String getAccountId() {
        return sharedPrefs.getString(KEY_ACCOUNT_ID, "");
    }

    public void setAccountId(String accountId) {
        putString(KEY_ACCOUNT_ID, accountId);
    }

    public String getEmail() {
        return sharedPrefs.getString(KEY_EMAIL, "");
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public String getName() {
        return sharedPrefs.getString(KEY_NAME, "");
    }

    public void setName(String name) {
        putString(KEY_NAME, name);
    }

    public String getSocialAccount() {
        return sharedPrefs.getString(KEY_SOCIAL_ACCOUNT, "");
    }

    public void setSocialAccount(String socialAccount) {
        putString(KEY_SOCIAL_ACCOUNT, socialAccount);
    }

    public String getToken() {
        return sharedPrefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public String getUserIdx() {
        return sharedPrefs.getString(KEY_USER_IDX, "");
    }

    public void setUserIdx(String userIdx) {
        putString(KEY_USER_IDX, userIdx);
    }

    public String getUserIdxWithPlatformId() {
        // With no stored index the result is just the prefix followed by "#".
        return PLATFORM_ID + "#" + getUserIdx();
    }

    // Expired (no paid time left) until the server says otherwise
    public boolean isExpired() {
        return sharedPrefs.getBoolean(KEY_EXPIRED, true);
    }

    public void setExpired(boolean expired) {
        sharedPrefs.edit().putBoolean(KEY_EXPIRED, expired).apply();
    }

    /**
     * Pure negation of isExpired, so a fresh install or a user after clear is never premium.
     */
    public boolean isPremium() {
        return !isExpired();
    }

    // Epoch milliseconds
    public long getExpireDate() {
        return sharedPrefs.getLong(KEY_EXPIRE_DATE, 0L);
    }

    public void setExpireDate(long expireDate) {
        sharedPrefs.edit().putLong(KEY_EXPIRE_DATE, expireDate).apply();
    }

    public long getRemainedHours() {
        // Whole hours left, rounded down by long division and clamped at 0. For example, 90
        // minutes ahead gives 5,400,000 / 3,600,000 = 1, and a past or unset (0) expiry gives 0.
        return Math.max(0L, (getExpireDate() - System.currentTimeMillis()) / (60L * 60L * 1000L));
    }

    public String getLanguage() {
        return sharedPrefs.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    public int getLastVersionCode() {
        return sharedPrefs.getInt(KEY_LAST_VERSION_CODE, 0);
    }

    public void setLastVersionCode(int versionCode) {
        sharedPrefs.edit().putInt(KEY_LAST_VERSION_CODE, versionCode).apply();
    }

    /**
     * Write-only in this class, like setPurchaseStatus: neither has a getter here.
     */
    public void setLastUsedCourse(int courseSeq) {
        sharedPrefs.edit().putInt(KEY_LAST_USED_COURSE, courseSeq).apply();
    }

    public void setPurchaseStatus(int purchaseStatus) {
        sharedPrefs.edit().putInt(KEY_PURCHASE_STATUS, purchaseStatus).apply();
    }

    public boolean isProduction() {
        // Defaults to true, as the first-expression-list and keyboard flags do.
        return sharedPrefs.getBoolean(KEY_PRODUCTION, true);
    }

    public void setProduction(boolean production) {
        sharedPrefs.edit().putBoolean(KEY_PRODUCTION, production).apply();
    }

    public boolean isFirstExpressionList() {
        return sharedPrefs.getBoolean(KEY_FIRST_EXPRESSION_LIST, true);
    }

    public void setFirstExpressionList(boolean firstExpressionList) {
        sharedPrefs.edit().putBoolean(KEY_FIRST_EXPRESSION_LIST, firstExpressionList).apply();
    }

    // The app's own romaji keyboard instead of the system one
    public boolean isEnabledSysalinKeyboard() {
        return sharedPrefs.getBoolean(KEY_SYSALIN_KEYBOARD, true);
    }

    public float getMessageDelayFactor() {
        return sharedPrefs.getFloat(KEY_MESSAGE_DELAY_FACTOR, DEFAULT_MESSAGE_DELAY_FACTOR);
    }

    public void upMessageDelayFactor() {
        // No upper bound: each call adds 0.5, so 1.5 becomes 2.0, then 2.5.
        setMessageDelayFactor(getMessageDelayFactor() + MESSAGE_DELAY_FACTOR_STEP);
    }

    public void downMessageDelayFactor() {
        // Floored at the step: 1.5 goes to 1.0, then 0.5, and stays at 0.5 on further calls. The
        // factor therefore never drops to zero or below.
        setMessageDelayFactor(Math.max(MESSAGE_DELAY_FACTOR_STEP, getMessageDelayFactor() - MESSAGE_DELAY_FACTOR_STEP));
    }

    private void setMessageDelayFactor(float factor) {
        sharedPrefs.edit().putFloat(KEY_MESSAGE_DELAY_FACTOR, factor).apply();
    }

    // Signing out: forgets the account, keeps the settings
    public void clear() {
        // Removing KEY_EXPIRED brings back its default of true, so afterwards isExpired is true
        // and isPremium is false. The expire date falls back to 0.
        sharedPrefs.edit()
                .remove(KEY_ACCOUNT_ID)
                .remove(KEY_EMAIL)
                .remove(KEY_NAME)
                .remove(KEY_SOCIAL_ACCOUNT)
                .remove(KEY_TOKEN)
                .remove(KEY_USER_IDX)
                .remove(KEY_EXPIRED)
                .remove(KEY_EXPIRE_DATE)
                .apply();
    }

    /**
     * Single-key write used by every string setter, applied asynchronously like the other writes.
     */
    private void putString(String key, String value) {
        sharedPrefs.edit().putString(key, value).apply();
    }
}
