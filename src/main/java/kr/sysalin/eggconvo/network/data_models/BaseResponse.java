/*
 * Holds the envelope fields that every server reply shares, filled by Gson from JSON keys of the
 * same names, and exposes the details of the first error entry.
 */
package kr.sysalin.eggconvo.network.data_models;

import android.text.TextUtils;

public class BaseResponse {
    int code;
    String status;
    String message;
    ErrorResponse[] errors;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    /**
     * TextUtils.equals handles null, so a missing status makes both isSuccess and isFail return
     * false.
     */
    public boolean isSuccess() {
        return TextUtils.equals(this.status, "success");
    }

    public boolean isFail() {
        return TextUtils.equals(this.status, "fail");
    }

    public String getMessage() {
        return message;
    }

    public ErrorResponse[] getErrors() {
        return errors;
    }

    /**
     * Reads only the first entry of errors. A null array, an empty array or a null first element
     * each give an empty string, while a first entry without a code gives null.
     */
    public String getErrorCode() {
        if (errors == null) {
            return "";
        }

        try {
            if (errors.length <= 0) {
                return "";
            }
            return errors[0].getErrorCode();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Applies the same first-entry rules as getErrorCode, returning the error text.
     */
    public String getError() {
        if (errors == null) {
            return "";
        }

        try {
            if (errors.length <= 0) {
                return "";
            }
            return errors[0].getError();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Applies the same first-entry rules as getErrorCode, returning the description.
     */
    public String getErrorDescription() {
        if (errors == null) {
            return "";
        }

        try {
            if (errors.length <= 0) {
                return "";
            }
            return errors[0].getErrorDescription();
        } catch (NullPointerException e) {
            return "";
        }
    }
}
