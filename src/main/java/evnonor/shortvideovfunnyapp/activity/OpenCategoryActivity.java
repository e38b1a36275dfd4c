/*
 * Shows a two-column staggered grid of video thumbnails for one category, whose name arrives as an
 * intent extra. onCreate reads that extra, binds the views, then sets the title and back button,
 * and requests videos only when Helper reports a connection. The request sends the category name
 * together with DuplicateHelper's watched-video data. On success the returned list is reversed and
 * handed to a VideoThumbnailListAdapter; otherwise the progress bar is hidden and a toast is
 * shown.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.VideoThumbnailListAdapter;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateHelper;
import evnonor.shortvideovfunnyapp.model.Video;
import evnonor.shortvideovfunnyapp.model.VideoResponse;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class OpenCategoryActivity extends AppCompatActivity
{
    private String str_category_name;
    private RetrofitApi mService;
    private RecyclerView recycler_view;
    private VideoThumbnailListAdapter adapter;
    private TextView txt_category_title;
    private ImageView iv_back;
    private ProgressBar progress_bar;
    private List<Video> list;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_catgeory);
        // initBundleData must run before initActions, because the title text comes from
        // str_category_name, which stays null when the intent carries no extras.
        initBundleData();
        initViews();
        initActions();
        // When the check fails no request is made, so the progress bar and recycler keep whatever
        // visibility the layout gives them.
        if (Helper.checkConnection(this))
        {
            loadVideoList();
        }
        else
        {
            Toasty.warning(this, "No Internet Connection Available", Toast.LENGTH_LONG, true).show();
        }
    }

    private void initViews()
    {
        // mService is assigned here, so loadVideoList works only after initViews has run.
        mService = Common.getAPI();
        recycler_view = findViewById(R.id.recycler_openCategory);
        txt_category_title = findViewById(R.id.txt_category_title);
        iv_back = findViewById(R.id.iv_back);
        progress_bar = findViewById(R.id.loader_openCategory);

        recycler_view.setHasFixedSize(true);
        // Two columns stacked vertically; staggered layout lets thumbnails of different heights
        // pack without aligned rows.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
    }

    private void initBundleData()
    {
        if (getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            str_category_name = bundle.getString("category_name");
        }
    }

    private void initActions()
    {
        txt_category_title.setText(str_category_name);
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {finish();}
        });
    }

    private void loadVideoList()
    {
        // enqueue returns at once, and the result arrives later in onResponse or onFailure.
        mService.getVideoListCategoryWise(str_category_name, DuplicateHelper.getWatchedVideo(this)).enqueue(new Callback<VideoResponse>()
        {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response)
            {

                // A null body and a body flagged as an error both skip this block and fall through
                // to the busy toast below.
                if (response.body()!=null)
                {
                    if (!response.body().isError())
                    {
                        list = response.body().getRes();
                        // Reverses the list from getRes in place, so the grid shows items in the
                        // opposite order to the server response.
                        Collections.reverse(list);
                        progress_bar.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        adapter = new VideoThumbnailListAdapter(OpenCategoryActivity.this,list);
                        recycler_view.setAdapter(adapter);
                        // The shared static GET_VIDEO_TYPE is reset to 0 only on this success
                        // path.
                        Constants.GET_VIDEO_TYPE = 0;
                        return;
                    }
                }
                // Reached for a null body or isError() true; the recycler stays in its layout
                // visibility.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(OpenCategoryActivity.this, "server are busy", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t)
            {
                 progress_bar.setVisibility(View.GONE);
                 // A failure whose message is null hides the loader without any toast.
                 if (t.getMessage()!=null)
                 {
                     Toasty.error(OpenCategoryActivity.this,""+t.getMessage(),Toast.LENGTH_SHORT,true).show();
                 }
            }
        });
    }

    /**
     * Gives a white status bar with dark status icons, and a white navigation bar where the API
     * level allows it.
     */
    private void initTheme()
    {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The navigation bar color is set only on API 26 (O) and above; lower levels keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
    }
}
