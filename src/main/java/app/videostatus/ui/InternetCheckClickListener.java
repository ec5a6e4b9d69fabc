/*
 * Handles a click by checking connectivity. When offline it shows a short toast and leaves the
 * dialog open; when online it dismisses the static connection dialog shared through
 * SnakeHomeActivity.
 */
package app.videostatus.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evtefen.snakestatusdownloader.SnakeHomeActivity;

public final class InternetCheckClickListener implements View.OnClickListener {
    public final Activity activity;

    public InternetCheckClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SnakeHomeActivity.isInternetAvailable(this.activity) == false) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // Static field, so this dismisses whichever dialog was last stored there.
            SnakeHomeActivity.connectionDialog.dismiss();
        }
    }
}
