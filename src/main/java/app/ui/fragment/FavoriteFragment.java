/*
 * Lists the favorites stored in DataRepository in a vertical RecyclerView handled by
 * ContentListAdapter. The list is rebuilt from the repository each time the view is created, and
 * the adapter is given this same list object.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.activity.MainActivity;

import app.content.adapter.ContentListAdapter;
import app.util.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {

    public List<Object> favorites = new ArrayList<>();

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MainActivity; it is cast here and later serves as context
        // and as the source of the fragment manager.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(
                R.layout.fragment_fav, container, false);

        // Clearing first keeps a recreated view from appending a second copy of the favorites.
        favorites.clear();
        favorites.addAll(DataRepository.getInstance(mainActivity).getFavorites());

        recyclerView = rootView.findViewById(R.id.favListRecyclerView);

        // Fixed size tells RecyclerView that item changes do not alter its own dimensions, letting
        // it skip a relayout.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        adapter = new ContentListAdapter(mainActivity, fragmentManager, favorites);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

}
