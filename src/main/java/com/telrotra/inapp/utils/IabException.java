package com.telrotra.inapp.utils;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // No underlying cause; the message comes from the result.
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The exception message is taken from the result, so the result must not be null.
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (and status code) that was the cause of this exception. */
    public IabResult getResult() { return mResult; }
}
