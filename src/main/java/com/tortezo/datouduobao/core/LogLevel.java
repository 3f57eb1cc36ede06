/*
 * Log verbosity levels, and Logger compares ordinals, so later constants let more through.
 */
package com.tortezo.datouduobao.core;

public enum LogLevel {
	None,
	Error,
	Warning,
	Info,
	Debug,
	Verbose
}
