/*
 * Shows a vertical, page-snapping feed of meme images and videos fetched from a server, plays the
 * video on the visible page, and downloads, opens or shares items on request. onCreate sets up the
 * views, then initBundleData posts the locally stored watched history, parses the reply into
 * video_list with null entries as ad slots, and calls initActions to attach the adapter and scroll
 * listener. Each page change releases the old player, records the item as watched and calls
 * Set_Player, which builds a fresh player reading through the caching proxy. When that player
 * becomes ready, a background thread pre-reads the next video through the same proxy. Adapter
 * button callbacks request storage permissions, then run DownloaderUrl, which writes into
 * Downloads/evnonor, shares according to its type string and triggers a media scan.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.MyApp;
import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.MemeSliderAdapter;
import evnonor.shortvideovfunnyapp.ads.Admob;
import evnonor.shortvideovfunnyapp.ads.CallBack;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateMemeHelper;
import evnonor.shortvideovfunnyapp.interfaces.OnVideoDownloadShareListener;
import evnonor.shortvideovfunnyapp.model.Image;
import evnonor.shortvideovfunnyapp.model.MemeType;
import evnonor.shortvideovfunnyapp.model.Memes;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;
import evnonor.shortvideovfunnyapp.utils.Method;
import evnonor.shortvideovfunnyapp.videocache.HttpProxyCacheServer;

/**
 * Implements the adapter's button callback interface, so downloads, shares and counter updates
 * arrive here, and Player.Listener, so each video player reports buffering and ready states back
 * to this activity.
 */
