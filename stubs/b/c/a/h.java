/*
 * Stand-in for the networking library's response types (not served by the registries).
 */
package b.c.a;

public enum h {
    /** The body parsed as an org.json.JSONArray. */
    JSON_ARRAY,
    /** The body decoded as an android.graphics.Bitmap. */
    BITMAP
}
