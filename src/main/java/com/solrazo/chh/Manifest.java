/*
 * Holds custom permission names as string constants, nested so callers write
 * Manifest.permission.NAME.
 */
package com.solrazo.chh;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.solrazo.chh.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.solrazo.chh.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.solrazo.chh.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.solrazo.chh.permission.RECEIVE_MSG";
    }
}
