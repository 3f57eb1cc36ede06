/*
 * Holds fixed constants describing this release build: the debug flag, application id, build type,
 * an empty flavor, version code and name, and two build labels.
 */
package com.zendavo.app;

public final class AppBuildConfig {
	/**
	 * Whether the build is a debug build.
	 */
	public static final boolean DEBUG = false;
	/**
	 * The application ID.
	 */
	public static final String APPLICATION_ID = "com.zendavo.app";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 2510;
	public static final String VERSION_NAME = "2.5.1.0";
	public static final String BUILD_LABEL = "RELEASE";
	public static final String BUILD_INFO = "(build:1222)";
}
