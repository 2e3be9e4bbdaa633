/*
 * Holds server error code strings, in the same form that BaseResponse.getErrorCode returns, so
 * responses can be compared against them.
 */
package kr.sysalin.eggconvo.network;

public interface NetworkErrorCode {
    String FAIL_TOKEN_INVALID = "API100003";
    String FAIL_TOKEN_EXPIRED = "API100004";
    String FAIL_TRANSACTION_DUPLICATED = "API300003";
    String FAIL_RECEIPT_DUPLICATED = "API300002";
}
