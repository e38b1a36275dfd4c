/*
 * Shows a full-screen vertical feed of short videos, one per page, and plays the settled page with
 * ExoPlayer through a local caching proxy while a worker thread prefetches the next page. The list
 * comes from the shared holder in ReelHelper or, when that is empty, from a Retrofit call, with
 * null entries inserted as ad slots. A scroll listener turns the scroll offset into a page index,
 * releases the old player, builds a new one and stores the index back so the feed resumes there.
 * The activity is handed to the adapter as its OnVideoDownloadShareListener, whose callbacks open,
 * download, share and count videos. Downloads run in an AsyncTask that writes under the public
 * Downloads folder, then shares the file, shows an ad and asks the media scanner to index it.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.MyApp;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.VideoRecyclerViewAdapter;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.helper.ReelHelper;
import evnonor.shortvideovfunnyapp.interfaces.OnVideoDownloadShareListener;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;
import evnonor.shortvideovfunnyapp.utils.Method;
import evnonor.shortvideovfunnyapp.videocache.HttpProxyCacheServer;

/**
 * Registered as the Player.Listener of every player it builds, so onPlayerStateChanged drives the
 * spinner and cover for whichever page is current.
 */
public class LatestReelsActivity extends AppCompatActivity implements OnVideoDownloadShareListener, Player.Listener {

