package c.b.b;

/** Stand-in for the HTTP request library's request priority. */
public enum i {
    MEDIUM
}
