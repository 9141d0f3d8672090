package com.privoza.networklibs.core.network;

/**
 * Why a call gave no data: an HTTP error status, an empty body or a failure of the connection.
 */
public class NetworkError {
    private final String message;

    public NetworkError(String message) {
        this.message = message;
    }

    public NetworkError(Throwable t) {
        // Some throwables carry no message; the class name, e.g. SocketTimeoutException, takes its
        // place.
        this(t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName());
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetworkError: " + message;
    }
}
