/*
 * Stand-in for the networking library that the app was built with (not served by the registries):
 * a GET request of a URL, with the response type to parse and the listener to hand it to.
 */
package b.c.a;

public class a_2<T> {

    public final String url;
    /** The response type: how the body is parsed. */
    public h f_3;
    /** Gets the parsed response or the failure, on the main thread. */
    public ResponseListener<T> y;

    public a_2(f<?> builder) {
        this.url = builder.url;
    }

    /**
     * Builder of a GET request.
     */
    public static class f<B> {
        public final String url;
        /** The priority; the queue runs every request as it comes. */
        public b.c.a.f a = b.c.a.f.MEDIUM;

        public f(String url) {
            this.url = url;
        }
    }
}