    PlayerView playerView;
    /**
     * Holds the one live player. Set_Player replaces it on each page change, Privious_Player
     * releases it before that, and the lifecycle callbacks pause or release it.
     */
    SimpleExoPlayer privious_player;
    private RetrofitApi mService;
    private AVLoadingIndicatorView p_bar;
    private VideoRecyclerViewAdapter mAdapter;
    private RecyclerView recycler_view;
    private Method method;
    private final static String TAG = "VideoActivityTest";
    /**
     * Activity-local copy of the shared reel list. It may hold null entries, which mark ad slots
     * rather than videos.
     */
    private List<Video> video_list = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Index of the page now playing. It starts at -1, so the first onScrolled call always differs
     * from it and starts playback.
     */
    int currentPage = -1;
    /**
     * Page the RecyclerView scrolls to when the adapter is attached, taken from the stored reel
     * position.
     */
    int video_position = 0;
    ImageView cover;
    /**
     * Local proxy from MyApp. Playback and prefetch both build their URLs through it, so bytes
     * read ahead by prepareNextVideo pass through the same proxy that playback uses.
     */
    HttpProxyCacheServer proxyServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(reelLayout());
        // Must be set before any page plays, since Set_Player and prepareNextVideo both build URLs
        // through it.
        proxyServer = MyApp.getProxy(this);
        initViews();
        initBundleData();
        // Assigned after initBundleData. That is fine because Set_Player, which touches adLayout,
        // only runs later from the scroll listener once the RecyclerView has laid out.
        adLayout = findViewById(R.id.adview_linear_layout);
        Admob.setBanner(LatestReelsActivity.this, adLayout);
        method = new Method(LatestReelsActivity.this);
    }

    /**
     * Overridable hook for the layout. Together with reelList, reelPosition, setReelPosition and
     * reelCall, it is where this class picks the latest-reels source.
     */
    protected int reelLayout() {
        return R.layout.activity_trending_reel;
    }

    /**
     * Returns the shared list itself, not a copy. The videos and ad-slot nulls added in
     * initBundleData therefore stay in ReelHelper for the next visit.
     */
    protected List<Video> reelList() {
        return ReelHelper.videoLatestList;
    }

    protected int reelPosition() {
        return ReelHelper.getPositionLatest();
    }

    protected void setReelPosition(int position) {
        ReelHelper.positionLatest = position;
    }

    /**
     * Requests latest reels and sends DuplicateHelper's watched-video record with the request.
     */
    protected Call<VideoResponse> reelCall() {
        return mService.getLatestReels(1, DuplicateHelper.getWatchedVideo(this));
    }

    /**
     * Runs on a worker thread and blocks until the next entry's whole stream has been read through
     * its proxy URL. Any exception is caught and logged, so prefetch never affects playback.
     * Examples are an index past the end while the last page plays, a null ad-slot entry, or a
     * network error.
     */
    private void prepareNextVideo(int currentPlayingVideoPosition, List<Video> videoList) {
        int nextVideoPosition = currentPlayingVideoPosition + 1;
        try {
            Video nextVideoModel = videoList.get(nextVideoPosition);
            InputStream in = new URL(proxyServer.getProxyUrl(nextVideoModel.getVideo())).openStream();
            // Read all data from this stream so the proxy caches it.
            int bytesRead;
            // Scratch buffer whose contents are thrown away; only the reading matters.
            byte[] data = new byte[1024];
            while ((bytesRead = in.read(data)) != -1) {
                // Do nothing with data
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("rsssssssss", "prepareNextVideo: " + e.toString());
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering swaps the player view for the thumbnail cover and shows the spinner, and READY
        // reverses that. Other states, such as idle or ended, leave the views as they are.
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.smoothToShow();
            playerView.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
        } else {
            if (playbackState == Player.STATE_READY) {
                p_bar.smoothToHide();
                playerView.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
                // The prefetch does blocking network I/O, so it gets its own thread. It passes
                // currentPage as it stands when the thread runs, which may already differ from the
                // page that became ready if the user kept scrolling.
                new Thread(() -> {
                    try {
                        prepareNextVideo(currentPage, video_list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    LinearLayout adLayout;

    /**
     * Builds a fresh player for the page at position and binds it to that row's views. The caller
     * must release the previous player first, as the scroll listener does through Privious_Player.
     * The row must already be laid out, because its views come from
     * layoutManager.findViewByPosition.
     */
    public void Set_Player(int position) {
        Video video_model = video_list.get(position);
        // A null entry is an ad slot. It hides the banner layout and builds no player, while any
        // real video shows the banner again.
        if (video_model == null) {
            adLayout.setVisibility(View.GONE);
            return;
        } else
            adLayout.setVisibility(View.VISIBLE);
        // Marks the video watched before playback starts, so it is part of the record reelCall
        // sends on later fetches.
        DuplicateHelper.setWatched(String.valueOf(video_model.getVideo_id()), this);
        final SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
        String videoUrl = video_model.getVideo();
        // Plays from the proxy URL, not the original, so data prefetched by prepareNextVideo goes
        // through the same proxy.
        MediaItem videoItem = MediaItem.fromUri(proxyServer.getProxyUrl(videoUrl));
        player.setMediaItem(videoItem);

        View itemView = layoutManager.findViewByPosition(position);
        playerView = itemView.findViewById(R.id.playerview);
        cover = itemView.findViewById(R.id.thumbnail);
        player.prepare();
        // Loops the current video until the user pages away.
        player.setRepeatMode(player.REPEAT_MODE_ALL);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        playerView.hideController();
        // Kept so the next page change, onPause, onStop and onDestroy can reach this player.
        privious_player = player;
        player.addListener(this);
        playerView.setKeepScreenOn(true);
        // The listener returns true for every event, so the PlayerView's own controller never gets
        // touches; all gestures go to the detector.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(LatestReelsActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    } else {
                        privious_player.setPlayWhenReady(false);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    }

                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        // Clips the video surface to the view's outline, which by default comes from its
        // background shape.
        playerView.setClipToOutline(true);
    }

    /**
     * Sets up the RecyclerView with a vertical LinearLayoutManager and fetches the Retrofit
     * service. mService must be set here because reelCall in initBundleData uses it right after.
     */
    private void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        mService = Common.getAPI();
        layoutManager = new LinearLayoutManager(LatestReelsActivity.this);
        recycler_view.setLayoutManager(layoutManager);
        p_bar = findViewById(R.id.p_bar);
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());

    }

    private void initBundleData() {
        // Installs an empty VM policy, so no VM-level StrictMode checks stay active from this
        // point on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // A list already loaded on an earlier visit is reused with its stored page. Returning to
        // the screen then resumes at the same video without a request, and with no connection and
        // no cached list the method only warns and the feed stays empty.
        if (reelList().size() > 0) {
            video_list.clear();
            video_list.addAll(reelList());
            video_position = reelPosition();
            initActions();
        } else {
            if (Helper.checkConnection(LatestReelsActivity.this))
                reelCall().enqueue(new Callback<VideoResponse>() {
                    @Override
                    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                        // A null body or an error flag ends the callback with no feed and no
                        // message.
                        if (response.body() != null)
                            if (!response.body().isError()) {
                                // Worked example, if SCROLL_AD were 3 and six videos came back:
                                // i=3 adds null before v3, giving v0 v1 v2 null v3 v4 v5. No slot
                                // goes before the first item or after the last.
                                for (int i = 0; i < response.body().getRes().size(); i++) {
                                    // Ad slot after every SCROLL_AD videos
                                    if (i > 0 && i % Constants.SCROLL_AD == 0)
                                        reelList().add(null);
                                    Video video = response.body().getRes().get(i);
                                    reelList().add(video);
                                }
                                video_list.clear();
                                video_list.addAll(reelList());
                                video_position = reelPosition();
                                // An empty result after a successful call opens the all-watched
                                // dialog. Clearing the history calls initBundleData again, which
                                // makes a new request because the shared list is still empty;
                                // declining closes the screen.
                                if (reelList().size() == 0) {
                                    new AlertDialog.Builder(LatestReelsActivity.this).setTitle("All Watched")
                                            .setIcon(R.drawable.round_slow_motion_video_24)
                                            .setMessage("All video watched.. Do you want to clear History")
                                            .setPositiveButton("Yes.! Clear", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DuplicateHelper.clearAll(LatestReelsActivity.this);
                                                    initBundleData();
                                                }
                                            })
                                            .setNegativeButton("No", (dialog, which) -> {
                                                finish();
                                            }).show();
                                } else
                                    initActions();
                            }
                    }

                    @Override
                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                        // A failed call only shows a toast. The shared list stays empty, so the
                        // next visit tries again.
                        Toast.makeText(LatestReelsActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
                    }
                });
            else
                Toasty.warning(this, "No Internet Connection", Toast.LENGTH_LONG, true).show();
        }
    }

    /**
     * Attaches the adapter at the stored page and installs the scroll listener that drives
     * playback. It needs video_list filled first. It must run once per RecyclerView, because
     * attachToRecyclerView throws if a fling listener is already set.
     */
    private void initActions() {

        showNoInternetAvailableToast();
        // PagerSnapHelper settles each fling on exactly one page, which keeps the offset-by-height
        // page index below meaningful.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler_view);


        mAdapter = new VideoRecyclerViewAdapter(video_list, this);
        // Called before setAdapter so the pending position is applied on the first layout and the
        // feed opens on the stored page.
        recycler_view.scrollToPosition(video_position);
        recycler_view.setAdapter(mAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides the spinner; the new player's buffering state shows it again.
                p_bar.setVisibility(View.GONE);
                try {
                    // Integer division maps the offset to a page, assuming each page is as tall as
                    // the RecyclerView. Example: height 1920 and offset 3840 give page 2, while a
                    // mid-swipe offset of 2900 still gives 1. RecyclerView also calls onScrolled
                    // with zero deltas after a layout, which is how the first page starts without
                    // any swipe.
                    int newPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                    if (newPosition != currentPage) {
                        currentPage = newPosition;
                        // The old player is released before the new one is built, so at most one
                        // player is alive at a time.
                        Privious_Player();
                        Set_Player(currentPage);
                    }
                    // Stored on every scroll event, even when the page did not change, so the
                    // shared position always matches the last computed page.
                    setReelPosition(currentPage);
                } catch (ArithmeticException arithmeticException) {
                    Log.d(TAG, "onScrolled: " + arithmeticException.getMessage());
                }
            }
        });
    }

    /**
     * The listener is removed before release so callbacks from the old player can no longer toggle
     * the spinner and cover that now belong to the new page.
     */
    public void Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player and its position. Nothing in onResume restarts it, so playback
        // stays paused until a tap or a page change.
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            // Final release of the current player; earlier players were already released on each
            // page change.
            privious_player.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpenVideoButtonClicked(String videoName) {
        // The path rebuilds the name DownloaderUrl writes: evnonor-<name>-vid plus .mp4 under
        // Downloads/evnonor. getUriForFile throws IllegalArgumentException unless a FileProvider
        // with this authority has paths covering the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + videoName + "-vid.mp4"));
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The read grant lets the receiving app open the content URI without needing storage
        // permission itself.
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        videoIntent.setDataAndType(uri, "video/*");
        try {
            startActivity(videoIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDownloadButtonClicked(String videoUrl, String videoTittle, RelativeLayout loader_layout, TextView loader_text, ProgressBar loader_progress, String type) {
        // Android 13 and up ask for the media permissions, older versions for the legacy storage
        // pair. Both paths start the same DownloaderUrl, whose type decides what happens after the
        // download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The report's grant results are not read here; the task starts as
                            // soon as Dexter completes the check.
                            new DownloaderUrl(type, "evnonor-" + videoTittle + "-vid", loader_progress, loader_layout, loader_text, LatestReelsActivity.this).execute(videoUrl);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // Goes straight to the system prompt without showing any rationale
                            // first.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            new DownloaderUrl(type, "evnonor-" + videoTittle + "-vid", loader_progress, loader_layout, loader_text, LatestReelsActivity.this).execute(videoUrl);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    @Override
    public void onShareButtonClicked(String videoName) {
        // Shares the downloaded file through a generic ACTION_SEND chooser, with a fixed text line
        // beside the video.
        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + videoName + "-vid.mp4");
        String videoUrl = "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp";
        Intent videoShareIntent = new Intent();
        // setFlags replaces any earlier flags, leaving only the read grant for the stream URI.
        videoShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        videoShareIntent.setAction(Intent.ACTION_SEND);
        videoShareIntent.setType("video/*");
        videoShareIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
        videoShareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        try {
            startActivity(videoShareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareButtonClickedWA(String videoName, String app) {
        // Same share as onShareButtonClicked, but limited to one app: "insta" picks one fixed
        // package and any other value picks the other. If that app is missing, startActivity
        // throws ActivityNotFoundException, which is caught below.
        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + videoName + "-vid.mp4");
        String videoUrl = "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp";
        Intent videoShareIntent = new Intent();
        videoShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        videoShareIntent.setAction(Intent.ACTION_SEND);
        videoShareIntent.setType("video/*");
        if (app.equals("insta"))
            videoShareIntent.setPackage("com.instagram.android");
        else
            videoShareIntent.setPackage("com.whatsapp");
        videoShareIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
        videoShareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        try {
            startActivity(videoShareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void updateViews(int videoId, int videoViews) {
        // Counter update that does not wait for a result. The response's error flag is read but
        // not acted on, and only a failed call reaches the user, as a toast.
        mService.updateViews(videoId, videoViews).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.body() != null) {
                    response.body().isError();
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Toast.makeText(LatestReelsActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateDownloads(int videoId, int videoDownloads) {
        // Same pattern as updateViews, for the download counter.
        mService.updateDownloads(videoId, videoDownloads).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.body() != null) {
                    response.body().isError();
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Toast.makeText(LatestReelsActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks connectivity each time the screen comes back to the foreground.
        showNoInternetAvailableToast();

    }

    private void showNoInternetAvailableToast() {
        if (!Helper.checkConnection(LatestReelsActivity.this)) {
            Toasty.warning(LatestReelsActivity.this, "No Internet Available", Toast.LENGTH_SHORT, true).show();
        }
    }

    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Downloads one URL to Downloads/evnonor/<name>.mp4 off the main thread and reports percent
     * progress to the row's loader views. It then shares, announces and indexes the file.
     * doInBackground returns null on success and an error text on failure, and onPostExecute picks
     * its outcome from that. As an inner class it reaches the activity directly to show the ad.
     */
    class DownloaderUrl extends AsyncTask<String, String, String> {

        /**
         * Action after the download. It is matched by substring, so "share", "wa" or "insta"
         * anywhere in it selects a share target.
         */
        String type;
        ProgressBar pb;
        RelativeLayout pLayer;
        TextView pt;
        String name;

        Activity ac;

        public DownloaderUrl() {
        }

        public DownloaderUrl(String type, String name, ProgressBar pb, RelativeLayout pLayer, TextView pt, Activity ac) {
            this.type = type;
            // Separators become underscores so a title cannot reach into subfolders:
            // "evnonor-a/b-vid" becomes "evnonor-a_b-vid".
            this.name = name.replace(File.separatorChar, '_').replace('/', '_');
            this.pb = pb;
            this.pLayer = pLayer;
            this.pt = pt;
            this.ac = ac;
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            try {
                URL url = new URL(urls[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // This is -1 when the server sends no length, and then no progress is published.
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(conexion.getInputStream(), 8192);
                OutputStream output;
                String a = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/evnonor/";

                File f = new File(a);
                // mkdir creates only the last folder, so the public Downloads directory must
                // already exist.
                if (!f.exists())
                    f.mkdir();

                File file = new File(a + name + ".mp4");
                // An existing file is kept and not downloaded again; only the opened input stream
                // is closed.
                if (!file.exists()) {
                    output = new FileOutputStream(a + name + ".mp4");
                    if (!file.exists()) {
                        output = new FileOutputStream(a + name + ".mp4");
                    } else {
                        Log.d("Error", "doInBackground: Error");
                    }
                    byte[] data = new byte[1024];
                    long total = 0;
                    try {
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // Skipped for an unknown or zero length, which would divide by zero.
                            // total is a long, so total * 100 cannot overflow: 1,250,000 of
                            // 2,500,000 bytes gives "50".
                            if (lenghtOfFile > 0)
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        // A failed copy deletes the partial file so the exists check does not take
                        // it for a finished download next time. The rethrow reaches the outer
                        // catch, which returns the error text.
                        file.delete();
                        throw e;
                    } finally {
                        output.close();
                        input.close();
                    }
                } else {
                    input.close();
                    Handler mainHandler = new Handler(ac.getMainLooper());
                    // For an existing file the scan request is posted to the main thread unless a
                    // share is pending. onPostExecute still runs afterwards with null, so it
                    // shares and scans as usual.
                    Runnable myRunnable = () -> {
                        if (!type.contains("share"))
                            refresh();
                    };
                    mainHandler.post(myRunnable);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread with the percent string from publishProgress; the bar and
            // label show the same number.
            pb.setProgress(Integer.parseInt(progress[0]));
            String a = progress[0] + "%";
            pt.setText(a);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the row's loader before any background work starts.
            pLayer.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The loader is reset first so it is cleared on both success and failure.
            pLayer.setVisibility(View.GONE);
            pb.setProgress(0);
            pt.setText("0%");
            if (file_url != null) {
                Toast.makeText(ac, "Download failed...", Toast.LENGTH_LONG).show();
                return;
            }

            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Order matters: a type containing both "share" and "wa" takes the generic share
            // branch.
            if (type.contains("share"))
                shareVia("video/mp4", sdCard + "/evnonor/" + name + ".mp4", "share");
            else if (type.contains("wa"))
                shareVia("video/mp4", sdCard + "/evnonor/" + name + ".mp4", "wa");
            else if (type.contains("insta"))
                shareVia("video/mp4", sdCard + "/evnonor/" + name + ".mp4", "insta");

            Handler mainHandler = new Handler(ac.getMainLooper());
            Runnable myRunnable = () -> {
                Toast.makeText(ac, "Downloaded...", Toast.LENGTH_LONG).show();
            };
            mainHandler.post(myRunnable);

            // An exact match, unlike the substring checks above, so a type such as "share_wa"
            // still shows the interstitial.
            if (!Objects.equals(type, "wa")) {
                try {
                    LatestReelsActivity.this.runOnUiThread(() -> Admob.showIntWithLoader(LatestReelsActivity.this, new CallBack() {
                        @Override
                        public void next() {

                        }
                    }));
                } catch (Exception ignored) {
                }
            }
            refresh();
            super.onPostExecute(file_url);
        }

        /**
         * For the two app targets, getPackageInfo first checks the app is installed, and a
         * NameNotFoundException becomes a toast instead of a failed share. On Android 11 and up
         * the intent also carries the read grant for the content URI. Any other target gets a
         * plain chooser with no package set.
         */
        public void shareVia(String Type, String FilePath, String Target) {
            if (Target.contains("wa")) {
                PackageManager packageManager = ac.getPackageManager();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                try {
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    shareIntent.setType(Type);
                    File media = new File(FilePath);

                    Uri uri = FileProvider.getUriForFile(ac, ac.getPackageName() + ".provider", media);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + ac.getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType(Type);
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ac.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                    } else {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(Type);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + ac.getPackageName());
                        shareIntent.setPackage("com.whatsapp");
                        ac.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(ac, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (Target.contains("insta")) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                File media = new File(FilePath);
                Uri uri = FileProvider.getUriForFile(ac, ac.getPackageName() + ".provider", media);
                PackageManager packageManager = ac.getPackageManager();
                try {
                    packageManager.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + ac.getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType(Type);
                        shareIntent.setPackage("com.instagram.android");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ac.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                    } else {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(Type);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + ac.getPackageName());
                        shareIntent.setPackage("com.instagram.android");
                        ac.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(ac, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(Type);
                File media = new File(FilePath);

                Uri uri = FileProvider.getUriForFile(ac, ac.getPackageName() + ".provider", media);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + ac.getPackageName());
                ac.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }

        /**
         * Broadcasts a media-scan request for the file so gallery apps list it. The path is built
         * from name exactly as doInBackground built it.
         */
        public void refresh() {
            String a = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/evnonor/";
            File f = new File(a + name + ".mp4");
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(f));
            ac.sendBroadcast(intent);
        }

    }
}
