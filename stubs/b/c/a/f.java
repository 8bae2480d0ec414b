/*
 * Stand-in for the networking library's request priority (not served by the registries).
 */
package b.c.a;

public enum f {
    MEDIUM
}
