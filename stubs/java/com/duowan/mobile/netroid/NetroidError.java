package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's NetroidError: a failed request (I/O error, HTTP status other than 2xx,
 * or a body that does not parse).
 */
public class NetroidError extends Exception {

    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause);
    }
}
