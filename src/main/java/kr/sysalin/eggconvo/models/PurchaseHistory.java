/*
 * Plain record of one purchase, with its dates and voucher type kept as strings.
 */
package kr.sysalin.eggconvo.models;

public class PurchaseHistory {
    public String id;
    public String expired_date;
    public String purchased_date;
    public String voucher_type;
    public String data;
}
