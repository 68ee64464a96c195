/*
 * Builds a title, a subtitle and a retry button into the given container and shows them at once
 * for the launch. show then switches between the failure and update messages, and hide removes the
 * overlay. The state field records which message is up, so other code can ask, for example,
 * whether the offline message is showing.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.aidd.mentor.R;

/**
 * The native view over the WebView: at launch it shows the app name until the page is ready;
 * later it tells of an offline or server failure (with a retry action) or of an update restart.
 */
public class OverlayView {
    public static final int DARK_TEXT_COLOR = Color.parseColor("#2B2118");

    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button actionButton;
    public final ActivitySupplier action;
    /** null while the launch view shows or the overlay is hidden. */
    public OverlayState state;

    public OverlayView(LinearLayout container, ActivitySupplier action) {
        this.container = container;
        this.action = action;
        // The views are created from the container's context and added in title, subtitle, button
        // order, which is also their order on screen.
        titleView = new TextView(container.getContext());
        titleView.setTextSize(22f);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(R.string.app_name);
        subtitleView = new TextView(container.getContext());
        subtitleView.setTextSize(15f);
        subtitleView.setGravity(Gravity.CENTER);
        actionButton = new Button(container.getContext());
        actionButton.setText(R.string.overlay_retry);
        // Hidden at launch; only the two failure states show it.
        actionButton.setVisibility(View.GONE);
        // The action reloads the page (MainActivity.refreshPage).
        actionButton.setOnClickListener(v -> this.action.get());
        container.addView(titleView);
        container.addView(subtitleView);
        container.addView(actionButton);
        // Visible from construction, so the launch view needs no call to show, and state stays
        // null meanwhile.
        container.setVisibility(View.VISIBLE);
    }

    public void show(OverlayState newState) {
        state = newState;
        // Any state other than OFFLINE and SERVER, which means UPDATING, takes the default branch
        // and hides the retry button.
        switch (newState) {
            case OFFLINE:
                subtitleView.setText(R.string.overlay_offline);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case SERVER:
                subtitleView.setText(R.string.overlay_server);
                actionButton.setVisibility(View.VISIBLE);
                break;
            default:
                subtitleView.setText(R.string.overlay_updating);
                actionButton.setVisibility(View.GONE);
                break;
        }
        container.setVisibility(View.VISIBLE);
        // Raised above its siblings so the message covers the WebView, whatever order the views
        // were added in.
        container.bringToFront();
    }

    public void hide() {
        // Clearing state marks that no message is showing; the views keep their last texts until
        // the next show.
        state = null;
        container.setVisibility(View.GONE);
    }
}
