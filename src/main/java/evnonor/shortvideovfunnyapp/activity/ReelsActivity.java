/*
 * Supplies LatestReelsActivity with this screen's layout, list, position and fetch call. The list
 * and position are static fields of ReelHelper, so every instance of this screen shares them.
 */
package evnonor.shortvideovfunnyapp.activity;

import java.util.List;

import retrofit2.Call;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.helper.ReelHelper;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;

/**
 * The reel player for get_reel.php: LatestReelsActivity's player over its own list and position.
 */
public class ReelsActivity extends LatestReelsActivity {

    @Override
    protected int reelLayout() {
        return R.layout.activity_reels;
    }

    @Override
    protected List<Video> reelList() {
        return ReelHelper.videoList;
    }

    @Override
    protected int reelPosition() {
        return ReelHelper.getPosition();
    }

    /**
     * Writes go straight to the static field, while reelPosition reads back through
     * ReelHelper.getPosition().
     */
    @Override
    protected void setReelPosition(int position) {
        ReelHelper.position = position;
    }

    /**
     * Asks the API for page 1 of reels and sends along what DuplicateHelper.getWatchedVideo
     * returns for this context.
     */
    @Override
    protected Call<VideoResponse> reelCall() {
        return Common.getAPI().getReels(1, DuplicateHelper.getWatchedVideo(this));
    }
}
