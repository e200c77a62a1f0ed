package com.obvorio;

/**
 * The permission's prefix is com.obvorio.beta, not this class's package.
 */
public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.obvorio.beta.permission.JPUSH_MESSAGE";
    }
}
