/*
 * Request body pairing a transaction id with a product id, serialized under those field names.
 */
package kr.sysalin.eggconvo.network.data_models;

public class PostPurchase {
    String transactionId;
    String productId;

    public PostPurchase(String transactionId, String productId) {
        this.transactionId = transactionId;
        this.productId = productId;
    }
}
