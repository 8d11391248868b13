/*
 * Plays the video id from EXTRA_VIDEO_ID in a PlayerView built in code and set as the whole
 * content view. If initialization reports a result that ErrorCodeMap maps to 1, 2 or 3, it opens
 * the video's short web link with AppUtils.openUrl and closes. Player errors are shown as toasts
 * by name.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import app.player.embed.ErrorCodeMap;
import app.player.embed.InitializationResult;
import app.player.embed.PlayerApi;
import app.player.embed.PlayerBaseActivity;
import app.player.embed.PlayerView;
import app.util.AppUtils;

import com.congonews.mic.R;

// The in-app player of a video id
public class VideoPlayerActivity extends PlayerBaseActivity implements PlayerApi.PlayerViewListener {
    public static final String EXTRA_VIDEO_ID = "video_id";

    public PlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new PlayerView(this);
        setContentView(playerView);
        // The activity is the listener, so onInitialized and onStateChanged below receive this
        // view's callbacks.
        playerView.initialize(getIntent().getStringExtra(EXTRA_VIDEO_ID), this);
    }

    @Override
    public void onInitialized(PlayerApi.PlayerHandle playerHandle, InitializationResult result) {
        // MAP is indexed by the result's ordinal; any value other than 1 to 3 leaves the player
        // open.
        switch (ErrorCodeMap.MAP[result.ordinal()]) {
            case 1:
            case 2:
            case 3:
                // No usable YouTube player service: the browser plays the video instead
                Toast.makeText(this, R.string.youtube_player_unavailable, Toast.LENGTH_LONG).show();
                AppUtils.openUrl(this, "https://youtu.be/" + playerView.videoId);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(PlayerApi.PlayerHandle playerHandle, PlayerApi playerApi, boolean isReady) {
        // Checked on every state change; a non-null error is shown by its enum constant name.
        if (playerView.error != null) {
            Toast.makeText(this, playerView.error.name(), Toast.LENGTH_LONG).show();
        }
    }
}
