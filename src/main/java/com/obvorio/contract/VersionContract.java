package com.obvorio.contract;

import com.obvorio.model.VersionResult;

public interface VersionContract
{
	// the presenter's side of the contract, which its presenter marks @Override
	void checkVersion(String appVersion, long versionCode, boolean showAnimation, boolean showTip);

	interface VersionCallback
	{
		/**
		 * Receives the loaded version result in one call.
		 */
		void onVersionLoaded(VersionResult versionResult);
	}
}
