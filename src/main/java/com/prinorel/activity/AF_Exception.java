/*
 * Checked exception with only a message; AppDetailRetry throws it when the network is unavailable.
 */
package com.prinorel.activity;

public class AF_Exception extends Exception {
    public AF_Exception(String message) {
        super(message);
    }
}
