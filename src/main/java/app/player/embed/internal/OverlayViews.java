package app.player.embed.internal;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// The player's views: the video surface, with a loading text and progress bar hidden once the video shows
public final class OverlayViews extends FrameLayout {

    public final TextView surface;

    public final TextView loadingText;

    public final ProgressBar progressBar;

    public OverlayViews(Context context) {
        super(context);
        surface = new TextView(context);
        loadingText = new TextView(context);
        progressBar = new ProgressBar(context);
        // The add order sets the drawing order: the surface at the bottom, then the loading text,
        // then the progress bar on top.
        addView(surface);
        addView(loadingText);
        addView(progressBar);
    }
}
