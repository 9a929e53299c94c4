/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.norlanex.nestleapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norlanex.smart.delivery.permission.C2D_MESSAGE";
    }
}
