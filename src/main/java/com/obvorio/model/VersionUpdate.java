/*
 * Response wrapper for a VersionResult; toString labels it versionDetail instead of newVersion.
 */
package com.obvorio.model;

public class VersionUpdate extends BaseResponseNew {

	public VersionResult newVersion;

	@Override
	public String toString() {
		return "VersionUpdate{" +
				"versionDetail=" + newVersion +
				"} " + super.toString();
	}
}
