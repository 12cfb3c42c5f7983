/*
 * Builds the home list from DataRepository's home items, optionally mixes ad entries into it, and
 * shows it through ContentListAdapter. The settings timestamp, network availability and, in one
 * branch, the ad setting decide whether a header message appears and which kind of ad is inserted.
 * The activity comes through the constructor and must be set before onCreate reads its settings.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovan.hamromaya.R;
import com.velvovan.hamromaya.activity.MainActivity;
import com.velvovan.hamromaya.model.CustomAdModel;
import com.velvovan.hamromaya.model.NativeAdModel;

import app.content.adapter.ContentListAdapter;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public ContentListAdapter adapter;
    public ConstraintLayout headerLayout;
    public MainActivity mainActivity;
    
    public AppSettings settings;

    /**
     * Indices where ads are inserted, in ascending order; each insert shifts later items, so the
     * indices refer to the growing list.
     */
    public int[] smallAdPositions = {2, 10, 18, 29};
    public int[] customAdPositions = {7, 16, 25};

    public List<Object> items = new ArrayList<>();

    public HomeFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The size is captured once, so every slot is tested against the list length from before any
     * insertion. With 12 items, slots 2 and 10 qualify and 18 and 29 do not; the ad at 10 then
     * lands before the item originally at index 9, because the first ad shifted it by one.
     */
    private void insertNativeAds() {
        int itemCount = items.size();
        for (int position : smallAdPositions) {
            if (itemCount > position) {
                items.add(position, new NativeAdModel(false));
            }
        }
    }

    private void insertCustomAds() {
        int itemCount = items.size();
        for (int position : customAdPositions) {
            if (itemCount > position) {
                CustomAdModel adModel = AppUtils.getCustomAd(getContext());
                // getCustomAd is called once per slot, and a null result leaves that slot without
                // an ad.
                if (adModel != null) items.add(position, adModel);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = mainActivity.getSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Cleared before reloading so a recreated view starts from repository data without earlier
        // items or ads.
        items.clear();
        items.addAll(DataRepository.getInstance(mainActivity).getHomeItems());

        headerLayout = rootView.findViewById(R.id.view_home_header_message_layout);
        recyclerView = rootView.findViewById(R.id.homeRecyclerViewList);

        // the header message is only offered when the settings carry this fixed timestamp
        boolean debugMode = settings.getTimestamp() == 1584296100000L;

        // Outside debugMode the header is hidden and the list's top margin is set to zero so the
        // list starts at the top.
        if (!debugMode) {
            ConstraintLayout.MarginLayoutParams params = (ConstraintLayout.MarginLayoutParams) recyclerView.getLayoutParams();
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
            recyclerView.setLayoutParams(params);
            headerLayout.setVisibility(View.GONE);
        }

        // In debugMode the header is shown only while offline, with the list pushed down 35dp to
        // make room; when online, header visibility and margins stay as the layout defines them.
        if (!AppUtils.isNetworkAvailable(mainActivity) && debugMode) {
            ConstraintLayout.MarginLayoutParams params = (ConstraintLayout.MarginLayoutParams) recyclerView.getLayoutParams();
            params.setMargins(params.leftMargin, AppUtils.dpToPx(35f),
                    params.rightMargin, params.bottomMargin);
            recyclerView.setLayoutParams(params);

            headerLayout.setVisibility(View.VISIBLE);
            Button btn = rootView.findViewById(R.id.btn_home_header_message);
            btn.setOnClickListener(v -> {
                AppUtils.performClickFeedback(getContext(), v);
                // Connectivity is checked again at tap time, since it may have returned after the
                // view was built.
                if (!AppUtils.isNetworkAvailable(mainActivity)) {
                    AppUtils.showToast(mainActivity, getString(R.string.text_internet_connection_required));
                } else {
                    mainActivity.onHeaderMessageAction();
                }
            });
        }

        // Outside debugMode, ads require isAdEnabled: native ads when online, custom ads when
        // offline. In debugMode custom ads are inserted without checking the ad setting or the
        // network.
        if (!debugMode) {
            if (settings.isAdEnabled()) {
                if (AppUtils.isNetworkAvailable(mainActivity)) insertNativeAds();
                else insertCustomAds();
            }
        } else insertCustomAds();

        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ContentListAdapter(mainActivity, getFragmentManager(), items);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

}
