/*
 * Plays a vertically paged feed of trending short videos and lets the user download and share
 * them. The feed comes from ReelHelper.videoTrendingList when that shared list already has
 * entries; otherwise it comes from a Retrofit call, whose results are appended to that list with
 * null placeholders. initActions binds the list to a RecyclerView with a PagerSnapHelper, and each
 * scroll onto a new page releases the previous ExoPlayer and builds a new one in Set_Player,
 * streaming through the HttpProxyCacheServer. Once playback is ready, a background thread reads
 * the next item through the same proxy. Download and share callbacks from the adapter pass a
 * Dexter permission request into the DownloaderUrl AsyncTask, which writes the file under the
 * public Downloads folder and then hands it to a share intent.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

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

import org.jetbrains.annotations.NotNull;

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

@SuppressLint("UnsafeOptInUsageError")
public class TrendingReelActivity extends AppCompatActivity implements OnVideoDownloadShareListener, Player.Listener {

    /**
     * Working copy of the feed, filled by initBundleData from ReelHelper.videoTrendingList; null
     * entries are placeholders that Set_Player treats as non-video pages.
     */
    private final List<Video> video_list = new ArrayList<>();
    private RecyclerView recycler_view;
    private VideoRecyclerViewAdapter mAdapter;
    private RetrofitApi mService;
    private static final String TAG = "VideoActivityTest";
    ImageView cover;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    HttpProxyCacheServer proxyServer;
    LinearLayout adLayout;

    /**
     * Index of the page whose player is live; starts at -1 so the first onScrolled call, which
     * computes page 0 or the restored position, always differs and creates a player.
     */
    int currentPage = -1;
    private AVLoadingIndicatorView p_bar;

    LinearLayoutManager layoutManager;

    /**
     * The single live player; Privious_Player releases it before Set_Player replaces it, so at
     * most one instance plays at a time.
     */
    SimpleExoPlayer privious_player;

    /**
     * playerView and cover point at views inside the currently visible item and are reassigned on
     * every Set_Player call; onPlayerStateChanged toggles them.
     */
    PlayerView playerView;
    private Method method;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The window flags and the content view must be set in this order, because
        // requestWindowFeature has to run before setContentView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trending_reel);

        // proxyServer and the views from initViews must exist before initBundleData, because that
        // path can reach initActions, whose scroll listener calls Set_Player, which uses the proxy
        // and layoutManager.
        proxyServer=MyApp.getProxy(this);
        initViews();
        initBundleData();
        // adLayout is only read by Set_Player, which runs from RecyclerView scroll callbacks
        // rather than directly inside initBundleData, so assigning it after that call still
        // precedes its use.
        adLayout=findViewById(R.id.adview_linear_layout);
        Admob.setBanner(this,adLayout);
        method = new Method(this);

    }

    /**
     * Reads the item after currentPage in full through the proxy URL and discards the bytes, so
     * the proxy has fetched them before the user swipes. Blocking network I/O, so it must stay off
     * the main thread (see onPlayerStateChanged). On the last page, get throws
     * IndexOutOfBoundsException; a null placeholder makes getVideo throw NullPointerException.
     * Both are caught and logged, so no prefetch happens.
     */
    private void prepareNextVideo(int currentPage, List<Video> videoList) {

        // Calculate the position of the next video
        int nextVideoIndex = currentPage + 1;

        try {
            Video next_video = videoList.get(nextVideoIndex);
            String url = proxyServer.getProxyUrl(next_video.getVideo());
            InputStream in = new URL(url).openStream();
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
                // byte will be auto cached
            }
            // The stream is closed only when the read loop finishes; if read throws, control goes
            // to the catch and close is skipped.
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("rsssssssss", "prepareNextVideo: "+e.toString());
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // While buffering, the spinner and the item's thumbnail are shown and the player surface
        // is hidden; READY reverses this.
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.smoothToShow();
            playerView.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.smoothToHide();
            playerView.setVisibility(View.VISIBLE);
            cover.setVisibility(View.GONE);
            // Prefetch runs on a new thread because prepareNextVideo blocks on the network and
            // Android throws NetworkOnMainThreadException for network access on the main thread; a
            // new thread is started for every READY transition.
            new Thread(() -> {

                try {
                    prepareNextVideo(currentPage,video_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Builds and starts a player for the item at position. A null entry only hides the banner and
     * creates no player. A real video is passed to DuplicateHelper.setWatched by id and streamed
     * via the proxy URL, and its player is bound to the PlayerView found in the item view at that
     * position. findViewByPosition returns null when that item is not laid out, which would make
     * the next line throw.
     */
    public void Set_Player(final int position) {
        Video video = video_list.get(position);
        if (video == null){
            adLayout.setVisibility(View.GONE);
        }
        else {
            adLayout.setVisibility(View.VISIBLE);
            DuplicateHelper.setWatched(String.valueOf(video.getVideo_id()),this);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
            String proxyUrl = proxyServer.getProxyUrl(video.getVideo());

            player.setMediaItem(MediaItem.fromUri(proxyUrl));
            View at_position = layoutManager.findViewByPosition(position);
            playerView = at_position.findViewById(R.id.playerview);
            cover = at_position.findViewById(R.id.thumbnail);
            player.prepare();
            // REPEAT_MODE_ALL loops the single item, so the reel replays until the user scrolls
            // away.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            playerView.hideController();
            // Stored before addListener so that Privious_Player can later detach this listener and
            // release this exact instance.
            privious_player = player;
            player.addListener(this);

            playerView.setKeepScreenOn(true);
            // The touch listener always returns true, so it consumes every event and the
            // PlayerView controller never appears; GestureDetector turns the raw events into taps.
            playerView.setOnTouchListener(new View.OnTouchListener() {

                private final GestureDetector gestureDetector = new GestureDetector(TrendingReelActivity.this, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        super.onFling(e1, e2, velocityX, velocityY);
                        Math.abs(e1.getX() - e2.getX());

                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        super.onSingleTapUp(event);
                        // Single tap toggles playback: the state is read from the local player and
                        // written to privious_player, which is the same object as long as this
                        // page is current.
                        if (!player.getPlayWhenReady()) {
                            privious_player.setPlayWhenReady(true);
                        } else {
                            privious_player.setPlayWhenReady(false);
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent event) {
                        super.onLongPress(event);

                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent event) {
                        // Double tap only resumes; it never pauses, unlike a single tap.
                        if (!player.getPlayWhenReady()) {
                            privious_player.setPlayWhenReady(true);
                        }
                        return super.onDoubleTap(event);
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;


                }
            });
            // Clips drawing to the view's outline, so a rounded background shape on the PlayerView
            // also rounds the video.
            playerView.setClipToOutline(true);


        }
    }

    private void initViews() {

        recycler_view = findViewById(R.id.recycler_view);

        // setHasFixedSize tells RecyclerView that adapter content changes do not alter its own
        // size, which lets it skip a full relayout.
        recycler_view.setHasFixedSize(true);
        // mService is created here so that initBundleData, which runs next in onCreate, can
        // enqueue the trending request.
        mService = Common.getAPI();
        layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        p_bar = findViewById(R.id.p_bar);
        findViewById(R.id.imgBack).setOnClickListener(view->{
            onBackPressed();
        });


    }

    /**
     * Chooses the data source. A non-empty shared ReelHelper list is copied and reused together
     * with its saved position. Otherwise, page 1 of the trending reels is requested, with
     * DuplicateHelper's watched list sent along. A response body that is null or marked as an
     * error does nothing beyond stopping here.
     */
    private void initBundleData() {

        Log.d("IDDDDDDDDDSSS", "initBundleData: "+DuplicateHelper.getWatchedVideo(TrendingReelActivity.this));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (ReelHelper.videoTrendingList.size() > 0) {
            video_list.clear();
            video_list.addAll(ReelHelper.videoTrendingList);
            // Restores the page the user last reached, which onScrolled keeps in
            // ReelHelper.positionTrending.
            video_position = ReelHelper.getPositionTrending();
            initActions();
        } else {
            if (Helper.checkConnection(TrendingReelActivity.this)) {

                mService.getTrendingReels(1,DuplicateHelper.getWatchedVideo(TrendingReelActivity.this)).enqueue(new Callback<VideoResponse>() {
                    @Override
                    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                        if (response.body() != null) {
                            if (!response.body().isError()) {
                                // Copies the response into the shared list, inserting a null
                                // before every item whose index is a positive multiple of
                                // Constants.SCROLL_AD. With a spacing of 3 and 7 items, indices 3
                                // and 6 each get a null before them, giving 9 entries: v0 v1 v2
                                // null v3 v4 v5 null v6. Index 0 is excluded so the list never
                                // starts with a placeholder.
                                for (int i = 0; i < response.body().getRes().size(); i++) {
                                    if (i > 0) {
                                        if (i % Constants.SCROLL_AD == 0) {
                                            ReelHelper.videoTrendingList.add(null);
                                        }
                                    }
                                    Video video = response.body().getRes().get(i);
                                    ReelHelper.videoTrendingList.add(video);
                                }

                                video_list.clear();
                                video_list.addAll(ReelHelper.videoTrendingList);
                                video_position = ReelHelper.getPositionTrending();
                                // This branch is only reached when the shared list was empty, so a
                                // size of 0 here means the server returned no items.
                                if (ReelHelper.videoTrendingList.size() == 0) {
                                    new AlertDialog.Builder(TrendingReelActivity.this)
                                            .setTitle("All Watched")
                                            .setIcon(R.drawable.round_slow_motion_video_24)
                                            .setMessage("All video watched.. Do you want to clear History")

                                            .setPositiveButton("Yes.! Clear", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // After clearing the watched history, calling
                                                    // initBundleData again refetches, since the shared
                                                    // list is still empty.
                                                    DuplicateHelper.clearAll(TrendingReelActivity.this);
                                                    initBundleData();

                                                }
                                            })

                                            .setNegativeButton("No", (dialog, which)->{finish();})
                                            .show();
                                } else {
                                    initActions();
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                        // Network or parsing failure only shows a toast; the list stays empty and
                        // no retry is scheduled.
                        Toast.makeText(TrendingReelActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                showWarningToast("No Internet Connection");
            }

        }

    }

    private void showWarningToast(String msg) {
        Toasty.warning(TrendingReelActivity.this, msg, Toast.LENGTH_LONG, true).show();
    }

    /**
     * Page to open on first layout, copied from ReelHelper by initBundleData before initActions
     * runs.
     */
    int video_position = 0;

    /**
     * Wires up paging and playback. Only the missing-connection case shows a warning, and setup
     * continues either way.
     */
    private void initActions() {
        if (!Helper.checkConnection(TrendingReelActivity.this)) {
            showNoInternetAvailableToast();
        }
        // PagerSnapHelper settles each fling on exactly one item, which keeps the scroll offset a
        // whole multiple of the item height when the list is idle; onScrolled relies on this.
        PagerSnapHelper snapHelper = new PagerSnapHelper();

        snapHelper.attachToRecyclerView(recycler_view);
        mAdapter = new VideoRecyclerViewAdapter(video_list, TrendingReelActivity.this);

        // Called before setAdapter, so the position is held as pending and applied at the first
        // layout with the new adapter.
        recycler_view.scrollToPosition(video_position);
        recycler_view.setAdapter(mAdapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {


                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides the spinner; it reappears only when the new player reports
                // buffering.
                p_bar.setVisibility(View.GONE);
                try {
                    // Derives the page by integer division of the total scroll offset by the
                    // RecyclerView height, assuming each item fills the view. With height 1920 and
                    // offset 4000, the page is 2. Division truncates, so mid-scroll the page
                    // changes only once the offset passes a full item height. A height of 0 before
                    // layout throws ArithmeticException, which is caught below.
                    int currentVisiblePosition = (recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight());
                    if (currentVisiblePosition != currentPage) {
                        currentPage = currentVisiblePosition;
                        // The old player is released before the new one is built, so two videos
                        // never play sound at once.
                        Privious_Player();

                        Set_Player(currentPage);
                    }
                    // Saved on every scroll, even without a page change, so reopening the screen
                    // with the cached list resumes here.
                    ReelHelper.positionTrending = currentPage;
                } catch (ArithmeticException ae) {
                    Log.d(TAG, "onScrolled: " + ae.getMessage());
                }
            }
        });
    }

    /**
     * Detaches this activity as listener before releasing, so the old player's callbacks can no
     * longer toggle the views of the new page.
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
        // onPause and onStop pause without releasing, so playback can resume from the same
        // position; only onDestroy and page changes release.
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
            privious_player.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpenVideoButtonClicked(String video_path) {

        // Builds the same path DownloaderUrl writes, Downloads/evnonor/evnonor-<id>-vid.mp4, and
        // exposes it through the FileProvider authority package name plus ".provider".
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".provider",
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + video_path + "-vid.mp4"));
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // The read grant lets the receiving viewer open the content URI without storage permission
        // of its own.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(uri, "video/*");
        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(TrendingReelActivity.this, "No App found", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onDownloadButtonClicked(String uri, String name, RelativeLayout progress_layout, TextView progress_text, ProgressBar progress_bar, String type) {


        // API 33 and above use the granular media read permissions; older versions ask for legacy
        // storage read and write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(new MultiplePermissionsListener() {

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            String title = "evnonor-" + name + "-vid";
                            new DownloaderUrl(type, title, progress_bar, progress_layout, progress_text, TrendingReelActivity.this).execute(uri);

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing the request shows the system dialog again instead of a
                            // custom rationale.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {

            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            String title = "evnonor-" + name + "-vid";
                            new DownloaderUrl(type, title, progress_bar, progress_layout, progress_text, TrendingReelActivity.this).execute(uri);

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }

    }

    @Override
    public void onShareButtonClicked(final String video_path) {

        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        // Points at the file saved by DownloaderUrl; if it was never downloaded, the chooser still
        // opens but the receiving app gets a URI to a file that does not exist.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + video_path + "-vid.mp4");
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp");
        intent.putExtra(Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".provider", file));

        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {

            Toast.makeText(TrendingReelActivity.this, "No App found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onShareButtonClickedWA(final String video_path, String app) {

        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + video_path + "-vid.mp4");
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        // Only the exact value "insta" selects the first package; any other value falls back to
        // the second, and if that package is not installed startActivity throws
        // ActivityNotFoundException, caught below.
        if (app.equals("insta")) {

            intent.setPackage("com.instagram.android");
        } else {
            intent.setPackage("com.whatsapp");
        }

        intent.putExtra(Intent.EXTRA_TEXT, "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp");
        intent.putExtra(Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".provider", file));

        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {

            Toast.makeText(TrendingReelActivity.this, "No App found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void updateViews(final int video_id, int views) {

        // Fire-and-forget counter update: the response body is read but its error flag has no
        // effect.
        mService.updateViews(video_id, views).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {

                if (response.body() != null) {
                    response.body().isError();
                }

            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Toast.makeText(TrendingReelActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Downloads one URL to Downloads/evnonor/<name>.mp4 and then routes the result by type. It is
     * an inner class so it can call the activity's runOnUiThread. doInBackground returns null on
     * success, including when the file already exists, and an error string on IOException.
     * onPostExecute uses that value to choose between the failure toast and the share step.
     */
    class DownloaderUrl extends AsyncTask<String, String, String> {


        String type, name;
        ProgressBar pb;
        RelativeLayout pLayer;
        TextView pt;
        Activity activity;


        /**
         * Leaves every field null; onPreExecute would throw with this constructor, so only the
         * full constructor is usable with execute.
         */
        public DownloaderUrl() {

        }

        /**
         * type selects the share route in onPostExecute, and name is the file name without
         * extension. The views are owned by the adapter item and are updated from the UI-thread
         * callbacks.
         */
        public DownloaderUrl(String ty, String n, ProgressBar progress_bar, RelativeLayout progress_layout, TextView progress_text, Activity activity) {

            type = ty;
            name = n;
            pb = progress_bar;
            pLayer = progress_layout;
            pt = progress_text;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... f_url) {

            try {

                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getContentLength returns -1 when the server sends no length, in which case
                // progress is never published.
                int lengthOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);

                // Output stream to write file
                File VideoStatusApp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                String path = VideoStatusApp.toString() + "/evnonor/";
                File makeVideoStatusApp = new File(path);
                // mkdir creates only the final directory and relies on the public Downloads folder
                // already existing.
                if (!makeVideoStatusApp.exists()) {
                    makeVideoStatusApp.mkdir();
                }

                File file = new File(path + name + ".mp4");

                // An existing file of the same name is never overwritten or re-downloaded; the
                // open connection's stream is closed and the existing file is reused.
                if (!file.exists()) {
                    OutputStream output = new FileOutputStream(file);

                    if (!file.exists()) {
                        output = new FileOutputStream(file);
                    } else {
                        Log.d("Error", "doInBackground: Error");
                    }
                    byte[] data = new byte[1024];

                    // total is a long, so total * 100 cannot overflow for large files. With 512000
                    // of 2048000 bytes read, progress is 51200000 / 2048000 = 25.
                    long total = 0;
                    int count;
                    try {
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            if (lengthOfFile > 0)
                                publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (IOException e) {
                        // A partial file is deleted before rethrowing, so a later attempt does not
                        // see it and skip the download; the outer catch then returns the error
                        // string.
                        file.delete();
                        throw e;
                    } finally {
                        // The finally block closes both streams on success and failure alike.
                        output.close();
                        input.close();
                    }


                } else {
                    input.close();
                    Handler handler = new Handler(activity.getMainLooper());
                    // refresh sends a broadcast, so it is posted to the main looper instead of
                    // being called from the worker thread. Share types skip the rescan because
                    // onPostExecute calls refresh in every successful case anyway.
                    handler.post(() -> {
                        if (!type.contains("share"))
                            refresh();
                    });

                }


            } catch (IOException e) {
                e.printStackTrace();
                // A non-null return tells onPostExecute that the download failed.
                return e.toString();
            }

            return null;
        }

        /**
         * Runs on the UI thread with the percentage string from doInBackground, so the view
         * updates here need no extra posting.
         */
        protected void onProgressUpdate(String... progress) {
            pb.setProgress(Integer.parseInt(progress[0]));  // Updates the ProgressBar
            pt.setText(progress[0] + "%");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pLayer.setVisibility(View.VISIBLE);

        }

        protected void onPostExecute(String file_url) {

            File VideoStatusApp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);


            // The progress views are reset before the result is checked, so they are cleared on
            // failure as well as success.
            pLayer.setVisibility(View.GONE);
            pb.setProgress(0);
            pt.setText("0%");
            if (file_url != null) {
                Toast.makeText(activity, "Download failed...", Toast.LENGTH_LONG).show();
                return;
            }


            // Types are matched by substring in this order, and the first match wins, so a type
            // containing both "share" and "wa" takes the generic route. A type matching none of
            // them only saves the file.
            if (type.contains("share")) {
                shareVia("video/mp4", VideoStatusApp + "/evnonor/" + name + ".mp4", "share");

            } else if (type.contains("wa")) {
                shareVia("video/mp4", VideoStatusApp + "/evnonor/" + name + ".mp4", "wa");
            } else if (type.contains("insta")) {
                shareVia("video/mp4", VideoStatusApp + "/evnonor/" + name + ".mp4", "insta");
            }

            {
                Handler handler = new Handler(activity.getMainLooper());
                // The toast is posted to the looper and appears after the share chooser has been
                // started above.
                handler.post(() -> Toast.makeText(activity, "Downloaded...", Toast.LENGTH_LONG).show());
                // This uses exact equality, unlike the substring routing above, so only the type
                // "wa" itself skips the interstitial; a type such as "wa_x" still shares through
                // that route and also triggers the ad.
                if(!Objects.equals(type, "wa"))
                {
                    try {
                        runOnUiThread(()-> Admob.showIntWithLoader(TrendingReelActivity.this, new CallBack() {
                            @Override
                            public void next() {

                            }
                        }));

                    }
                    catch (Exception ignored)
                    {

                    }
                }
                // Asks the media scanner to index the file, so it appears in gallery apps.
                refresh();
            }


            super.onPostExecute(file_url);
        }

        /**
         * Routes on st by substring: "wa" and "insta" target a fixed package after checking that
         * it is installed, and anything else opens an unrestricted chooser. getPackageInfo throws
         * NameNotFoundException when the package is absent, and that is turned into a toast before
         * any intent is built for those routes.
         */
        public void shareVia(String filetype, String file, String st) {
            if (st.contains("wa")) {
                PackageManager pm = activity.getPackageManager();
                try {

                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                    File file_ = new File(file);
                    Uri fileUri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file_);
                    // On API 30 and above the intent carries an explicit read grant for the
                    // content URI; the older branch sends the same extras without adding that
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent waIntent = new Intent();
                        waIntent.setAction(Intent.ACTION_SEND);
                        waIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        waIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        waIntent.setType(filetype);
                        waIntent.setPackage("com.whatsapp");
                        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(waIntent, "Share Via"));

                    } else {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType(filetype);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        sendIntent.setPackage("com.whatsapp");
                        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (st.contains("insta")) {

                File file_ = new File(file);
                Uri fileUri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file_);
                PackageManager pm = activity.getPackageManager();
                try {

                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent waIntent = new Intent();
                        waIntent.setAction(Intent.ACTION_SEND);
                        waIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        waIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        waIntent.setType(filetype);
                        waIntent.setPackage("com.instagram.android");
                        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(waIntent, "Share Via"));

                    } else {
                        Intent sendIntent = new Intent("android.intent.action.SEND");
                        sendIntent.setType(filetype);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        sendIntent.setPackage("com.instagram.android");
                        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }


            } else {
                // The generic route adds no package and no read grant, and wraps the intent in a
                // chooser titled "Share via".
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType(filetype);
                File file_ = new File(file);
                Uri fileUri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file_);
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(sendIntent, "Share via"));

            }
        }

        public void refresh() {
            File VideoStatusApp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            String path = VideoStatusApp.toString() + "/evnonor/";
            File makeVideoStatusApp = new File(path + name + ".mp4");


            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(makeVideoStatusApp));
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void updateDownloads(final int video_id, int downloads) {

        Log.d(TAG, "updateDownloads: updating downloads");
        Log.d(TAG, "updateDownloads: video_id  " + video_id);
        Log.d(TAG, "updateDownloads: downloads  " + downloads);
        // The counts are only logged; the server's response does not change any local state.
        mService.updateDownloads(video_id, downloads).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.body() != null) {
                    if (!response.body().isError()) {
                        Log.d(TAG, "onResponse: done");
                    } else {
                        Log.d(TAG, "onResponse: " + response.body().getError_msg());
                    }
                }


            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                // Shows the raw exception message; the leading empty string keeps a null message
                // from failing the concatenation and shows it as "null".
                Toast.makeText(TrendingReelActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only warns; a feed that failed to load in initBundleData is not retried on resume.
        if (!Helper.checkConnection(TrendingReelActivity.this)) {
            showNoInternetAvailableToast();
        }
    }

    private void showNoInternetAvailableToast() {
        Toasty.warning(TrendingReelActivity.this, "No Internet Available", Toast.LENGTH_SHORT, true).show();
    }


}
