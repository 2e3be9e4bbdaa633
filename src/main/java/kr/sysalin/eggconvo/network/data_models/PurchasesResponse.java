/*
 * Unwraps the purchases reply into an array of Purchase records plus a count supplied by the
 * server. The Purchase fields and getters keep the server's snake_case names, so Gson maps them
 * without annotations.
 */
package kr.sysalin.eggconvo.network.data_models;

public class PurchasesResponse extends BaseResponse {
    Purchases data;

    /**
     * Requires data to be present, and returns the array itself rather than a copy.
     */
    public Purchases.Purchase[] getPurchases() {
        return data.getList();
    }

    public static class Purchases {
        Purchase[] list;
        int list_count;

        public Purchase[] getList() {
            return list;
        }

        /**
         * Returns the count as the server sent it, not the array length.
         */
        public int getListCount() {
            return list_count;
        }

        /**
         * One purchase row; its timestamps stay as the server's strings and are not parsed here.
         */
        public static class Purchase {
            int id;
            int user_idx;
            String transaction_id;
            String product_id;
            String purchased_at;
            String device_os;
            /**
             * The canceled and expired flags arrive as integers and are returned as integers, with
             * no conversion to boolean.
             */
            int is_canceled;
            int is_expired;
            String created_at;

            public int getId() {
                return id;
            }

            public int getUser_idx() {
                return user_idx;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getPurchased_at() {
                return purchased_at;
            }

            public String getDevice_os() {
                return device_os;
            }

            public int getIs_canceled() {
                return is_canceled;
            }

            public int getIs_expired() {
                return is_expired;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
