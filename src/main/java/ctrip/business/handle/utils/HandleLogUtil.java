/*
 * Logging hooks with empty bodies, so every message and exception passed in is dropped.
 */
package ctrip.business.handle.utils;

public class HandleLogUtil {
	public static void d(String msg) {
	}

	public static void e(String msg) {
	}

	public static void e(String msg, Exception e) {
	}
	
	public static void d(String msg, Exception e) {
	}
}
