/*
 * Plays a list of videos full screen, one per page, in a vertically snapping RecyclerView. On each
 * page change, the previous player is released and a new ExoPlayer is built for the visible item,
 * streaming through a local caching proxy. The list is copied from Video.forward_video_list with
 * null entries at ad slots; a null page hides the banner and plays nothing. When a player reaches
 * READY, a background thread reads the next item's proxy URL to the end so the proxy holds it.
 * Downloads run DownloaderUrl once a permission check completes; it writes under
 * Downloads/evnonor/, shows percent progress, then shares and media-scans the file.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.exoplayer2.ExoPlayer;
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
import evnonor.shortvideovfunnyapp.interfaces.OnVideoDownloadShareListener;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;
import evnonor.shortvideovfunnyapp.utils.Method;
import evnonor.shortvideovfunnyapp.videocache.HttpProxyCacheServer;

public class VideoActivity extends AppCompatActivity implements OnVideoDownloadShareListener, Player.Listener {

    private static final String TAG = "VideoActivityTest";
    private RetrofitApi mService;
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    /**
     * Pages shown by the adapter, built by convertStringToList; a null entry marks an ad slot
     * rather than a video, and indices match Video.forward_video_list one to one.
     */
    private List<Video> video_list = new ArrayList<>();
    /**
     * Start index taken from the launching intent's "video_position" extra; convertStringToList
     * also uses it to keep that index from becoming an ad slot.
     */
    private int video_position;
    LinearLayoutManager layoutManager;
    LinearLayout adLayout;
    int position = 0;
    /**
     * The player of the page on screen; Set_Player assigns it, and Privious_Player and onDestroy
     * release it, so at most one player is kept playing at a time.
     */
    SimpleExoPlayer privious_player;
    PlayerView playerView;
    private Method method;
    private RecyclerView recycler_view;
    private VideoRecyclerViewAdapter mAdapter;
    /**
     * Index of the page now playing; it starts at -1 so the first computed page always differs and
     * starts playback.
     */
    int currentPage = -1;
    ImageView cover;
    private AVLoadingIndicatorView p_bar;
    /**
     * Caching proxy from MyApp; playback and prefetch both rewrite media URLs through it, so both
     * go through the same cache.
     */
    HttpProxyCacheServer proxyServer ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        // Must be set before initActions, because scroll callbacks reach Set_Player and
        // prepareNextVideo, which both call getProxyUrl.
        proxyServer = MyApp.getProxy(this);
        initViews();
        // initBundleData has to run before convertStringToList, whose ad-slot rule skips
        // video_position, and both before initActions, which scrolls to that position.
        initBundleData();
        convertStringToList();
        initActions();

        // A builder with no detections enabled, so this installs an empty VM policy in place of
        // whatever was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        adLayout = findViewById(R.id.adview_linear_layout);
        // Set_Player later toggles this container's visibility per page: hidden on ad slots, shown
        // on videos.
        Admob.setBanner(this, adLayout);
        method = new Method(this);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        // Buffering shows the spinner; READY hides it and the thumbnail cover and starts
        // prefetching the following item.
        if (state == ExoPlayer.STATE_BUFFERING){
            p_bar.smoothToShow();
        }
        else if (state == ExoPlayer.STATE_READY){
            p_bar.smoothToHide();
            cover.setVisibility(View.GONE);

            // A new thread each time READY is reached, because reading the whole next file blocks;
            // currentPage is read when the thread runs, not when it is created.
            Thread thread = new Thread(()->{
                prepareNextVideo(currentPage,video_list);
            });
            thread.start();
        }
    }

    private void prepareNextVideo(int currentPage, List<Video> videoList) {
        // Example: while page 3 plays, index 4 is fetched. Past the end of the list, get throws;
        // on an ad slot, the null entry throws on getVideo; both land in the catch and are only
        // logged.
        int nextVideoPosition = currentPage + 1;
        try {
            Video nextVideo = videoList.get(nextVideoPosition);
            URL url = new URL(proxyServer.getProxyUrl(nextVideo.getVideo()));
            InputStream inputStream = url.openStream();
            // The bytes read are thrown away; only streaming the file through the proxy matters.
            byte[] buffer = new byte[1024];
            while (inputStream.read(buffer) != -1) {
                // read through the stream so the proxy caches the next video
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("rsssssssss", "prepareNextVideo: "+e.toString());
        }
    }

    public void Set_Player(int position){
        Video video = video_list.get(position);
        // Ad slot: the banner is hidden and no player is built for this page.
        if (video==null)
        {
            adLayout.setVisibility(View.GONE);
            return;
        }
        adLayout.setVisibility(View.VISIBLE);
        // The video id is recorded as watched before playback starts.
        DuplicateHelper.setWatched(String.valueOf(video.getVideo_id()),this);

        // A fresh player per page; onScrolled calls Privious_Player first, so the old one is
        // already released.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this)
                .build();

        String url = video.getVideo();
        MediaItem mediaItem = MediaItem.fromUri(proxyServer.getProxyUrl(url));
        player.setMediaItem(mediaItem);
        // The page's attached view provides both the PlayerView and the thumbnail cover; the cover
        // stays visible until onPlaybackStateChanged sees READY.
        View itemView = layoutManager.findViewByPosition(position);
        playerView = itemView.findViewById(R.id.playerview);
        cover = itemView.findViewById(R.id.thumbnail);
        cover.setVisibility(View.VISIBLE);

        p_bar.setVisibility(View.VISIBLE);
        // prepare starts loading, REPEAT_MODE_ALL loops the single item, and playWhenReady starts
        // playback as soon as enough is buffered.
        player.prepare();
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        playerView.hideController();

        privious_player = player;
        // Makes buffering and READY events drive the spinner and prefetch; Privious_Player removes
        // this listener before releasing the player.
        player.addListener(this);

        playerView.setKeepScreenOn(true);
        // Every touch is consumed (onTouch returns true) and handed to the GestureDetector, so the
        // player's own controller does not react to taps.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(VideoActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);
                    Math.abs(e1.getX() - e2.getX());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Double tap only resumes a paused player; it never pauses.
                    if (!player.getPlayWhenReady())
                        privious_player.setPlayWhenReady(true);
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    // Reads state from this page's player and writes through privious_player,
                    // which Set_Player pointed at the same player, so a single tap toggles play
                    // and pause.
                    if (!player.getPlayWhenReady()){
                        privious_player.setPlayWhenReady(true);
                    }
                    else{
                        privious_player.setPlayWhenReady(false);
                    }
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // Clips the video to the view's outline shape.
        playerView.setClipToOutline(true);
    }

    private void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        // Retrofit service used by updateViews and updateDownloads.
        mService = Common.getAPI();
        layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        p_bar = findViewById(R.id.p_bar);
        // The back button goes through onBackPressed, the same as the system back action.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            video_position = bundle.getInt("video_position");
        }
    }


    private void convertStringToList() {
        video_list.clear();
        // Example with SCROLL_AD set to 5: indices 5, 10, 15 become null unless one of them is
        // video_position. The video there is replaced, not shifted, so the list size equals the
        // source size. Index 0 is never an ad slot.
        for (int i = 0; i < Video.forward_video_list.size(); i++) {
            Video video = Video.forward_video_list.get(i);
            if (i>0 && video_position!=i && i%Constants.SCROLL_AD==0){
                video_list.add(null);
            }
            else
                video_list.add(video);
        }
    }

    private void initActions() {
        if (!Helper.checkConnection(this)) {
            showNoInternetAvailableToast();
        }
        // PagerSnapHelper makes each fling settle on exactly one full-height page, which the
        // page-index division in onScrolled depends on.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler_view);
        mAdapter = new VideoRecyclerViewAdapter(video_list, this);
        // Called before setAdapter, so the layout manager keeps it as a pending position and
        // applies it on the first layout.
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
                // Hidden on every scroll event; Set_Player shows it again for a new page.
                p_bar.setVisibility(View.GONE);
                try {
                    // Page index is the scroll offset divided by the view height. Example: height
                    // 2000 px, offset 6100 gives page 3 by integer division. A height of 0 before
                    // layout throws ArithmeticException, which is caught and logged.
                    int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                    // Only a change of page swaps players; the many scroll events within one page
                    // are ignored.
                    if (position != currentPage) {
                        currentPage = position;
                        Privious_Player();
                        Set_Player(currentPage);
                    }
                }catch (ArithmeticException e){
                    Log.d(TAG, "onScrolled: "+e.getMessage());
                }
            }

        });
    }

    public void Privious_Player() {
        if (privious_player!=null){
            // The listener is removed before release, so events from the released player no longer
            // reach this activity.
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused, but the player is kept; only a page change or onDestroy releases it.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) action closes the activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpenVideoButtonClicked(String videoTitle) {
        // Path Downloads/evnonor/evnonor-<title>-vid.mp4 matches the name DownloaderUrl writes:
        // "evnonor-" + title + "-vid" plus ".mp4". The file is exposed through the FileProvider
        // authority package name + ".provider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + videoTitle + "-vid.mp4"));
        Intent VLCIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The read grant lets the receiving viewer open the content URI.
        VLCIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        VLCIntent.setDataAndType(uri, "video/*");
        try {
            startActivity(VLCIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadButtonClicked(String video_url, String video_title,
                                        RelativeLayout loader_layout,
                                        TextView loader_text,
                                        ProgressBar loader_progress,
                                        String dest) {
        // API 33 and above ask for the media read permissions; older versions ask for the legacy
        // external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(
                            android.Manifest.permission.READ_MEDIA_VIDEO,
                            android.Manifest.permission.READ_MEDIA_IMAGES
                    ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            // dest becomes the task's type, which selects the post-download
                            // action; the name matches the path that the open and share handlers
                            // build.
                            DownloaderUrl newTask = new DownloaderUrl(dest, "evnonor" + "-" + video_title + "" + "-vid", loader_progress, loader_layout, loader_text, VideoActivity.this);
                            newTask.execute(video_url);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continues to the system dialog without showing a separate rationale.
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        } else {
            Dexter.withContext(this)
                    .withPermissions(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            DownloaderUrl newTask = new DownloaderUrl(dest, "evnonor" + "-" + video_title + "" + "-vid", loader_progress, loader_layout, loader_text, VideoActivity.this);
                            newTask.execute(video_url);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    @Override
    public void onShareButtonClicked(String videoTitle) {
        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        // Expects the file that DownloaderUrl saved under the same name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + videoTitle + "-vid.mp4");
        Intent shareIntent = new Intent();
        // setFlags replaces any existing flags with the read grant alone.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareButtonClickedWA(String type, String app) {
        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        // Here the type argument fills the title part of the file name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/evnonor/evnonor-" + type + "-vid.mp4");
        Intent shareIntent = new Intent();
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        // "insta" limits the share to one app package; any other value limits it to the other
        // package named here. If that app is missing, startActivity throws and the toast below is
        // shown.
        if (app.equals("insta"))
            shareIntent.setPackage("com.instagram.android");
        else
            shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateViews(int video_id, int views) {
        // Runs asynchronously; a successful body is checked for null and error, then nothing
        // further happens. Failure shows a toast from the callback.
        mService.updateViews(video_id, views).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.body() != null) {
                    if (!response.body().isError()) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Toast.makeText(VideoActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updateDownloads(int video_id, int download) {
        Log.d(TAG, "updateDownloads: updating downloads");
        Log.d(TAG, "updateDownloads: video_id  " + video_id);
        Log.d(TAG, "updateDownloads: downloads  " + download);
        // Logs whether the server reported an error; a network failure toasts the message, and the
        // "" + prefix turns a null message into the text "null".
        mService.updateDownloads(video_id, download).enqueue(new Callback<Video>() {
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
                Toast.makeText(VideoActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saved under the same key the launching intent uses; onRestoreInstanceState reads it
        // back.
        outState.putInt("video_position", video_position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        video_position = savedInstanceState.getInt("video_position");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Warns again on each resume while offline; nothing is retried.
        if (!Helper.checkConnection(this)) {
            showNoInternetAvailableToast();
        }
    }

    private void showNoInternetAvailableToast() {
        Toasty.warning(this, "No Internet Available", Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Inner class, so it can use runOnUiThread and VideoActivity.this. type holds the dest string
     * that picks the action after download; name is the file's base name without ".mp4".
     */
    class DownloaderUrl extends AsyncTask<String, String, String> {

        String type,name;
        ProgressBar progressBar;
        RelativeLayout loader_layout;
        TextView loader_text;
        Activity activity;

        /**
         * Leaves every field null; the task methods all dereference them.
         */
        public DownloaderUrl() {

        }

        public DownloaderUrl(String type, String name, ProgressBar progressBar, RelativeLayout loader_layout, TextView loader_text, Activity activity) {
            this.type = type;
            this.name = name;
            this.progressBar = progressBar;
            this.loader_layout = loader_layout;
            this.loader_text = loader_text;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... url) {
            try {
                URL url1 = new URL(url[0]);
                URLConnection conection = url1.openConnection();
                conection.connect();

                // getContentLength gives -1 when the size is unknown; then no progress is
                // published, but the copy still runs.
                int filesize = conection.getContentLength();
                InputStream input = new BufferedInputStream(conection.getInputStream(), 8192); // 8*1024

                String str_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/evnonor/";
                File file = new File(str_path);
                // mkdir creates only the last directory, so it relies on the public Downloads
                // directory existing.
                if (!file.exists()) {
                    file.mkdir();
                }

                File file_path = new File(str_path + name + ".mp4");
                // An existing file is not downloaded again; the input is closed and, for non-share
                // types, a media scan is posted. onPostExecute still runs its share and toast
                // path, because the result is null.
                if (!file_path.exists()) {
                    OutputStream output = new FileOutputStream(file_path);

                    if (!file_path.exists()) {
                        output = new FileOutputStream(file_path);
                    } else {
                        Log.d("Error", "doInBackground: Error");
                    }
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    try {
                        while ((count = input.read(data)) != -1) {
                            total = total + count;
                            if (filesize > 0) {
                                // Example: 512000 of 2048000 bytes gives 25. total is a long, so
                                // total * 100 stays in range for large files, and the cast happens
                                // after the division.
                                int full = (int) ((total * 100) / filesize);
                                publishProgress("" + full);
                            }
                            output.write(data, 0, count);
                        }

                        output.flush();
                    } catch (IOException e) {
                        // A partial file is deleted and the error is rethrown to the outer catch,
                        // which returns its text; the finally block closes both streams on every
                        // path.
                        file_path.delete();
                        throw e;
                    } finally {
                        output.close();
                        input.close();
                    }
                } else {
                    input.close();
                    new Handler(activity.getMainLooper()).post(() -> {
                        if (!type.contains("share"))
                            refresh();
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread; each value is a whole percent as a string.
            progressBar.setProgress(Integer.parseInt(progress[0]));
            String Progress = progress[0] + "%";
            loader_text.setText(Progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader appears before the background copy starts.
            loader_layout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // Resets the loader to 0 for the next download, whether this one succeeded or not.
            loader_layout.setVisibility(View.GONE);
            progressBar.setProgress(0);
            loader_text.setText("0%");
            if (result != null) {
                Toast.makeText(activity, "Download failed...", Toast.LENGTH_LONG).show();
                return;
            }
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // Substring checks in the order share, wa, insta; the first match wins, so a type
            // holding both "share" and "wa" takes the share branch.
            if (type.contains("share")) {
                shareVia("video/mp4", file + "/evnonor/" + name + ".mp4", "share");
            } else if (type.contains("wa")) {
                shareVia("video/mp4", file + "/evnonor/" + name + ".mp4", "wa");
            } else if (type.contains("insta")) {
                shareVia("video/mp4", file + "/evnonor/" + name + ".mp4", "insta");
            }

            // Posted to the main looper, so the toast is queued behind the current main-thread
            // work.
            new Handler(activity.getMainLooper()).post(() -> {
                Toast.makeText(activity, "Downloaded...", Toast.LENGTH_LONG).show();
            });
            // The interstitial is skipped only when type equals exactly "wa"; its callback does
            // nothing once the ad closes.
            if (!Objects.equals(type, "wa")) {
                try {
                    runOnUiThread(() -> {
                        Admob.showIntWithLoader(VideoActivity.this, new CallBack() {
                            @Override
                            public void next() {

                            }
                        });
                    });
                } catch (Exception e) {
                }
            }
            // Scans the file so it appears in media apps.
            refresh();
            super.onPostExecute(result);
        }

        /**
         * app_name chooses the target: two specific packages, each first checked with
         * getPackageInfo, or an unrestricted chooser. The two API-level branches differ only in
         * whether FLAG_GRANT_READ_URI_PERMISSION is added.
         */
        public void shareVia(String type, String path, String app_name) {

            if (app_name.contains("wa")) {
                PackageManager pm = activity.getPackageManager();
                try {
                    // Throws NameNotFoundException when the package is not installed, which leads
                    // to the toast instead of a share.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    File media = new File(path);
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", media);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType(type);
                        share.setPackage("com.whatsapp");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(share, "Share Via"));
                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType(type);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        share.setPackage("com.whatsapp");
                        activity.startActivity(Intent.createChooser(share, "Share via"));
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (app_name.contains("insta")) {
                File media = new File(path);
                // The URI is built before the install check on this branch, so a missing app still
                // ends in the toast below.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", media);
                PackageManager pm = activity.getPackageManager();
                try {
                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType(type);
                        share.setPackage("com.instagram.android");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(share, "Share Via"));
                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType(type);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        share.setPackage("com.instagram.android");
                        activity.startActivity(Intent.createChooser(share, "Share via"));
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }

            } else {
                // No package restriction: the chooser lists every app that accepts the MIME type.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(type);
                File media = new File(path);
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", media);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(share, "Share via"));
            }
        }

        public void refresh() {
            // Rebuilds the same Downloads/evnonor/<name>.mp4 path that doInBackground writes.
            String Path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + "evnonor/";
            File f = new File(Path + name + ".mp4");
            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner to index that
            // single file.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(f));
            activity.sendBroadcast(i);
        }
    }

}
