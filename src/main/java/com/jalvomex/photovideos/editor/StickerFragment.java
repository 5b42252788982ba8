/*
 * Sticker group picker. newInstance stores the group names, a path-click listener and a container
 * id on the instance. onViewCreated fills a horizontal StickerGroupAdapter list, with this
 * fragment handling selection. Picking a group copies that group's paths from StickerRepository
 * and adds a StickerIconFragment with them to the container. The listener is passed on to that
 * fragment, which receives the sticker clicks.
 */
package com.jalvomex.photovideos.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.adapter.StickerGroupAdapter;
import com.jalvomex.photovideos.asset.PathImageAdapter;
import com.jalvomex.photovideos.util.StickerRepository;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragment implements StickerGroupAdapter.OnStickerSelectListener {
    private RecyclerView stickerList;
    private RelativeLayout bottomBar;
    private AdView adView;
    private Bundle savedArgs;
    private int containerId;
    /**
     * Labels for the group list. onCreate also checks it for null to tell whether the instance was
     * built by newInstance.
     */
    private ArrayList<String> stickerNames;
    /**
     * Handed unchanged to each StickerIconFragment, so clicks on sticker paths reach the caller of
     * newInstance.
     */
    private PathImageAdapter.OnPathClickListener listener;

    public StickerFragment() {
    }

    /**
     * Names, listener and container id are carried in fields, not in args, so only an instance
     * made here has them.
     */
    public static StickerFragment newInstance(Bundle args, ArrayList<String> stickerNames, PathImageAdapter.OnPathClickListener listener, int containerId) {
        final StickerFragment fragment = new StickerFragment();
        fragment.containerId = containerId;
        fragment.listener = listener;
        fragment.stickerNames = stickerNames;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the menu has no groups or listener, so it closes with what
        // was opened over it.
        if (stickerNames == null) getFragmentManager().popBackStack(StickerFragment.class.getSimpleName(), android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    /**
     * Views are set up in onViewCreated instead.
     */
    @Override
    public void onSetupViews() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupList();
    }

    private void findViews() {
        stickerList = (RecyclerView) getView().findViewById(R.id.sticker_rview);
        bottomBar = (RelativeLayout) getView().findViewById(R.id.sticker_bottombar);
    }

    private void setupList() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(layoutManager);
        StickerGroupAdapter stickerGroupAdapter = new StickerGroupAdapter(getActivity(), stickerNames).setListener(this);
        stickerList.setAdapter(stickerGroupAdapter);
    }

    /**
     * Only valid after onViewCreated, because bottomBar is looked up there.
     */
    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerSelected(int pos) {
        List<String> temps = new ArrayList<>();
        ArrayList<String> stickers = new ArrayList<>();
        int index = 0;
        // Positions are 0-based, sticker groups are numbered from 1.
        switch (pos + 1) {
            case 1: {
                temps.clear();
                stickers.clear();
                // Copying one element at a time gives the new fragment its own list rather than
                // the repository's.
                List<String> group = StickerRepository.stickerGroups.get("sticker1");
                for (; index < group.size(); index++) {
                    stickers.add(group.get(index));
                }
                break;
            }
            case 2: {
                temps.clear();
                stickers.clear();
                List<String> group = StickerRepository.stickerGroups.get("sticker2");
                for (; index < group.size(); index++) {
                    stickers.add(group.get(index));
                }
                break;
            }
            case 3: {
                temps.clear();
                stickers.clear();
                List<String> group = StickerRepository.stickerGroups.get("sticker3");
                for (; index < group.size(); index++) {
                    stickers.add(group.get(index));
                }
                break;
            }
            case 4: {
                temps.clear();
                stickers.clear();
                List<String> group = StickerRepository.stickerGroups.get("sticker4");
                for (; index < group.size(); index++) {
                    stickers.add(group.get(index));
                }
                break;
            }
            case 5: {
                temps.clear();
                stickers.clear();
                List<String> group = StickerRepository.stickerGroups.get("sticker5");
                for (; index < group.size(); index++) {
                    stickers.add(group.get(index));
                }
                break;
            }
            case 6: {
                temps.clear();
                stickers.clear();
                List<String> group = StickerRepository.stickerGroups.get("sticker6");
                for (; index < group.size(); index++) {
                    stickers.add(group.get(index));
                }
                break;
            }
            default:
                break;
        }
        // add, not replace, stacks the icon fragment on top of this one in containerId. The back
        // stack entry lets Back remove it and show the groups again.
        getFragmentManager()
                .beginTransaction()
                .add(containerId, StickerIconFragment.newInstance(null, stickers, listener))
                .addToBackStack(StickerIconFragment.class.getSimpleName())
                .commit();
    }
}
