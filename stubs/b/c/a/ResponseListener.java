/*
 * Stand-in for the networking library's listener (not served by the registries).
 */
package b.c.a;

public interface ResponseListener<T> {
    void onResponse(T response);

    void onError(Exception error);
}
