package c.b.f;

import org.json.JSONObject;

/** Stand-in for the HTTP request library's JSON reply listener. */
public interface f_2 {
    void a(c.b.d.a error);

    void b(JSONObject response);
}
