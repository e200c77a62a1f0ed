package com.obvorio.common.order;

import android.Manifest;

/**
 * Permissions requested through PermissionHelper.
 */
public class Permissions {

    /** Saving the downloaded update. */
    public static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
