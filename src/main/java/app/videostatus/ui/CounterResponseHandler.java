/*
 * Neither outcome changes the screen: a logs the failure under the tag "error", and b logs the
 * JSON reply under "counter".
 */
package app.videostatus.ui;

import android.util.Log;

import com.evtefen.snakestatusdownloader.SnakeVideoClass;

import org.json.JSONObject;

/** Gets the reply of SnakeVideoClass's view-counter request and logs it. */
public class CounterResponseHandler implements c.b.f.f_2 {
    public final SnakeVideoClass activity;

    public CounterResponseHandler(SnakeVideoClass activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.d.a anError) {
        Log.d("error", anError.toString());
    }

    @Override
    public void b(JSONObject response) {
        Log.d("counter", response.toString());
    }
}
