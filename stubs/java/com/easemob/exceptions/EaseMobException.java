/*
 * Stand-in for the Easemob IM SDK 2.x EaseMobException (the SDK is not served by Maven Central).
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
