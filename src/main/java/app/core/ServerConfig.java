/*
 * Server base URL, kept in a mutable static field.
 */
package app.core;

public final class ServerConfig {
    public static String serverUrl = "http://api.server.example:9920";
}
