/*
 * Hosts a filter picker screen: it shows a source bitmap, builds ten groups of filter resources
 * for a horizontal list, and on each pick runs the chosen filter on the original bitmap and
 * displays the result. onViewCreated wires everything in a fixed order, since building the groups
 * needs the icon paths and the views first. The last filtered bitmap is kept in currentBitmap,
 * which Save copies and hands to the FilterListener before closing; Exit just closes and notifies.
 * The source bitmap and listener are passed in through newInstance and live only in fields.
 */
package dallavan.com.lib_filter.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dallavan.com.lib_filter.R;
import dallavan.com.lib_filter.filter.callback.OnBitmapResultListener;
import dallavan.com.lib_filter.filter.callback.OnFilterFinishListener;
import dallavan.com.lib_filter.filter.gpu.FilterApplier;
import dallavan.com.lib_filter.filter.gpu.FilterRes;
import dallavan.com.lib_filter.filter.gpu.FilterResManager;
import dallavan.com.lib_filter.filter.item.FilterItemAdapter;
import dallavan.com.lib_filter.filter.model.FilterGroup;
import dallavan.com.lib_filter.filter.model.FilterItem;
import dallavan.com.lib_filter.filter.view.adapter.FilterGroupAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for both the group list and the item list, and handles the two buttons
 * itself.
 */
public class FilterFragment extends Fragment implements FilterItemAdapter.OnItemListener, FilterGroupAdapter.OnGroupListener, View.OnClickListener {

    /**
     * Original image from newInstance; every filter is applied to this and never to a previous
     * result, so filters do not stack.
     */
    private Bitmap sourceBitmap;

    /**
     * Scratch list replaced for each group while buildFilterItems runs; afterwards it holds the
     * items of the last group.
     */
    List<FilterItem> filterList;


    /**
     * Bitmap shown on screen and copied by Save: the source at first, then each filter result.
     */
    private Bitmap currentBitmap;

    private ArrayList<FilterGroup> filterItems;

    private FilterListener listener;
    private Map<Integer, ArrayList<FilterRes>> filtersByType = new HashMap<>();
    /**
     * Replaced wholesale by every loadFilters call, so it holds only the most recently loaded
     * type.
     */
    private ArrayList<FilterRes> filters = new ArrayList<>();

    /**
     * Set by onFilterSelected just before applyFilter reads it.
     */
    private FilterRes selectedFilter;
    /**
     * Asset paths for the ten group icons, indexed by group number; must be filled before
     * buildFilterItems runs.
     */
    public ArrayList<String> iconPaths = new ArrayList<>();


    private RecyclerView recyclerView;
    private FilterGroupAdapter filterAdapter;
    private ImageView imageView;
    private RelativeLayout contentLayout;
    private ImageView exitButton;
    private LinearLayoutCompat saveButton;
    private AdView adView;

    /**
     * Reassigned on every load or selection, so only the latest type's provider is kept.
     */
    private FilterResManager filterProvider;

