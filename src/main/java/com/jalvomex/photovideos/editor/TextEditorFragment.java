/*
 * Runs the text editing panel: four icon tabs switch between tool panels stacked in one container,
 * and a fifth panel at index TAB_EXTRA is reached only from code. onViewCreated binds views, loads
 * background patterns, builds the tabs and then adds the panels, ending with the font panel shown.
 * currentTab records the shown panel, and selectTab hides it before showing the next one.
 * Callbacks from the font, background, adjust, tools and seek-bar panels are forwarded to the
 * StickerEventListener given by setListener, and dropped while it is null.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.listener.StickerEventListener;
import com.jalvomex.photovideos.util.AppSettings;
import com.jalvomex.photovideos.util.Logger;

import java.util.ArrayList;

public class TextEditorFragment extends com.jalvomex.photovideos.editor2.BaseFragment
        implements
        View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        FontFragment.FontListener,
        TextMoreAdjustFragment.TextAdjustListener,
        StickerToolsFragment.ToolListener,
        BackgroundFragment.BackgroundListener,
        SeekBarFragment.OnValueChangeListener {

    /**
     * Indices 0 to 3 equal TabLayout positions because setupTabs adds one tab per tabIcons entry
     * in that order; TAB_EXTRA has no tab and is shown only through selectTab.
     */
    public static final int TAB_FONT = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_ADJUST = 2;
    public static final int TAB_SETTINGS = 3;
    public static final int TAB_EXTRA = 4;

    private static final String TAG = "sa";


    private ImageView expandButton;
    private TabLayout tabLayout;

    /**
     * One tab is built per entry in this order, so reordering these icons changes which panel each
     * tab opens.
     */
    private int[] tabIcons = {
            R.drawable.ic_font_text,
            R.drawable.ic_background,
            R.drawable.ic_adjust,
            R.drawable.ic_settings
    };

    private FragmentManager fragmentManager;

    /**
     * The panels are null until initFragments creates them; the notify methods check for null and
     * then cast to the concrete types initFragments uses.
     */
    private ToolFragment fontFragment;

    private ToolFragment backgroundFragment;

    private ToolFragment adjustFragment;


    private ToolFragment toolsFragment;

    private ToolFragment settingsFragment;


    /**
     * Passed to TextMoreAdjustFragment.newInstance; it is set only by newInstance, so the
     * no-argument constructor leaves it 0.
     */
    private int mode;


    /**
     * -1 means no panel has been selected yet, which makes selectTab hide every panel instead of
     * one.
     */
    private int currentTab = -1;
    /**
     * While true, onTabReselected does nothing; onTabSelected sets it true and closeTextEditor
     * sets it false, so a reselected tab is shown again only after the editor was closed.
     */
    private boolean tabChangeEnabled = true;
    private StickerEventListener listener = null;
    private ArrayList<String> backgroundPatterns = null;

    private int lastTab = TAB_FONT;


    public TextEditorFragment() {

    }

    public static TextEditorFragment newInstance(int mode) {

        TextEditorFragment fragment = new TextEditorFragment();
        fragment.mode = mode;

        return fragment;
    }

    /**
     * Pushes a value into the seek-bar panel; does nothing before initFragments has run.
     */
    public void notifyExtraChanged(int progress) {

        if (settingsFragment == null) return;

        ((SeekBarFragment) settingsFragment).setProgress(progress);
    }

    /**
     * Hands the value to the adjust panel's setPadding; skipped before initFragments.
     */
    public void notifyAdjustChanged(int progress) {

        if (adjustFragment == null) return;

        ((TextMoreAdjustFragment) adjustFragment).setPadding(progress);
        Logger.log("1234", "line2 =  ");
    }

    /**
     * Hands the value to the adjust panel's setSize; skipped before initFragments.
     */
    public void notifyAdjustAlpha(int alpha) {

        if (adjustFragment == null) return;

        ((TextMoreAdjustFragment) adjustFragment).setSize(alpha);
    }

    /**
     * Like the other panel callbacks here, forwards its argument unchanged to the
     * StickerEventListener and does nothing when no listener is set.
     */
    @Override
    public void onZoomInSelected(int position) {

        if (listener != null) listener.onGrow(position);
    }

    @Override
    public void onArrowUpSelected(int position) {

        if (listener != null) listener.onMoveUp(position);
    }

    @Override
    public void onLeftAlignment() {

        if (listener != null) listener.alignTextLeft();
    }

    @Override
    public void onArrowRightSelected(int position) {

        if (listener != null) listener.onMoveRight(position);
    }

    @Override
    public void onZoomOutSelected(int position) {

        if (listener != null) listener.onShrink(position);
    }

    @Override
    public void onRotateLeftSelected(int position) {

        if (listener != null) listener.onRotateCounterClockwise(position);
    }

    /**
     * The seek-bar value goes to the listener's setTextAlpha.
     */
    @Override
    public void onValueChanged(int progress) {

        if (listener != null) listener.setTextAlpha(progress);
    }


    @Override
    public void onArrowDownSelected(int position) {

        if (listener != null) listener.onMoveDown(position);
    }

    @Override
    public void onArrowLeftSelected(int position) {

        if (listener != null) listener.onMoveLeft(position);
    }

    /**
     * Only the expand button is handled: the fragment registered under
     * ThugLifeEditFragment.TEXT_EDITOR_TAG is hidden, not removed, so it keeps its views and
     * state.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_expand_text_editor) {

            Fragment fragment = getFragmentManager().findFragmentByTag(ThugLifeEditFragment.TEXT_EDITOR_TAG);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The first two animations apply to this hide; the last two apply only to back stack
            // pops, and this transaction adds no back stack entry.
            transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
            );
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        pageType = TYPE_TEXT_EDITOR;
        return inflater.inflate(R.layout.fragment_text_editor, container, false);
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        // Reselection acts only after closeTextEditor cleared the flag; e.g. closing with the font
        // tab current and then reselecting it shows the font panel again.
        if (tabChangeEnabled) return;

        boolean isTabVisible = false;
        int index = tab.getPosition();

        // All four tab positions pass these checks, so any reselected tab reaches selectTab.
        if (index == TAB_FONT) isTabVisible = true;
        if (index == TAB_BACKGROUND) isTabVisible = true;
        if (index == TAB_ADJUST) isTabVisible = true;
        if (index == TAB_SETTINGS) isTabVisible = true;

        if (isTabVisible) {
            Logger.log(TAG, "MORE index=" + index);
            selectTab(index);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        boolean isTabVisible = false;

        int index = tab.getPosition();

        if (index == TAB_FONT) isTabVisible = true;
        if (index == TAB_BACKGROUND) isTabVisible = true;

        // Only the adjust tab asks the listener to sync text settings, and it does so before its
        // panel is shown.
        if (index == TAB_ADJUST) {

            isTabVisible = true;
            if (listener != null) listener.syncTextSettings();

        }

        if (index == TAB_SETTINGS) isTabVisible = true;

        if (isTabVisible) {
            Logger.log(TAG, "MORE index=" + index);
            tabChangeEnabled = true;
            selectTab(index);
        }
    }

    /**
     * E.g. going from TAB_FONT to TAB_ADJUST hides fontFragment, shows adjustFragment and stores
     * 2; each hide and show is its own committed transaction.
     */
    private void selectTab(int index) {
        if (currentTab == -1) hideAllFragments();
        else setTabVisible(currentTab, false);

        setTabVisible(index, true);
        currentTab = index;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Shows the seek-bar panel, which has no tab, and leaves the TabLayout's selected tab as it
     * was.
     */
    public void selectExtraTab() {

        selectTab(TAB_EXTRA);
    }

    /**
     * Hides the current panel and pops the back stack of the manager holding this fragment; if
     * currentTab is still -1 the hide matches no case and does nothing.
     */
    public void closeTextEditor() {

        tabChangeEnabled = false;
        setTabVisible(currentTab, false);
        getFragmentManager().popBackStack();
    }


    private void bindViews(View view) {

        expandButton = (ImageView) view.findViewById(R.id.btn_expand_text_editor);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_text_editor);

        // The parent layout gets a listener whose onClick is empty, so a tap on it is consumed
        // there without effect.
        view.findViewById(R.id.layout_text_editor_parent).setOnClickListener(new TextEditorClickListener(this));

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        // Order matters: setupTabs uses the views bound here, and initFragments reads the patterns
        // loaded just before it.
        bindViews(view);
        loadBackgroundPatterns();
        setupTabs();
        initFragments();
        Logger.log(TAG, "onCr");
    }


    private void loadBackgroundPatterns() {

        backgroundPatterns = AppSettings.getBackgroundPatterns();

        // A null or empty list shows a toast; an empty but non-null list still lets initFragments
        // create a background panel.
        if (backgroundPatterns == null || backgroundPatterns.size() <= 0) {

            Toast.makeText(getContext(), getString(R.string.load_bg_pattern_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupTabs() {

        View view = null;

        expandButton.setOnClickListener(this);

        for (int i = 0; i < tabIcons.length; i++) {

            // Only the inner icon view of the inflated custom_tab layout becomes the tab's custom
            // view.
            view = activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
            view = view.findViewById(R.id.icon_tab);
            view.setBackgroundResource(tabIcons[i]);

            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        }

        // Registered after the tabs are added, so TabLayout's automatic selection of the first
        // added tab does not reach onTabSelected; initFragments shows the font panel instead.
        tabLayout.addOnTabSelectedListener(this);
    }

    public void initFragments() {
        // The panels go into the activity's fragment manager, not a child manager, so panels of an
        // earlier editor may still be there.
        fragmentManager = activity.getSupportFragmentManager();

        fontFragment = new FontFragment().setListener(this);

        adjustFragment = TextMoreAdjustFragment.newInstance(mode).setListener(this);

        toolsFragment = new StickerToolsFragment().setListener(this);

        settingsFragment = new SeekBarFragment().setListener(this);

        // Removes the panels of an earlier editor from the activity's fragments before the panels
        // are added again.
        int count = getBackStackCount(fragmentManager);

        // The removal runs only while the activity's back stack has at least one entry.
        if (count > 0) popContainerBackStack(fragmentManager);

        // Without patterns backgroundFragment stays null, so the background tab shows nothing and
        // the show and hide helpers skip it.
        if (backgroundPatterns != null) {
            backgroundFragment = new BackgroundFragment().setListener(this);
            ((BackgroundFragment) backgroundFragment).setBackgrounds(backgroundPatterns);

            addFragment(fragmentManager, backgroundFragment);
        }

        // Each panel is added in its own transaction; commits run in the order made, so the hides
        // queued by selectTab below take effect after these adds.
        addFragment(fragmentManager, fontFragment);
        addFragment(fragmentManager, adjustFragment);
        addFragment(fragmentManager, toolsFragment);
        addFragment(fragmentManager, settingsFragment);

        // On the first call currentTab is -1, so every panel is hidden and then the font panel is
        // shown.
        selectTab(TAB_FONT);
    }

    private Fragment findFragmentInContainer(FragmentManager manager) {

        return manager.findFragmentById(R.id.layout_text_editor_container);
    }

    private int getBackStackCount(FragmentManager manager) {

        return manager.getBackStackEntryCount();
    }

    private void popContainerBackStack(FragmentManager manager) {

        // The panels are added without back stack entries, so the earlier ones are removed here.
        FragmentTransaction ft = manager.beginTransaction();
        // Matches each fragment of this manager whose container is the editor container, of any
        // type.
        for (Fragment panel : manager.getFragments()) {
            if (panel.getId() == R.id.layout_text_editor_container) ft.remove(panel);
        }
        ft.commit();
    }

    private void addFragment(FragmentManager manager, Fragment fragment) {

        FragmentTransaction ft = manager.beginTransaction();
        // Adds no back stack entry, so popBackStack does not undo these adds.
        ft.add(R.id.layout_text_editor_container, fragment);
        ft.commit();
    }

    private void showFragment(FragmentManager manager, Fragment fragment) {

        // backgroundFragment stays null when the patterns could not be loaded.
        if (fragment == null) return;

        FragmentTransaction ft = manager.beginTransaction();
        ft.show(fragment);
        ft.commit();
    }

    private void hideFragment(FragmentManager manager, Fragment fragment) {

        if (fragment == null) return;

        FragmentTransaction ft = manager.beginTransaction();
        ft.hide(fragment);
        ft.commit();
    }

    private void hideAllFragments() {

        // Used only for the first selection, when there is no single current panel to hide.
        hideFragment(fragmentManager, fontFragment);
        hideFragment(fragmentManager, backgroundFragment);
        hideFragment(fragmentManager, adjustFragment);
        hideFragment(fragmentManager, toolsFragment);
        hideFragment(fragmentManager, settingsFragment);
    }

    private void setFragmentVisible(Fragment fragment, boolean isVisible) {

        if (isVisible) showFragment(fragmentManager, fragment);
        else hideFragment(fragmentManager, fragment);
    }

    /**
     * TAB_SETTINGS shows toolsFragment, and TAB_EXTRA shows settingsFragment. Any other index
     * does nothing.
     */
    private void setTabVisible(int index, boolean isVisible) {

        switch (index) {

            case TAB_FONT:
                setFragmentVisible(fontFragment, isVisible);
                break;

            case TAB_BACKGROUND:
                setFragmentVisible(backgroundFragment, isVisible);
                break;

            case TAB_ADJUST:
                setFragmentVisible(adjustFragment, isVisible);
                break;

            case TAB_SETTINGS:
                setFragmentVisible(toolsFragment, isVisible);

                break;

            case TAB_EXTRA:
                setFragmentVisible(settingsFragment, isVisible);
                break;
        }
    }

    @Override
    public void onSizeChanged(int progress) {

        if (listener != null) listener.onTextSizeChanged(progress);
    }

    @Override
    public void onRotateRightSelected(int position) {

        if (listener != null) listener.onRotateClockwise(position);
    }

    /**
     * The progress value is not used: the seek-bar panel replaces the current panel and the
     * listener applies the text style.
     */
    @Override
    public void onOpacitySelected(int progress) {
        selectTab(TAB_EXTRA);
        if (listener != null) listener.applyTextStyle();
    }

    /**
     * A background index is forwarded to the listener's setTextColor.
     */
    @Override
    public void onBackgroundIndexSelected(int index) {

        if (listener != null) listener.setTextColor(index);
    }

    @Override
    public void onBackgroundSelected(String background) {

        if (listener != null) listener.changeBackground(background);
    }

    @Override
    public void onRightAlignment() {

        if (listener != null) listener.alignTextRight();
    }

    @Override
    public void onCenterAlignment() {

        if (listener != null) listener.alignTextCenter();
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {

        if (listener != null) listener.setTextFont(typeface);
    }

    @Override
    public void onPaddingChanged(int progress) {

        // The padding value goes to the listener's fitTextSize.
        if (listener != null) listener.fitTextSize(progress);
    }

    /**
     * Switches from the seek-bar panel to the tools panel without selectTab, so only these two
     * panels change and currentTab is set directly.
     */
    public void showSettingsTab() {

        setFragmentVisible(settingsFragment, false);
        setFragmentVisible(toolsFragment, true);
        currentTab = TAB_SETTINGS;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public TextEditorFragment setListener(StickerEventListener listener) {

        this.listener = listener;
        return this;
    }

    /**
     * True after selectTab or selectExtraTab showed the seek-bar panel, until another panel is
     * selected or showSettingsTab runs.
     */
    public boolean isExtraTabSelected() {

        return currentTab == TAB_EXTRA;
    }
}
