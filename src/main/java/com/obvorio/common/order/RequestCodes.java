package com.obvorio.common.order;

import android.Manifest;

/**
 * What the screens request through PermissionHelper.
 */
public class RequestCodes {

    /** Taking a photo for a refund application. */
    public static final String CAMERA = Manifest.permission.CAMERA;
}
