// Stand-in for the app's Play in-app billing helper (public_items, modelled on Google's IAB v3 sample util; the Play
// billing service is not served here): the outcome of a billing operation (0 = success, see IabHelper's codes).
package kr.sysalin.eggconvo.public_items;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /**
     * Unlike the sample's, holds no response description.
     */
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
