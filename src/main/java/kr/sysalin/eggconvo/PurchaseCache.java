/*
 * Holds, for the whole process, purchase history parsed from JSON and the last purchase array,
 * each stamped with the time it was set. isPurchasesFresh reports the purchases as usable for two
 * minutes after setPurchases. Passing null to either setter clears both the data and its stamp.
 */
package kr.sysalin.eggconvo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

import kr.sysalin.eggconvo.models.PurchaseHistory;
import kr.sysalin.eggconvo.network.data_models.PurchasesResponse;

public class PurchaseCache {
    private static PurchaseCache instance;

    /**
     * Get instance
     * @return an instance
     */
    public static PurchaseCache getInstance() {
        // Created on the first call and the same instance is returned afterwards.
        if (instance == null) {
            instance = new PurchaseCache();
        }
        return instance;
    }

    private Date historiesTime;
    private Date purchasesTime;
    private PurchaseHistory[] histories;
    private PurchasesResponse.Purchases.Purchase[]purchases;

    public void setHistories(String json) {
        if (json == null) {
            historiesTime = null;
            histories = null;
            return;
        }

        historiesTime = new Date();
        // The anonymous TypeToken subclass captures the array type, so Gson parses a JSON array
        // straight into PurchaseHistory[].
        Type type = new TypeToken<PurchaseHistory[]>(){}.getType();
        histories = new Gson().fromJson(json, type);
    }

    public void setPurchases(PurchasesResponse.Purchases.Purchase[]array) {
        if (array == null) {
            purchasesTime = null;
        } else {
            purchasesTime = new Date();
        }
        purchases = array;
    }

    public PurchasesResponse.Purchases.Purchase[]getPurchases() {
        return purchases;
    }

    public boolean isPurchasesFresh() {
        if (purchases == null || purchasesTime == null) {
            return false;
        }

        Date now = new Date();
        // 2 * 60 * 1000 is 120000 ms. At an elapsed time of exactly 120000 ms the purchases are
        // still fresh, and at 120001 ms they are stale.
        if (now.getTime() - purchasesTime.getTime() > 2 * 60 * 1000L) {
            return false;
        }

        return true;
    }
}
