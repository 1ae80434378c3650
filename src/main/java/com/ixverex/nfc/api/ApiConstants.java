package com.ixverex.nfc.api;

/**
 * Base URL of the backend. Every host type uses the same server, given by the system property
 * "api.host" (default: a server on this machine).
 */
public class ApiConstants {

    public static String getHost(int hostType) {
        return System.getProperty("api.host", "http://localhost:8080/");
    }
}
