/*
 * Callback through which a video item hands share, download, open and stats-update actions to an
 * implementer. Each method carries only plain values or views, so the implementer does the actual
 * work.
 */
package evnonor.shortvideovfunnyapp.interfaces;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface OnVideoDownloadShareListener {
    void onShareButtonClicked(String message);

    /**
     * The three views are passed so the implementer can change them while handling the download.
     */
    void onDownloadButtonClicked(
            String videoUrl,
            String fileName,
            RelativeLayout rel_down,
            TextView txtDownload,
            ProgressBar progress,
            String videoPath
    );

    void onShareButtonClickedWA(String message, String link);

    void onOpenVideoButtonClicked(String videoPath);

    void updateViews(int videoId, int views);

    void updateDownloads(int videoId, int downloads);

}
