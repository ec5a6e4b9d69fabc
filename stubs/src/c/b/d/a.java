package c.b.d;

/** Stand-in for the HTTP request library's error: its message says what failed. */
public class a extends Exception {
    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
