/*
 * Shows a two-column grid of quote images for one language, fetched once when the view is created.
 * The language travels in the fragment arguments and is read back in onCreateView. loadQuotes
 * sends it along with the ids from DuplicateImageHelper.getWatchedId. A good result is shuffled
 * and shown through a new QuotesAdapter, and an empty one opens a dialog that offers to clear that
 * history and load again.
 */
package evnonor.shortvideovfunnyapp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.QuotesAdapter;
import evnonor.shortvideovfunnyapp.common.Common;
import evnonor.shortvideovfunnyapp.helper.DuplicateImageHelper;
import evnonor.shortvideovfunnyapp.model.DpDataResponse;
import evnonor.shortvideovfunnyapp.model.Image;
import evnonor.shortvideovfunnyapp.retrofit.RetrofitApi;

public class QuotesSubFrag extends Fragment {

    View layout;
    private RecyclerView recyclerView;
    private QuotesAdapter adapter;
    private RetrofitApi mService;
    private List<Image> imageList;
    private ProgressBar progress_bar;

    /**
     * Filled from the arguments in onCreateView before loadQuotes uses it.
     */
    String lang;

    public QuotesSubFrag() {
    }

    /**
     * The language goes into the arguments bundle because the framework recreates fragments with
     * the no-argument constructor and restores only their arguments.
     */
    public QuotesSubFrag(String lang) {
        Bundle args = new Bundle();
        args.putString("lang", lang);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_quotes_sub, container, false);
        lang = getArguments().getString("lang");

        recyclerView = layout.findViewById(R.id.recycler_quotes);
        progress_bar = layout.findViewById(R.id.loader_quotes);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, which
        // saves layout passes.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        mService = Common.getAPI();
        loadQuotes();

        return layout;
    }

    private void loadQuotes() {
        // getWatchedId is read twice: once for this log line and once for the request.
        Log.d("DuplicateDataCheck", "loadQuotes: " + DuplicateImageHelper.getWatchedId(layout.getContext()));
        mService.getTrendingList(lang, DuplicateImageHelper.getWatchedId(layout.getContext()))
                .enqueue(new Callback<DpDataResponse>() {
                    @Override
                    public void onResponse(Call<DpDataResponse> call, Response<DpDataResponse> response) {
                        // Only a non-null body without the error flag is used; any other response
                        // leaves the view unchanged, loader included.
                        if (null != response.body() && !response.body().isError()) {
                            imageList = response.body().getRes();

                            // The order is randomized on each load, so the same result set appears
                            // in a different order after a reload.
                            Collections.shuffle(imageList);

                            // A new adapter replaces any earlier one, so a reload after clearing
                            // the history shows only the new result.
                            adapter = new QuotesAdapter(getActivity(), imageList);
                            recyclerView.setAdapter(adapter);
                            progress_bar.setVisibility(View.GONE);
                            // When the result is empty, Yes clears the stored history and calls
                            // loadQuotes again, while No closes the dialog and leaves the grid
                            // empty.
                            if (imageList.isEmpty()) {
                                new AlertDialog.Builder(layout.getContext())
                                        .setTitle("All Viewed")
                                        .setIcon(R.drawable.ic_quote)
                                        .setMessage("All Quotes Views.. Do you want to clear History")
                                        .setPositiveButton("Yes.! Clear", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                DuplicateImageHelper.clearAll(layout.getContext());
                                                loadQuotes();
                                            }
                                        })
                                        .setNegativeButton("No", (dialogInterface, i) -> {
                                        })
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DpDataResponse> call, Throwable t) {
                        // Network or parsing failures hide the loader and show a short toast; no
                        // retry is made.
                        Log.d("Constraints", "onFailure: " + t.getMessage());
                        progress_bar.setVisibility(View.GONE);
                        Toast.makeText(layout.getContext(), "server are busy", Toast.LENGTH_SHORT).show();
                    }
                });


    }
}
