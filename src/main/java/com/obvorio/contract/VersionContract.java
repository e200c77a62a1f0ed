package com.obvorio.contract;

import com.obvorio.model.VersionResult;

public interface VersionContract
{
	interface VersionCallback
	{
		/**
		 * Receives the loaded version result in one call.
		 */
		void onVersionLoaded(VersionResult versionResult);
	}
}
