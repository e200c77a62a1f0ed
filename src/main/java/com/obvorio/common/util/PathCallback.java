package com.obvorio.common.util;

/**
 * Told the id of the product a row was tapped for.
 */
public interface PathCallback {
    void onPathReady(String productId);
}
