/*
 * Stand-in for Google Play services' status codes, which need Google Play services on a device:
 * the codes a scan finishes with, and their names.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int ERROR = 13;

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case ERROR:
                return "ERROR";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
