/*
 * Checked exception for network calls that carries an integer category from ErrorType, set by the
 * two-argument constructors or setErrorType, alongside a message or a cause; listeners receive it
 * through onError.
 */
package com.zendavo.basemodule.network;

public class ApiException extends Exception {

    public int mErrorType = ErrorType.DEFAULT;

    public interface ErrorType {
        int DEFAULT = 0;
        int NETWORK = 1;
        int SERVER = 2;
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int errorType) {
        this(message);
        mErrorType = errorType;
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(Throwable cause, int errorType) {
        this(cause);

        mErrorType = errorType;
    }

    /**
     * This constructor leaves the category at its field default, DEFAULT, since only the
     * int-taking constructors or setErrorType change it.
     */
    public ApiException(String message, Throwable cause) {
        super(message, cause);

    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setErrorType(int errorType) {
        mErrorType = errorType;
    }
}
