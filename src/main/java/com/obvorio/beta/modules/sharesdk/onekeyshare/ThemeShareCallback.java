/*
 * Single callback that receives share data for several platforms, as a map from each Platform to
 * its own string-keyed parameter map.
 */
package com.obvorio.beta.modules.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