    /**
     * Looks up the banner in the inflated view, so it can only run after onCreateView.
     */
    private void initAd() {
        adView = (AdView) getView().findViewById(R.id.adView_filter);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Sets up the shared ImageLoader singleton: images fade in over 200 ms, nothing is cached in
     * memory or on disk, and the newest request is served first.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getActivity());
        config.threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options);
        ImageLoader.getInstance()
                .init(config.build());
    }

    /**
     * Needs iconPaths and recyclerView to be set; the adapter receives the grouped items plus the
     * filters list, which at this point holds the type 9 resources left by the last loadFilters
     * call.
     */
    private void setUpRecycler() {
        filterItems = buildFilterItems();
        filterAdapter = new FilterGroupAdapter(getActivity(), filterItems, filters).setOnGroupListener((FilterGroupAdapter.OnGroupListener) this);
        filterAdapter.setOnItemListener((FilterItemAdapter.OnItemListener) this);
        recyclerView.setAdapter(filterAdapter);
        // Orientation 0 is horizontal, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
    }

    private void findViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycle_filter);
        imageView = (ImageView) getView().findViewById(R.id.img_filter);
        contentLayout = (RelativeLayout) getView().findViewById(R.id.content_main_filter);
        exitButton = (ImageView) getView().findViewById(R.id.btn_filter_exit);
        saveButton = (LinearLayoutCompat) getView().findViewById(R.id.btn_filter_save);
        exitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Seeds currentBitmap so Save works before any filter is picked.
     */
    private void showSourceImage() {
        imageView.setImageBitmap(sourceBitmap);
        currentBitmap = sourceBitmap;
    }

    /**
     * Builds one group per type 0 to 9; every switch case does the same thing with its own type,
     * so the result is ten groups, each holding a FilterItem for every resource of that type in
     * provider order, with icons f0.png to f9.png.
     */
    @NonNull
    private ArrayList<FilterGroup> buildFilterItems() {
        FilterGroup filterItem = null;
        ArrayList<FilterGroup> list = new ArrayList<>();
        FilterItem subFilter;
        for (int count = 0; count <= 9; count++) {
            filterList = new ArrayList<>();
            switch (count) {
                case 0:
                    loadFilters(0);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 1:
                    loadFilters(1);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 2:
                    loadFilters(2);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 3:
                    loadFilters(3);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 4:
                    loadFilters(4);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 5:
                    loadFilters(5);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 6:
                    loadFilters(6);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 7:
                    loadFilters(7);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 8:
                    loadFilters(8);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                case 9:
                    loadFilters(9);
                    for (int i = 0; i < filters.size(); i++) {
                        subFilter = new FilterItem();
                        subFilter.setFilter(filters.get(i));
                        filterList.add(subFilter);
                    }
                    break;
                default:
                    break;
            }
            // A group is added even when its type has no resources, so the list always has ten
            // entries that match iconPaths by index.
            filterItem = new FilterGroup();
            filterItem.setItems(filterList);
            filterItem.setIconPath(iconPaths.get(count));
            list.add(filterItem);
        }

        return list;
    }

    /**
     * Replaces filters with a new list filled from a fresh provider for the given type, taking
     * resources 0 to getCount()-1 in order; a count of zero leaves it empty.
     */
    private void loadFilters(int type) {
        filters = new ArrayList<>();
        filters.clear();
        filterProvider = new FilterResManager(getContext(), type, "");
        int count = filterProvider.getCount();
        for (int i = 0; i < count; i++) {
            filters.add((FilterRes) filterProvider.getRes(i));
        }
    }

    /**
     * Called with a group type and an item index; the resource is looked up again from a fresh
     * provider rather than from the built groups, then applied to the original bitmap with a
     * callback that does nothing.
     */
    @Override
    public void onFilterSelected(int type, int index) {
        filterProvider = new FilterResManager(getContext(), type, "");
        selectedFilter = (FilterRes) filterProvider.getRes(index);
        applyFilter(new EmptyFilterCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Exit closes the screen and then notifies the listener, without saving anything.
        if (id == R.id.btn_filter_exit) {
            getActivity().getSupportFragmentManager().popBackStack();
            if (listener != null) listener.onExit();
        } else if (id == R.id.btn_filter_save) {
            Bitmap resultBitmap = null;
            // Save draws currentBitmap at the origin onto a new ARGB_8888 bitmap of the same size,
            // so the listener gets its own copy rather than the bitmap the view displays.
            resultBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(currentBitmap, 0, 0, new Paint());
            if (resultBitmap != currentBitmap && resultBitmap != null && !resultBitmap.isRecycled()) {

                // With no listener, Save does nothing and the screen stays open; otherwise onSave
                // runs before the pop and onExit.
                if (listener != null) {
                    listener.onSave(resultBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                    listener.onExit();
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the screen has no source image or listener, so it closes.
        if (sourceBitmap == null) getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initImageLoader();
        // Must come before setUpRecycler, which reads iconPaths by group index.
        loadIconPaths();
        // Assigns the views that showSourceImage and setUpRecycler use.
        findViews();
        initAd();
        showSourceImage();
        setUpRecycler();
    }

    /**
     * Required by an implemented listener interface; selection changes need no action here.
     */
    @Override
    public void onSelectionChanged(int index) {
    }

    @Override
    public void onSelectionDone(int index) {
    }

    /**
     * filterAdapter already exists here because the fragment lifecycle runs onViewCreated before
     * onViewStateRestored.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        filterAdapter.restoreInstanceState(savedInstanceState);
    }

    /**
     * Fills iconPaths with ten asset paths, f0.png to f9.png, clearing first so a repeated view
     * creation does not append duplicates.
     */
    public void loadIconPaths() {
        iconPaths.clear();
        for (int i = 0; i <= 9; i++)
            iconPaths.add("filter/icon/f" + i + ".png");
    }

    /**
     * Stores both values in plain fields; nothing is put in the arguments Bundle.
     */
    public static FilterFragment newInstance(Bitmap bm, FilterListener listener) {
        FilterFragment main = new FilterFragment();
        main.sourceBitmap = bm;
        main.listener = listener;
        return main;
    }

    /**
     * Runs only when the source bitmap exists and is not recycled; otherwise the view keeps its
     * current image and the callback never fires.
     */
    private void applyFilter(OnFilterFinishListener callback) {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            FilterApplier.apply(
                    getActivity(),
                    sourceBitmap,
                    selectedFilter,
                    null,
                    null,
                    new FilterResultHandler(callback));
        }
    }

    /**
     * Callback khi áp dụng filter thành công
     */
    class FilterResultHandler implements OnBitmapResultListener {

        private OnFilterFinishListener callback;

        FilterResultHandler(OnFilterFinishListener callback) {
            this.callback = callback;
        }

        /**
         * Fires the finish callback first, then makes the result the current bitmap for Save and
         * shows it.
         */
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            callback.onFinished();
            currentBitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Save triggers onSave followed by onExit; Exit triggers only onExit.
     */
    public interface FilterListener {

        /**
         * Callback trả về bitmap đã áp dụng filter
         *
         * @param bitmap : bitmap đã áp dụng filter
         */
        void onSave(Bitmap bitmap);

        /**
         * Callback khi thoát khỏi filter fragment ko có tham số
         */
        void onExit();
    }
}
