package com.lordenor.qwapp;

/**
 * Permission names. The prefix is the APPLICATION_ID.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission used to receive JPush messages
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.solvotra.ha.permission.JPUSH_MESSAGE";
    }
}
