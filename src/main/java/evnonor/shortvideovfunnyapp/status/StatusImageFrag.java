/*
 * Shows the image statuses. When its view is built, the fragment copies into its own list every
 * entry of a shared status list whose title does not end in ".mp4", and that list backs a
 * StatusSaverAdapter. The shared list is the one the status saver passed in.
 */
package evnonor.shortvideovfunnyapp.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import evnonor.shortvideovfunnyapp.R;

public class StatusImageFrag extends Fragment {

    RecyclerView recyclerView;
    View layout;
    List<StatusModel>list=new ArrayList<>();
    StatusSaverAdapter adapter;
    List<StatusModel> imageList;

    public StatusImageFrag() {
    }

    public StatusImageFrag(List<StatusModel> imageList) {
        this.imageList = imageList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout=inflater.inflate(R.layout.fragment_status_save,container,false);
        recyclerView=layout.findViewById(R.id.recycler_status_saver);
        adapter=new StatusSaverAdapter(list,getActivity());
        recyclerView.setAdapter(adapter);

        // The fragment keeps its list when only its view is rebuilt, so clearing it first stops
        // the entries from being listed twice.
        list.clear();
        adapter.notifyDataSetChanged();
        // re-created by the system: the list is the one the status saver keeps
        if (imageList == null) imageList = ((StatusSaver) getActivity()).allStatus;
        for(StatusModel model:imageList){
            // The match is case-sensitive, so a title ending in ".MP4" is shown here among the
            // images.
            if(!model.getTitle().endsWith(".mp4")){ list.add(model); adapter.notifyDataSetChanged();}

        }
        return layout;
    }
}
