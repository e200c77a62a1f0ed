/*
 * Two visual themes for the share panel: classic and sky blue.
 */
package com.obvorio.beta.modules.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC,// 经典版
	SKYBLUE;// 天蓝色
}