public class MemeReelsActivity extends AppCompatActivity implements OnVideoDownloadShareListener, Player.Listener {
    private static final String TAG = "VideoActivityTest";
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**
     * Retrofit service set in initViews and used only by updateViews and updateDownloads.
     */
    private RetrofitApi mService;
    private MemeSliderAdapter mAdapter;
    private Method method;
    /**
     * Vertical layout manager; Set_Player asks it for the item view at the current page, so that
     * view must already be laid out.
     */
    LinearLayoutManager llm;
    private RecyclerView recycler_view;
    /**
     * The same list instance is handed to the adapter in initActions, so it is refilled in place
     * rather than replaced. Entries are either Memes or null, where null marks an ad slot.
     */
    private List<Memes> video_list = new ArrayList<>();
    /**
     * Starts at -1 so the first onScrolled, which computes page 0, counts as a page change and
     * starts playback.
     */
    int currentPage = -1;
    int video_position = 0;
    /**
     * Banner container that the scroll listener hides on ad-slot pages and shows on content pages.
     */
    LinearLayout adLayout;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_meme_reels);
        // The proxy must be set before any playback or prefetch runs, because both build their
        // URLs through it.
        proxyServer = MyApp.getProxy(this);
        initViews();
        initBundleData();

        adLayout = findViewById(R.id.adview_linear_layout);
        Admob.setBanner(this, adLayout);
        method = new Method(this);
    }

    /**
     * Runs on a worker thread and does no UI work. It reads the entry after currentPage through
     * the proxy URL and discards the bytes, so the proxy has the data when Set_Player later asks
     * for the same URL. Any failure is logged and ignored, for example when there is no next entry
     * or the next entry is an ad slot.
     */
    private void prepareNextVideo(int currentPage, List<Memes> video_list) {
        try {
            int nextPage = currentPage + 1;
            Memes nextVideoModel = video_list.get(nextPage);
            // The proxied URL, not the raw one, has to be read so the bytes land in the same cache
            // the player uses.
            String nextVideoUrl = proxyServer.getProxyUrl(nextVideoModel.getVideo().getVideo());
            InputStream inputStream = new URL(nextVideoUrl).openStream();
            int bytesRead = -1;
            byte[] bytes = new byte[1024];
            // read the whole stream through the proxy so the next video gets cached
            while ((bytesRead = inputStream.read(bytes)) != -1) {
            }
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("rsssssssss", "prepareNextVideo: "+e.toString());
        }

    }

    /**
     * Shared by Set_Player and prepareNextVideo; because both call getProxyUrl on the same source
     * URL, prefetched data can be served to the next player.
     */
    HttpProxyCacheServer proxyServer;

    /**
     * Only video players register this listener, so playerView and cover here belong to the
     * current video page. While buffering, the spinner and thumbnail show and the player view
     * hides; on ready, the reverse happens.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.smoothToShow();
            playerView.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.smoothToHide();
            playerView.setVisibility(View.VISIBLE);
            cover.setVisibility(View.GONE);
            // Network reads cannot run on the main thread, so the prefetch gets its own thread. A
            // new one starts every time the state returns to ready, for example after each
            // rebuffer, and it reads currentPage when it runs.
            new Thread(() -> {
                try {
                    prepareNextVideo(currentPage, video_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

        }
    }

    /**
     * The one live player. Privious_Player releases it on page change, and onPause and onStop
     * pause it.
     */
    SimpleExoPlayer privious_player;
    /**
     * Views of the current page's item, reassigned by every Set_Player call and used by
     * onPlayerStateChanged.
     */
    PlayerView playerView;
    ImageView cover;

    /**
     * For an image page, it only shows the thumbnail and hides the player view; no player is
     * created. For a video page, it records the video id as watched, builds a new looping,
     * auto-playing player on the proxied URL, binds it to the page's PlayerView and adds tap
     * gestures. The item at currentPage must be non-null and its view attached, because
     * findViewByPosition returns null otherwise.
     */
    public void Set_Player(int currentPage) {
        if (video_list.get(currentPage).getType().equals(MemeType.IMAGE.name())) {
            View view = llm.findViewByPosition(currentPage);
            playerView = view.findViewById(R.id.playerview);
            cover = view.findViewById(R.id.thumbnail);
            playerView.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
        } else {
            Video video_model = video_list.get(currentPage).getVideo();
            // Video pages are recorded here by numeric id, in addition to the URL-based key the
            // scroll listener stores just before this call.
            DuplicateMemeHelper.setWatched(String.valueOf(video_model.getVideo_id()), MemeReelsActivity.this);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
            String videoURL = video_model.getVideo();
            MediaItem mediaItem = MediaItem.fromUri(proxyServer.getProxyUrl(videoURL));
            player.setMediaItem(mediaItem);
            View view = llm.findViewByPosition(currentPage);
            playerView = view.findViewById(R.id.playerview);
            cover = view.findViewById(R.id.thumbnail);

            // The media item is set before prepare, and playWhenReady is set afterwards, so
            // playback starts as soon as enough data is buffered.
            player.prepare();
            // REPEAT_MODE_ALL with a single item makes the clip loop until the user scrolls away.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            playerView.hideController();
            // Kept so the next page change or onDestroy can release this player.
            privious_player = player;

            // Registering the activity routes this player's state changes to onPlayerStateChanged,
            // which drives the spinner and starts the prefetch.
            player.addListener(this);
            playerView.setKeepScreenOn(true);
            // The listener returns true for every event, so the PlayerView never receives touches
            // itself and its controller stays hidden; all input goes through the gesture detector.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                private GestureDetector gestureDetector = new GestureDetector(MemeReelsActivity.this, new GestureDetector.SimpleOnGestureListener() {
                    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                        super.onFling(motionEvent, motionEvent1, v, v1);
                        Math.abs(motionEvent.getX() - motionEvent1.getX());
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {
                        super.onSingleTapUp(motionEvent);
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
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            playerView.setClipToOutline(true);
        }

    }

    /**
     * Loading spinner shown during buffering and hidden on every scroll callback.
     */
    private AVLoadingIndicatorView p_bar;



    /**
     * Must run before initBundleData's response arrives, since initActions and Set_Player rely on
     * recycler_view, llm and p_bar. The back arrow routes through onBackPressed, so it behaves
     * like the system back key.
     */
    private void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        mService = Common.getAPI();
        llm = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(llm);
        p_bar = findViewById(R.id.p_bar);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fetches the feed, excluding items in the local watched history, and starts the pager on
     * success. On an empty result it offers to clear the history and fetch again. On a parse or
     * network failure it clears the history and shows a toast, so the next request sends no
     * exclusions.
     */
    private void initBundleData() {
        // Installs a VM policy built with no detections enabled, replacing whatever VM policy was
        // active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The endpoint is read from the meme.url system property, with a built-in default. The
        // POST body comes from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, System.getProperty("meme.url", "https://media-host.example/api/meme.php"), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Parses into a local list, so video_list is left untouched if the JSON is
                // malformed part way through.
                List<Memes> videos = new ArrayList<>();
                try {
                    JSONObject jsonOb = new JSONObject(response);
                    JSONArray video_data = jsonOb.getJSONArray("res");
                    for (int i = 0; i < video_data.length(); i++) {
                        JSONObject list_data = video_data.getJSONObject(i);
                        String type = list_data.getString("type");

                        // Inserts an ad slot before every JSON item whose index is a positive
                        // multiple of Constants.SCROLL_AD. For example, with an interval of 3,
                        // items 0 to 6 become 0,1,2,null,3,4,5,null,6. Items of unknown type still
                        // advance i. SCROLL_AD must be nonzero, or the modulo throws and the catch
                        // below clears history.
                        if (i > 0 && i % Constants.SCROLL_AD == 0) {
                            videos.add(null);
                        }
                        // Type strings must equal the enum names exactly; any other type is
                        // dropped.
                        if (type.equals(MemeType.IMAGE.name())) {
                            int id = list_data.getInt("id");
                            String image_status = list_data.getString("image");
                            Image status = new Image(image_status);
                            status.setImage(image_status);
                            status.setId(id);
                            videos.add(new Memes(MemeType.IMAGE.name(), status, null));
                        } else if (type.equals(MemeType.VIDEO.name())) {
                            String thumbnail = list_data.getString("thumbnail");
                            String url = list_data.getString("video");
                            String title = list_data.getString("title");
                            int views = list_data.getInt("views");
                            int likes = list_data.getInt("likes");
                            int downloads = list_data.getInt("downloads");
                            int videoId = list_data.getInt("video_id");
                            String cat = list_data.getString("category");
                            // The first argument is the loop index i, not video_id. The thumbnail
                            // URL fills two constructor slots.
                            Video video = new Video(i, thumbnail, url, title, thumbnail, cat, views, likes, downloads, videoId);
                            videos.add(new Memes(MemeType.VIDEO.name(), null, video));
                        }
                    }
                    // Clears and refills in place because the adapter holds this same list.
                    video_list.clear();
                    video_list.addAll(videos);


                    // An empty list offers two choices: Yes clears the stored history and fetches
                    // again, No closes the activity.
                    if (videos.size() == 0) {
                        new AlertDialog.Builder(MemeReelsActivity.this)
                                .setTitle("All Watched")
                                .setIcon(R.drawable.round_slow_motion_video_24)
                                .setMessage("All video watched.. Do you want to clear History")
                                .setPositiveButton("Yes.! Clear", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DuplicateMemeHelper.clearAll(MemeReelsActivity.this);
                                        // Calls this method again with the history now empty, and
                                        // the new request's getParams sends the cleared value.
                                        initBundleData();

                                    }
                                }).setNegativeButton("No", (dialog, which) -> finish()).show();
                    } else {
                        // The pager is only built once a non-empty list has been loaded.
                        initActions();
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing key or a non-integer count, lands here.
                    DuplicateMemeHelper.clearAll(MemeReelsActivity.this);
                    Toast.makeText(MemeReelsActivity.this, "Error In Sever", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DuplicateMemeHelper.clearAll(MemeReelsActivity.this);
                Toast.makeText(MemeReelsActivity.this, "Server Currently Down", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // The server receives the watched history as one string under the key urls.
                Map<String, String> mp = new HashMap<>();
                mp.put("urls", DuplicateMemeHelper.getWatchedVideo(MemeReelsActivity.this));
                return mp;
            }
        };
        // 3000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(MemeReelsActivity.this);
        requestQueue.add(stringRequest);

    }


    /**
     * Warns when offline but still builds the pager. PagerSnapHelper makes each fling settle on
     * exactly one full-height item. The scroll listener is the only thing that starts playback, so
     * the first video plays once the first onScrolled callback arrives after layout.
     */
    private void initActions() {
        if (!Helper.checkConnection(this)) {
            showNoInternetAvailableToast();
        }
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler_view);
        mAdapter = new MemeSliderAdapter(video_list, this);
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
                // Any scroll hides the spinner, even if the current player is still buffering.
                p_bar.setVisibility(View.GONE);
                try {
                    // Derives the page from pixel offset, assuming every item is exactly one
                    // RecyclerView height tall. For example, an offset of 2400 with a height of
                    // 800 gives page 3. A height of 0 makes the division throw
                    // ArithmeticException, which is caught below.
                    int pageNo = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                    // Acts only on a change of page, so repeated scroll callbacks within one page
                    // do not rebuild the player.
                    if (pageNo != currentPage) {
                        currentPage = pageNo;
                        try {
                            // The old player is released before the new one is built. Failures
                            // here are swallowed so that switching pages continues.
                            Privious_Player();
                        } catch (Exception e) {

                        }
                        // null entries are ad slots
                        if (video_list.get(currentPage) == null) {
                            adLayout.setVisibility(View.GONE);
                        } else {
                            adLayout.setVisibility(View.VISIBLE);
                            if (video_list.get(currentPage).getType().equals(MemeType.IMAGE.name())) {
                                // Image pages are recorded by the image's status string. Video
                                // pages are recorded by their URL with the host prefix stripped.
                                DuplicateMemeHelper.setWatched(video_list.get(currentPage).getImage().getStatus(), MemeReelsActivity.this);
                            } else {
                                DuplicateMemeHelper.setWatched(video_list.get(currentPage).getVideo().getVideo().replace("https://media-host.example/admin/", ""), MemeReelsActivity.this);

                            }
                            // Runs only for non-null entries, after the item has been marked
                            // watched.
                            Set_Player(currentPage);
                        }


                    }
                } catch (ArithmeticException e) {
                    Log.d(TAG, "onScrolled: " + e.getMessage());
                }
            }
        });
    }


    /**
     * Removes the listener before release so the released player sends no further state callbacks
     * to this activity.
     */
    public void Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();
        }
    }

    /**
     * Pausing keeps the player and its buffer. Playback only restarts when the user taps, because
     * onResume does not resume it.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Frees the current player's decoder and network resources when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privious_player != null) {
            privious_player.release();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the activity.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens an already-downloaded file with a viewer. The path rule matches DownloaderUrl's
     * naming, with a case-insensitive extension check: "cat.png" maps to
     * Downloads/evnonor/evnonor-cat.png, and "clip1" maps to
     * Downloads/evnonor/evnonor-clip1-vid.mp4. The authority, package name plus ".provider", must
     * match the FileProvider declared for the app.
     */
    @Override
    public void onOpenVideoButtonClicked(String video_title) {
        boolean image = video_title.toLowerCase().endsWith(".jpg") || video_title.toLowerCase().endsWith(".png");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString() + "/evnonor/evnonor-" + video_title + (image ? "" : "-vid.mp4")));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Lets the receiving app read the content URI this activity owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, image ? "image/*" : "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadButtonClicked(String video_url, String video_title, RelativeLayout progress_layer, TextView progress_text, ProgressBar progress_bar, String type) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            Log.d("HDDDDDDDDDDD", "doInBackground: " + video_title.toString());
                            Log.d("HDDDDDDDDDDD", "doInBackground: " + video_url.toString());

                            // Image titles keep their own extension; for anything else "-vid" is
                            // appended, and doInBackground later adds ".mp4".
                            if (video_title.toLowerCase().endsWith(".jpg") || video_title.toLowerCase().endsWith(".png")) {
                                DownloaderUrl downloaderUrl = new DownloaderUrl(type, "evnonor-" + video_title, progress_bar, progress_layer, progress_text, MemeReelsActivity.this);
                                downloaderUrl.execute(video_url);
                            } else {
                                DownloaderUrl downloaderUrl = new DownloaderUrl(type, "evnonor-" + video_title + "-vid", progress_bar, progress_layer, progress_text, MemeReelsActivity.this);
                                downloaderUrl.execute(video_url);
                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system permission dialog without showing a
                            // custom rationale.
                            token.continuePermissionRequest();
                        }
                    }).check();

        } else {
            Dexter.withContext(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            Log.d("HDDDDDDDDDDD", "doInBackground: " + video_title.toString());
                            Log.d("HDDDDDDDDDDD", "doInBackground: " + video_url.toString());

                            if (video_title.toLowerCase().endsWith(".jpg") || video_title.toLowerCase().endsWith(".png")) {
                                DownloaderUrl downloaderUrl = new DownloaderUrl(type, "evnonor-" + video_title, progress_bar, progress_layer, progress_text, MemeReelsActivity.this);
                                downloaderUrl.execute(video_url);
                            } else {
                                DownloaderUrl downloaderUrl = new DownloaderUrl(type, "evnonor-" + video_title + "-vid", progress_bar, progress_layer, progress_text, MemeReelsActivity.this);
                                downloaderUrl.execute(video_url);
                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();

        }

    }


    @Override
    public void onShareButtonClicked(String video_title) {
        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        boolean image = video_title.toLowerCase().endsWith(".jpg") || video_title.toLowerCase().endsWith(".png");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                "/evnonor/evnonor-" + video_title + (image ? "" : "-vid.mp4"));
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(image ? "image/*" : "video/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onShareButtonClickedWA(String video_title, String apptype) {
        Toasty.info(this, "Share Video", Toast.LENGTH_SHORT, true).show();
        boolean image = video_title.toLowerCase().endsWith(".jpg") || video_title.toLowerCase().endsWith(".png");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/evnonor/evnonor-" + video_title + (image ? "" : "-vid.mp4"));
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(image ? "image/*" : "video/*");
        if (apptype.equals("insta")) {
            intent.setPackage("com.instagram.android");
        } else {
            intent.setPackage("com.whatsapp");
        }
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing via VideoStatusApp download link:- https://play.google.com/store/apps/details?id=evnonor.shortvideovfunnyapp");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App found", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void updateViews(int videoID, int totalViews) {
        mService.updateViews(videoID, totalViews).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.body() != null) {
                    response.body().isError();
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Toast.makeText(MemeReelsActivity.this, "server are busy", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void updateDownloads(int videoID, int totalDownloads) {
        Log.d(TAG, "updateDownloads: updating downloads");
        Log.d(TAG, "updateDownloads: video_id  " + videoID);
        Log.d(TAG, "updateDownloads: downloads  " + totalDownloads);
        mService.updateDownloads(videoID, totalDownloads).enqueue(new Callback<Video>() {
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
                Toast.makeText(MemeReelsActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Helper.checkConnection(this)) {
            showNoInternetAvailableToast();
        }


    }


    private void showNoInternetAvailableToast() {
        Toasty.warning(this, "No Internet Available", Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Inner, non-static task, so it can call the activity's runOnUiThread and use
     * MemeReelsActivity.this. doInBackground runs on a worker thread and returns null on success
     * or the exception text on failure; the other callbacks run on the main thread and update the
     * overlay passed in from the adapter.
     */
    class DownloaderUrl extends AsyncTask<String, String, String> {
        RelativeLayout progressLayer;
        ProgressBar progressBar;
        TextView progressText;
        String name;
        String type;
        Activity activity;

        public DownloaderUrl() {
        }

        /**
         * name is the base file name without ".mp4"; type selects the post-download action matched
         * in onPostExecute.
         */
        public DownloaderUrl(String type, String video_title, ProgressBar progress_bar, RelativeLayout progress_layer, TextView progress_text, Activity activity) {
            this.type = type;
            this.name = video_title;
            this.progressBar = progress_bar;
            this.progressLayer = progress_layer;
            this.progressText = progress_text;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... url_str) {
            try {
                URL url = new URL(url_str[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                InputStream inputm = new BufferedInputStream(conection.getInputStream(),
                        8192);

                // Only the last folder level is created with mkdir, so the public Downloads
                // directory itself must already exist.
                String FOLDER = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).toString();
                File file = new File(FOLDER + "/evnonor/");
                if (!file.exists()) {
                    file.mkdir();
                }

                // Non-image names get ".mp4", the same rule refresh and onPostExecute use to
                // rebuild the path.
                File file1 = new File(FOLDER + "/evnonor/" + name + ".mp4");
                if (name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png")) {
                    file1 = new File(FOLDER + "/evnonor/" + name);
                }
                // Rejects names that resolve outside the folder. For example, the title
                // "a/../../b" yields "evnonor-a/../../b.mp4", which canonicalises to
                // Downloads/b.mp4 and fails the check. The input is closed first, and the
                // IOException goes to the outer catch and is reported as a failed download.
                if (!isInsideFolder(file, file1)) {
                    inputm.close();
                    throw new IOException("Invalid file name: " + name);
                }
                Log.d("HDDDDDDDDDDD", "doInBackground: " + file1.toString());
                Log.d("HDDDDDDDDDDD", "doInBackground: " + url.toString());
                if (!file1.exists()) {

                    OutputStream outputm = new FileOutputStream(file1);
                    if (!file1.exists()) {
                        outputm = new FileOutputStream(file1);
                    } else {
                        Log.d("Error", "doInBackground: Error");
                    }

                    byte[] data = new byte[1024];
                    // total is a long so total*100 cannot overflow on large files. For example,
                    // 512000 of 1024000 bytes gives 50.
                    long total = 0;
                    int count;

                    try {
                        while ((count = inputm.read(data)) != -1) {
                            total += count;

                            // getContentLength returns -1 when the size is unknown; in that case
                            // no progress is published and the bar stays at 0.
                            if (lenghtOfFile > 0)
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                            outputm.write(data, 0, count);
                        }

                        // flushing output
                        outputm.flush();
                    } catch (IOException e) {
                        // Deletes the partial file so a retry does not find it, take the exists
                        // branch and skip the download.
                        file1.delete();
                        throw e;
                    } finally {
                        // closing streams
                        outputm.close();
                        inputm.close();
                    }

                } else {
                    // The already-open input stream is closed because nothing is read from it.
                    inputm.close();
                    // Scans the existing file on the main thread unless the type contains "share";
                    // onPostExecute scans it again either way.
                    new Handler(activity.getMainLooper()).post(() -> {
                        if (!type.contains("share")) refresh();
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Any non-null return value makes onPostExecute show the failure toast and stop.
                return e.toString();
            }
            return null;
        }

        /**
         * The separator is appended so a sibling folder whose name merely starts with the same
         * text, such as "evnonor2", does not pass the prefix test.
         */
        private boolean isInsideFolder(File folder, File target) throws IOException {
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Set progress percentage
            progressBar.setProgress(Integer.parseInt(progress[0]));
            progressText.setText(progress[0] + "%");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress overlay on the main thread before the background work starts.
            progressLayer.setVisibility(View.VISIBLE);
        }


        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String message) {
            // The overlay is reset in every case, so the next download starts from 0%.
            progressLayer.setVisibility(View.GONE);
            progressBar.setProgress(0);
            progressText.setText("0%");
            if (message != null) {
                Toast.makeText(activity, "Download failed...", Toast.LENGTH_LONG).show();
                return;
            }
            String root = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();

            // Type substrings are checked in the order "share", then "wa", then "insta", so a type
            // containing both "share" and "wa" gets the generic share. A type matching none of
            // them only downloads.
            if (name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png")) {
                if (type.contains("share")) {
                    shareVia("image/*", root + "/evnonor/" + name, "share");
                } else if (type.contains("wa")) {
                    shareVia("image/*", root + "/evnonor/" + name, "wa");
                } else if (type.contains("insta")) {
                    shareVia("image/*", root + "/evnonor/" + name, "insta");
                }
            } else {
                if (type.contains("share")) {
                    // Video paths add ".mp4", matching the file written in doInBackground.
                    shareVia("video/mp4", root + "/evnonor/" + name + ".mp4", "share");
                } else if (type.contains("wa")) {
                    shareVia("video/mp4", root + "/evnonor/" + name + ".mp4", "wa");
                } else if (type.contains("insta")) {
                    shareVia("video/mp4", root + "/evnonor/" + name + ".mp4", "insta");
                }
            }

            // Already on the main thread; posting only queues the toast after this callback
            // finishes.
            new Handler(activity.getMainLooper()).post(() -> {
                Toast.makeText(activity, "Downloaded...", Toast.LENGTH_LONG).show();
            });

            // The interstitial is skipped only when type is exactly "wa". Objects.equals also
            // handles a null type.
            if (!Objects.equals(type, "wa")) {

                try {
                    // runOnUiThread belongs to the outer activity, reached through the inner-class
                    // reference.
                    runOnUiThread(() -> {
                        Admob.showIntWithLoader(MemeReelsActivity.this, new CallBack() {
                            @Override
                            public void next() {
                            }
                        });
                    });
                } catch (Exception e) {

                }
            }
            // Asks the media scanner to index the file so it shows up in gallery apps. It runs on
            // each successful completion, after any share intent has started.
            refresh();
            super.onPostExecute(message);
        }


        /**
         * The type parameter here is a MIME type and hides the task's type field. An app string
         * containing "wa" targets WhatsApp after an install check; anything without "insta" gets
         * an open chooser; the rest targets Instagram after an install check. Missing apps produce
         * a toast instead of an intent.
         */
        public void shareVia(String type, String path, String app) {
            if (app.contains("wa")) {
                PackageManager pm = activity.getPackageManager();
                try {

                    // throws NameNotFoundException when WhatsApp is missing
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                    // The content URI comes from the FileProvider authority, package name plus
                    // ".provider", which must cover Downloads/evnonor.
                    File new1 = new File(path);
                    Uri videoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new1);
                    // On Android 11 and later the intent also carries the explicit read-URI grant
                    // flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        whatsappIntent.setType(type);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Wrapped in a chooser even though the package is fixed.
                        activity.startActivity(Intent.createChooser(whatsappIntent, "Share Via"));
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(type);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        shareIntent.setPackage("com.whatsapp");

                        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            } else if (!app.contains("insta")) {
                // Generic share: no package is set, so every app that handles ACTION_SEND for this
                // MIME type is offered.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(type);
                File new1 = new File(path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new1));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else {
                File new1 = new File(path);
                // The URI is built before the install check, so a FileProvider error here happens
                // even when Instagram is missing.
                Uri videoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new1);

                PackageManager pm = activity.getPackageManager();
                try {

                    // throws NameNotFoundException when Instagram is missing
                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        whatsappIntent.setType(type);
                        whatsappIntent.setPackage("com.instagram.android");
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(whatsappIntent, "Share Via"));
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(type);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloaded From  https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        shareIntent.setPackage("com.instagram.android");

                        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(activity, "Instagram not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        }


        /**
         * Rebuilds the file path with the same extension rule as doInBackground and broadcasts a
         * media-scan request with a file URI for it.
         */
        public void refresh() {
            String FOLDER = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();
            File fileRoot = new File(FOLDER + "/evnonor/" + name + (name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png") ? "" : ".mp4"));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fileRoot);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
        }
    }
}
