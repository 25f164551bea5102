/*
 * Holds the app's custom permission name as a string constant.
 */
package com.cysavio.house;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cysavio.house.permission.JPUSH_MESSAGE";
    }
}
