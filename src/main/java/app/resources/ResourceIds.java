/*
 * Exposes a public array of two fixed integer values.
 */
package app.resources;

/**
 * 属性资源 ID 表
 */
public final class ResourceIds {
    public static final int[] IDS = {
            2130903296,
            2130903693,
    };
}
