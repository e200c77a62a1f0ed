/*
 * Describes an available version: whether the update is forced, its release notes and a version
 * URL; forceUpdate is false unless set.
 */
package com.obvorio.model;

import java.io.Serializable;

/**
 * VersionResult
 */

public class VersionResult implements Serializable {

	public boolean forceUpdate;
	public String releaseNote;
	public String versionUrl;

	@Override
	public String toString() {
		return "{" +
				"forceUpdate=" + forceUpdate +
				", releaseNote='" + releaseNote + '\'' +
				", versionUrl='" + versionUrl + '\'' +
				'}';
	}
}
