/*
 * One entry of a reply's errors array; Gson fills the fields from snake_case JSON keys with the
 * same names.
 */
package kr.sysalin.eggconvo.network.data_models;

public class ErrorResponse {
    String error_code;
    String error;
    String error_description;

    public String getErrorCode() {
        return error_code;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return error_description;
    }

}
