/*
 * Holds the session cookie string that CookieInterceptor shares across the whole process.
 */
package net.garvevia;

public class CookieStore {
	public static volatile CookieStore instance;

	public static String cookie = "";

}
