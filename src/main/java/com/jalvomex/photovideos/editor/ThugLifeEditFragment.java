/*
 * A photo editor screen: a background ImageView with a StickerView on top, driven by tool buttons,
 * child fragments and sticker callbacks. Each image tool is given a snapshot from
 * captureBackground and reports back through a listener method. That method stores the pre-edit
 * snapshot in BitmapCache under one fixed key and then shows the new bitmap, so btn_repeat can
 * restore one step back. Asset stickers arrive through onPathClick and text stickers through
 * onItemSelected, and selectSticker picks the bottom menu for the sticker's kind. The shared
 * selectedSticker field is the target of every move, rotate, scale and text callback. onSetupViews
 * must run first, because it finds the views, wires the listeners and builds the sticker icons
 * that everything else relies on.
 */
package com.jalvomex.photovideos.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import dallavan.com.lib_filter.filter.FilterFragment;
import dallavan.com.lib_filter.filter.gpu.util.BitmapUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.me.hoavt.photo.pip.util.ImageUtil;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.EditImageActivity;
import com.jalvomex.photovideos.activity.TextInputActivity;
import com.jalvomex.photovideos.asset.PathImageAdapter;
import com.jalvomex.photovideos.thumb.ThumbnailAdapter;
import com.jalvomex.photovideos.listener.StickerEventListener;
import com.jalvomex.photovideos.listener.TextInputCallback;
import com.jalvomex.photovideos.listener.icon.EditIconAction;
import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.Logger;
import com.jalvomex.photovideos.util.SaveImageTask;
import com.jalvomex.photovideos.util.StickerRepository;
import com.jalvomex.photovideos.view.BitmapCache;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThugLifeEditFragment extends BaseFragment implements View.OnClickListener, FilterFragment.FilterListener, ImageEditActivity.OverlayListener, FlareFragment.OnFlareSavedListener, AdjustFragment.OnImageReadyListener, CropRotateFragment.EditListener, ThumbnailAdapter.OnThumbClickListener, ThugLifeFragment.OnItemSelectedListener, MenuItem.OnMenuItemClickListener, TextInputCallback, PathImageAdapter.OnPathClickListener, EditIconAction.EditIconListener, StickerEventListener, MenuEditIconFragment.OnIconEditListener, SaveImageTask.OnSaveListener {

    /**
     * Request code that setIconsVisible passes when it asks for storage permission, and that
     * onRequestPermissionsResult checks.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 110;

    /**
     * Tag and back-stack name used by openTextEditor. showTextEditor, hideTextEditor,
     * syncTextSettings, applyTextStyle and selectSticker all look the editor up by this exact
     * string.
     */
    public static final String TEXT_EDITOR_TAG = "ThugLifeTextEditorFragment";

    /**
     * Assigned in setupListeners, not initViews, so it is null until setupListeners has run.
     */
    ImageView backgroundImage;

    /**
     * onSetupViews builds map keys sticker1 to sticker12 from this count. getStickerPaths fills
     * only sets 1 to 6, so keys 7 to 12 hold empty lists.
     */
    private static final int STICKER_SET_COUNT = 12;
    /**
     * Row holding the texture and noise buttons. button_overlay toggles it, and the other tool
     * buttons hide it before they open their fragment.
     */
    private LinearLayout overlayMenu;
    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    private EditImageActivity activity;
    /**
     * Flipped on every button_overlay click and used to choose between VISIBLE and INVISIBLE for
     * the overlay menu.
     */
    private boolean overlayVisible = false;
    /**
     * Mirrors the value last passed to stickerView.setShowIcons. Saving turns it off so the icons
     * stay out of the capture, and adding or selecting a sticker turns it back on.
     */
    boolean stickerControlsVisible = true;
    /**
     * Holds the last orientation-corrected bitmap that loadBackground decoded. restoreBackground
     * shows this bitmap and caches it.
     */
    Bitmap cachedBitmap = null;

    /**
     * Angle reported by the last crop/rotate edit. btn_repeat reads it to turn the stickers back,
     * and every other image callback resets it to 0 so an undo does not rotate them.
     */
    private float rotation = 0;
    StickerView stickerView;
    /**
     * btn_repeat returns early while this is true. Each image callback sets it back to false.
     */
    boolean busy = false;
    boolean dirty = true;
    private View bottomMenuView;
    /**
     * Overwritten on each pass of the button_sticker loop, so after that loop it holds group
     * sticker6.
     */
    private List<String> stickerNames = new ArrayList();
    /**
     * Target of all per-sticker edits. showStickerMenu and selectSticker set it, and it stays null
     * until a sticker is selected. Methods that cast it to TextSticker without an instanceof check
     * need a text sticker here.
     */
    private Sticker selectedSticker = null;


    private static final String TAG = "E";
    /**
     * A high-water mark that only grows. fitTextSize raises it to the largest per-gap space it has
     * measured, then ignores any parentSize at or above it.
     */
    public float maxTextSize = 0;

    /**
     * Pivot of the background view, read in onImageEdited right after the new bitmap is set.
     * btn_repeat reuses these values so each undo turns the stickers around the same point as the
     * edit did.
     */
    private float pivotX;
    private float pivotY;


    /**
     * Per-tap steps: degrees for the rotate calls and pixels for the translate calls. Negative
     * values rotate counterclockwise or move up or left in screen coordinates.
     */
    private float rotateStep = 5;
    private float rotateStepBack =-5;
    private float moveUpStep = -5;
    private float moveLeftStep = -5;
    private Toolbar toolbar;
    private float moveRightStep = 5;
    private float moveDownStep = 5;

    /**
     * Built once in initStickerIcons. setIconsVisible chooses which of them the sticker view
     * shows.
     */
    private BitmapStickerIcon editIcon;
    private BitmapStickerIcon zoomIcon;
    private BitmapStickerIcon flipIcon;
    private BitmapStickerIcon deleteIcon;
    /**
     * The most recent confirmation dialog. Each showConfirmDialog call replaces it.
     */
    private AlertDialog dialog;

    /**
     * Decodes the file named by the "File_path" argument, sampled to the screen width and to the
     * height left for the image: the container height minus the top menu, overlay menu and bottom
     * container. For example, a 1600 container with menus of 120, 100 and 200 gives a 1180 target.
     * The view heights are read at call time, so the target only makes sense after layout.
     */
    private Bitmap loadBackground() {
        String file = getArguments().getString("File_path");
        if (file == null) {
            return null;
        }

        File imageFile = new File(file);
        Bitmap bitmap = null;
        // When the file does not exist, bitmap stays null and the method falls through to return
        // the old cachedBitmap.
        if (imageFile.exists()) {
            try {
                bitmap = BitmapUtil.decodeSampledBitmap(file, AudioUtils.getScreenSize(getActivity())[0], findView(R.id.container_fragment_thug_life).getHeight() - findView(R.id.menu_top).getHeight() - findView(R.id.overlay_menu).getHeight() - findView(R.id.container_menu_bottom).getHeight());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            this.cachedBitmap = ImageUtil.correctOrientation(file, bitmap);
        }
        // Returns the field, not the local value, so a failed decode returns whatever was cached
        // before (possibly null).
        return cachedBitmap;
    }

    /**
     * Builds asset paths of the form sticker/<set>/<n>.png, numbered from 1. The counts are 39,
     * 40, 49, 35, 56 and 36 for sets 1 to 6, and any other set gets an empty list. For example,
     * set 2 gives sticker/2/1.png through sticker/2/40.png.
     */
    private ArrayList<String> getStickerPaths(int set) {
        int number;
        ArrayList<String> paths = new ArrayList<>();
        switch (set) {
            case 1:
                paths.clear();
                number = 1;
                // Set 1 returns from inside the loop instead of breaking out of the switch; the
                // resulting list is built the same way.
                while (true) {
                    if (number <= 39) {
                        paths.add("sticker/1/" + number + ".png");
                        number++;
                    } else {
                        return paths;
                    }
                }
            case 2:
                paths.clear();
                number = 1;
                while (number <= 40) {
                    paths.add("sticker/2/" + number + ".png");
                    number++;
                }
                break;

            case 3:
                paths.clear();
                number = 1;
                while (true) {
                    if (number > 49) {
                        break;
                    }
                    paths.add("sticker/3/" + number + ".png");
                    number++;
                }
                break;
            case 4:
                paths.clear();
                number = 1;
                while (number <= 35) {
                    paths.add("sticker/4/" + number + ".png");
                    number++;
                }
                break;
            case 5:
                paths.clear();
                number = 1;
                while (true) {
                    if (number > 56) {
                        break;
                    }
                    paths.add("sticker/5/" + number + ".png");
                    number++;
                }
                break;
            // Case 6 is last in the switch, so it needs no break before the shared return.
            case 6:
                paths.clear();
                number = 1;
                while (number <= 36) {
                    paths.add("sticker/6/" + number + ".png");
                    number++;
                }

        }
        return paths;
    }

    /**
     * Decodes one asset image into a Drawable and adds it to the sticker view as a
     * DrawableSticker. Try-with-resources closes the asset stream once decoding is done.
     */
    private void addStickerFromAssets(String path) {
        Resources resources = getContext().getResources();
        Drawable drawable = null;
        try (java.io.InputStream stream = resources.getAssets().open(path)) {
            drawable = Drawable.createFromResourceStream(resources, new TypedValue(), stream, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerView.addSticker(new DrawableSticker(drawable));
        if (!this.stickerControlsVisible) {
            // true ^ x is !x. Because this runs only when the flag is false, it always sets the
            // flag to true, bringing back the icons that a save had hidden.
            this.stickerControlsVisible = true ^ this.stickerControlsVisible;
            stickerView.setShowIcons(this.stickerControlsVisible);
        }
    }

    /**
     * Must run before setupListeners, which registers the operation listener on stickerView.
     */
    private void initViews() {
        overlayMenu = (LinearLayout) findView(R.id.overlay_menu);
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    /**
     * Routes every tool button to onClick. Taps on the background go to MenuClickListener and
     * sticker gestures go to StickerListener, and both are given this fragment.
     */
    private void setupListeners() {

        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.button_flare).setOnClickListener(this);
        findView(R.id.button_overlay).setOnClickListener(this);
        findView(R.id.button_filter).setOnClickListener(this);
        findView(R.id.button_adjust).setOnClickListener(this);
        findView(R.id.button_edit).setOnClickListener(this);
        findView(R.id.overlay_texture).setOnClickListener(this);
        findView(R.id.overlay_noise).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
        findView(R.id.btn_syn).setOnClickListener(this);
        findView(R.id.btn_repeat).setOnClickListener(this);
        findView(R.id.button_sticker).setOnClickListener(this);
        findView(R.id.button_text).setOnClickListener(this);
        backgroundImage = (ImageView) findView(R.id.image_bg);
        backgroundImage.setOnClickListener(new MenuClickListener(this));
        stickerView.setOnStickerOperationListener(new StickerListener(this));
    }

    /**
     * The current background is captured into BitmapCache before the new bitmap replaces it, so
     * btn_repeat brings back the image as it was before this edit. onSave, onFlareSaved and
     * onImageApplied follow the same order.
     */
    @Override
    public void onImageReady(Bitmap bitmap) {
        BitmapCache.put("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE", captureBackground());
        backgroundImage.setImageBitmap(bitmap);
        rotation = 0;
        busy = false;
    }


    /**
     * Scales the text sticker by 10% per call, and progress is ignored. For example, 100 px wide
     * becomes 110.
     */
    @Override
    public void onGrow(int progress) {
        if (selectedSticker instanceof TextSticker) {
            // Scaling is about the mapped centre, so the sticker keeps its place while it grows.
            selectedSticker.getMatrix().postScale(1.1f, 1.1f, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * Turns the text sticker 5 degrees (rotateStep) about its mapped centre, and value is ignored.
     */
    @Override
    public void onRotateClockwise(int value) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postRotate(rotateStep, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * Scales by 0.9 per call. One grow followed by one shrink gives 1.1 × 0.9 = 0.99 of the size,
     * not the original.
     */
    @Override
    public void onShrink(int i) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postScale(0.9f, 0.9f, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * resizeText runs after the alignment change so the text layout is rebuilt before the redraw.
     */
    @Override
    public void alignTextCenter() {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    @Override
    public void onSave(Bitmap bitmap) {
        BitmapCache.put("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE", captureBackground());
        backgroundImage.setImageBitmap(bitmap);
        rotation = 0;
        busy = false;
    }

    /**
     * Sends the selected sticker's alpha to the text editor. It needs the editor fragment to be
     * added and selectedSticker to be a TextSticker; otherwise the lookup or the cast fails.
     */
    @Override
    public void applyTextStyle() {
        ((TextEditorFragment) getFragmentManager().findFragmentByTag(TEXT_EDITOR_TAG)).notifyExtraChanged(((TextSticker) selectedSticker).getAlpha());
    }

    /**
     * A colour int carries its own alpha, so the sticker's alpha is applied again afterwards to
     * keep its opacity.
     */
    @Override
    public void setTextColor(int textColor) {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextColor(textColor);
            ((TextSticker) selectedSticker).setAlpha(selectedSticker.getAlpha());
            stickerView.invalidate();
        }
    }

    /**
     * A new typeface changes glyph sizes, so the text is resized before the redraw.
     */
    @Override
    public void setTextFont(Typeface typeface) {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTypeface(typeface);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    @Override
    public void setTextAlpha(int textAlpha) {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setAlpha(textAlpha);
            stickerView.invalidate();
        }
    }

    /**
     * newSize is stored as the sticker's maximum text size; nothing here calls resizeText.
     */
    @Override
    public void onTextSizeChanged(int newSize) {
        if (selectedSticker instanceof TextSticker) {
            Logger.log(TAG, "onTextSizeChanged=" + newSize);
            ((TextSticker) selectedSticker).setMaxTextSize(newSize);
            stickerView.invalidate();
        }
    }

    /**
     * Also the path by which onActivityResult applies text typed in TextInputActivity.
     */
    @Override
    public void setStickerText(String text) {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setText(text);
            stickerView.invalidate();
        }
    }


    /**
     * Clears any edit or opacity menu, then puts a fresh MenuEditIconFragment for this sticker in
     * the bottom container. An OpacityFragment on top gets two pops, removing it and the entry
     * beneath it. popBackStack is asynchronous, but the pops are queued ahead of the new commit,
     * so they are applied first.
     */
    private void showStickerMenu(Sticker sticker) {
        Fragment findFragmentById = getFragmentManager().findFragmentById(R.id.container_menu_bottom);
        if (findFragmentById != null && (findFragmentById instanceof MenuEditIconFragment)) {
            getFragmentManager().popBackStack();
        }
        if (findFragmentById instanceof OpacityFragment) {
            getFragmentManager().popBackStack();
            getFragmentManager().popBackStack();
        }
        this.selectedSticker = sticker;
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        MenuEditIconFragment colorSelectedListen = MenuEditIconFragment.newInstance(null, R.id.containerFrag, sticker).setListener(this);
        beginTransaction.replace(R.id.container_menu_bottom, colorSelectedListen);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the editor already exists under TEXT_EDITOR_TAG, it is shown again and given the
     * sticker's line spacing, alpha and maximum text size. With no sticker it gets 0 spacing and
     * alpha 255. When the editor does not exist, a new one is created with adjustAlphaValue as its
     * starting value. The notify calls run at once, while the show transaction is only queued.
     */
    public void showTextEditor(int adjustAlphaValue, TextSticker textSticker) {


        FragmentManager fragmentManager = getFragmentManager();
        Fragment textEditorFragment = fragmentManager.findFragmentByTag(TEXT_EDITOR_TAG);
        if (textEditorFragment instanceof TextEditorFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.show(textEditorFragment);
            transaction.commit();
            if (textSticker != null) {
                ((TextEditorFragment) textEditorFragment).notifyAdjustChanged((int) textSticker.getLineSpacingExtra());
                ((TextEditorFragment) textEditorFragment).notifyExtraChanged(textSticker.getAlpha());
                ((TextEditorFragment) textEditorFragment).notifyAdjustAlpha(textSticker.getMaxTextSize());
            } else {
                ((TextEditorFragment) textEditorFragment).notifyAdjustChanged(0);
                ((TextEditorFragment) textEditorFragment).notifyExtraChanged(255);
            }
            Logger.log("xxxxx", "show");
        } else {
            openTextEditor(adjustAlphaValue);
            Logger.log("xxxxx", "add");
        }

    }



    /**
     * Sets up the shared ImageLoader with a 200 ms fade-in, no memory or disk cache, thread
     * priority 3 and LIFO order, so the most recently requested images load first.
     */
    public void initImageLoader() {
        DisplayImageOptions build = new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(false).build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getContext());
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.defaultDisplayImageOptions(build);
        ImageLoader.getInstance().init(configBuilder.build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (EditImageActivity) context;
    }

    @Override
    public void onClick(View v) {
        dirty = false;
        switch (v.getId()) {

            // The tool fragments are added over view_add_fragment_edit rather than replacing it.
            // Each is given a fresh background snapshot and this fragment as its listener, and
            // each has a back-stack entry so Back closes it.
            case R.id.button_filter:
                overlayMenu.setVisibility(View.INVISIBLE);
                FilterFragment filterFragment = FilterFragment.newInstance(captureBackground(), this);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.view_add_fragment_edit, filterFragment).addToBackStack("FilterFragment").commit();
                break;
            case R.id.button_overlay:
                overlayVisible = !overlayVisible;
                overlayMenu.setVisibility(overlayVisible ? View.VISIBLE : View.INVISIBLE);
                break;


            case R.id.button_adjust:
                overlayMenu.setVisibility(View.INVISIBLE);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.view_add_fragment_edit, AdjustFragment.newInstance(this, captureBackground())).addToBackStack("AdjustFragment").commit();
                break;
            case R.id.button_flare:
                overlayMenu.setVisibility(View.INVISIBLE);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.view_add_fragment_edit, FlareFragment.newInstance(this, captureBackground())).addToBackStack("FlaresFragment").commit();
                break;

            case R.id.button_edit:
                overlayMenu.setVisibility(View.INVISIBLE);
                // The crop/rotate result comes back through onImageEdited together with the angle
                // it applied.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.view_add_fragment_edit, CropRotateFragment.newInstance(null, this, captureBackground())).addToBackStack(CropRotateFragment.class.getSimpleName()).commit();
                break;
            // Shows the single cached snapshot. Because every edit overwrites the same key, only
            // one step can be undone: after a filter and then a flare, this brings back the
            // post-filter image.
            case R.id.btn_repeat:
                if (busy) {
                    return;
                }
                backgroundImage.setImageBitmap(BitmapCache.get("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE"));
                // Undo the rotation the last edit applied to the stickers
                if (rotation != 0) {
                    int i = 0;
                    while (true) {
                        if (i < stickerView.getStickerCount()) {
                            Sticker sticker = stickerView.getSticker(i);
                            // Java's % keeps the dividend's sign, so 450 gives 90 and -450 gives
                            // -90. Each case reverses exactly the turn onImageEdited applied,
                            // about the same pivot pair. For 270, the edit turned -90 and this
                            // turns +90. Any other angle, such as 45, leaves the stickers
                            // untouched.
                            if (rotation % 360.0f == 90.0f) {
                                sticker.getMatrix().postRotate(-rotation, pivotY, pivotY);
                            } else if (rotation % 360.0f == 180.0f) {
                                sticker.getMatrix().postRotate(-rotation, pivotX, pivotY);
                            } else if (rotation % 360.0f == -90.0f) {
                                sticker.getMatrix().postRotate(-rotation, pivotX, pivotX);
                            } else if (rotation % 360.0f == -180.0f) {
                                sticker.getMatrix().postRotate(-rotation, pivotX, pivotY);
                            } else if (rotation % 360.0f == 270.0f) {
                                sticker.getMatrix().postRotate(90, pivotX, pivotX);
                            } else if (rotation % 360.0f == -270.0f) {
                                sticker.getMatrix().postRotate(-90, pivotY, pivotY);
                            }


                            stickerView.invalidate();
                            i++;
                        } else {
                            // Cleared once every sticker is done, so a second tap does not rotate
                            // them again.
                            rotation = 0;
                            break;
                        }
                    }
                }
                break;
            // The icons are hidden before captureStickers draws, so they stay out of the saved
            // bitmap. Then any bottom sticker menu is closed. The MenuEditIconFragment case pops
            // immediately so the next lookup sees the fragment underneath, and pops again if that
            // fragment is the StickerFragment. The toast appears before the save task has run.
            case R.id.btn_save:
                Toast.makeText(getContext(),getString(R.string.saved), Toast.LENGTH_SHORT).show();
                if (stickerControlsVisible) {
                    stickerControlsVisible = !stickerControlsVisible;
                    if (stickerView != null) {
                        stickerView.setShowIcons(stickerControlsVisible);
                    }
                }
                Fragment bottomFragment = getFragmentManager().findFragmentById(R.id.container_menu_bottom);
                if (bottomFragment instanceof OpacityFragment) {
                    Logger.log("binnnnn1");
                    getFragmentManager().popBackStack();
                } else if (bottomFragment instanceof MenuEditIconFragment) {
                    Logger.log("binnnnn2");
                    getFragmentManager().popBackStackImmediate();
                    if(getFragmentManager().findFragmentById(R.id.container_menu_bottom)instanceof StickerFragment){
                        getFragmentManager().popBackStack();
                    }
                } else if (bottomFragment instanceof StickerFragment) {
                    getFragmentManager().popBackStack();
                    Logger.log("binnnnn4");
                }
                Logger.log("binnnnn3");
                findView(R.id.view_menu_bottom).setVisibility(View.VISIBLE);
                // Runs on the thread-pool executor so it is not serialised behind other
                // AsyncTasks. The result arrives through onComplete.
                new SaveImageTask(getActivity(), captureStickers(), null, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.btn_syn:
                showConfirmDialog(getString(R.string.confirm), getString(R.string.would_you_like), new ConfirmClickListener(this), getString(R.string.yes),
                        new DismissClickListener(this), getString(R.string.no));
                break;
            case R.id.btn_back:
                showConfirmDialog(getString(R.string.confirm), getString(R.string.do_you_want_exit), new PopBackStackClickListener(this), getString(R.string.yes),
                        new CancelClickListener(this), getString(R.string.no));
                break;

            // Unlike noise, texture opens without the custom slide animations. Both pass the
            // overlay kind under the "overlay" key.
            case R.id.overlay_texture:
                Bundle bundle2 = new Bundle();
                bundle2.putString("overlay", "TEXTURE");
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.view_add_fragment_edit, ImageEditActivity.newInstance(bundle2, this, captureBackground())).addToBackStack("OverlayFragment").commit();
                break;
            case R.id.overlay_noise:
                Bundle bundle = new Bundle();
                bundle.putString("overlay", "NOISE");
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.view_add_fragment_edit, ImageEditActivity.newInstance(bundle, this, captureBackground())).addToBackStack("OverlayFragment").commit();
                break;

            // Takes the first entry of groups sticker1 to sticker6 as the thumbnails for
            // StickerFragment. get(0) throws if any of those groups is empty, and groups 7 to 12
            // are never shown.
            case R.id.button_sticker:
                overlayMenu.setVisibility(View.INVISIBLE);
                ArrayList arrayList = new ArrayList();
                for (int i3 = 1; i3 <= 6; i3++) {
                    this.stickerNames = StickerRepository.stickerGroups.get("sticker" + i3);
                    arrayList.add(this.stickerNames.get(0));
                }
                FragmentManager beginTransaction = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = beginTransaction.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                StickerFragment stickerFragment = StickerFragment.newInstance(null, arrayList, this, R.id.view_add_fragment_edit);
                transaction.add(R.id.container_menu_bottom, stickerFragment);
                transaction.addToBackStack(StickerFragment.class.getSimpleName());
                transaction.commit();
                break;
            // Offers a single text item, the ic_text icon with the default label. This fragment is
            // passed as both listeners, and a pick comes back through onItemSelected.
            case R.id.button_text:
                overlayMenu.setVisibility(View.INVISIBLE);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container_menu_bottom, ThugLifeFragment.newInstance(null, Arrays.asList(R.drawable.ic_text), Arrays.asList(getString(R.string.text_sticker_default)), this, this, R.id.containerFrag)).addToBackStack(ThugLifeFragment.class.getSimpleName()).commit();
                break;

            default:
                break;

        }

    }

    /**
     * Reads the entry count once, because the pops are asynchronous and the count does not drop
     * until they run. It queues one pop per entry, then broadcasts "update_image".
     */
    @Override
    public void onComplete() {
        int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            for (int i = 0; i < backStackEntryCount; i++) {
                getFragmentManager().popBackStack();
            }
        }
        getContext().sendBroadcast(new Intent("update_image"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thug_life, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The line count comes from splitting on newline, and split drops trailing empty strings, so
     * "a\nb\n" counts 2. h is the bounds height of the first two characters of "aaa".
     */
    @Override
    public void fitTextSize(int parentSize) {
        if (selectedSticker instanceof TextSticker) {
            String curText = ((TextSticker) selectedSticker).getText();
            int numberLine = 1;
            if (curText.contains("\n")) {
                String[] lines = curText.split("\n");
                numberLine = lines.length;
            }
            TextPaint paint = ((TextSticker) selectedSticker).getTextPaint();
            Rect rect = new Rect();
            paint.getTextBounds("aaa", 0, 2, rect);
            float h = rect.height();
            // emptySpace is the sticker height minus the height of all lines. It is then split among the
            // numberLine + 1 gaps around them. With a height of 200, three lines and h = 20, emptySpace
            // is 140 and each gap is 35.
            float emptySpace = ((TextSticker) selectedSticker).getCurrentHeight() - numberLine * h;
            float maxExtraSpaceLine = (emptySpace * 1f) / (numberLine + 1);
            if (maxTextSize < maxExtraSpaceLine) {
                maxTextSize = maxExtraSpaceLine;
            }

            // Example: with maxTextSize at 35, a parentSize of 30 sets the line spacing extra to
            // 30 × 80 / 100 = 24, and a parentSize of 40 changes nothing.
            if (parentSize >= maxTextSize) {
                return;
            }
            float currentTextSize = (parentSize * 80) / 100f;

            ((TextSticker) selectedSticker).setLineSpacing(currentTextSize, 1f);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    /**
     * Order matters: initViews must come before setupListeners, which uses stickerView. The layout
     * watcher is registered last, on a background view that by then exists.
     */
    @Override
    public void onSetupViews() {
        this.bottomMenuView = getView().findViewById(R.id.view_menu_bottom);
        initImageLoader();
        Map map = new HashMap();
        for (int i = 1; i <= STICKER_SET_COUNT; i++) {
            map.put("sticker" + i, getStickerPaths(i));
        }
        StickerRepository.setStickerMap(map);
        initViews();
        setupListeners();
        initStickerIcons();
        backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new EditLayoutWatcher(this));
    }


    /**
     * Draws the ImageView at its current size into an ARGB_8888 bitmap. Before layout the width
     * and height are 0, and createBitmap then throws IllegalArgumentException.
     */
    public Bitmap captureBackground() {
        Bitmap createBitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        backgroundImage.draw(canvas);
        return createBitmap;
    }

    /**
     * Only the sticker view is drawn, so the capture's size matches stickerView, not
     * backgroundImage.
     */
    public Bitmap captureStickers() {
        Bitmap createBitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Logger.log(TAG, "w = " + backgroundImage.getWidth());
        stickerView.draw(canvas);
        return createBitmap;
    }

    /**
     * Hides the editor instead of removing it, so showTextEditor can find it by tag and show it
     * again. An open edit menu is popped first.
     */
    public void hideTextEditor() {
        if ( (getFragmentManager().findFragmentById(R.id.container_menu_bottom) instanceof MenuEditIconFragment)) {
            getFragmentManager().popBackStack();
        }
        Fragment textEditor = getFragmentManager().findFragmentByTag(TEXT_EDITOR_TAG);
        if (textEditor != null) getFragmentManager().beginTransaction().hide(textEditor).commit();
    }

    public void hideMenuBottom() {
        this.bottomMenuView.setVisibility(View.GONE);
    }

    /**
     * Decodes the file again on each call. When that succeeds, the original becomes both the shown
     * image and the cached undo target.
     */
    public void restoreBackground() {
        if (loadBackground() != null) {
            backgroundImage.setImageBitmap(cachedBitmap);
            BitmapCache.put("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE", cachedBitmap);
        }
    }

    public void showMenuBottom() {
        this.bottomMenuView.setVisibility(View.VISIBLE);
    }

    /**
     * Same precondition as applyTextStyle: the editor fragment must exist and selectedSticker must
     * be a TextSticker.
     */
    @Override
    public void syncTextSettings() {
        TextEditorFragment textEditorFragment = (TextEditorFragment) getFragmentManager().findFragmentByTag(TEXT_EDITOR_TAG);
        textEditorFragment.notifyAdjustChanged((int) ((TextSticker) selectedSticker).getLineSpacingExtra());
        textEditorFragment.notifyAdjustAlpha(((TextSticker) selectedSticker).getMaxTextSize());
    }

    /**
     * Stores the angle for a later undo, caches the pre-edit snapshot, then shows the edited
     * bitmap with the screen width as both size bounds (1080 on a 1080-wide screen). The pivots
     * are read after the bitmap is set, so they reflect the view's size at that moment.
     */
    @Override
    public void onImageEdited(Bitmap bitmap, float rotation) {
        int screenW = AudioUtils.getScreenSize(getActivity())[0];
        int screenH = AudioUtils.getScreenSize(getActivity())[1];
        this.rotation = rotation;
        busy = false;
        BitmapCache.put("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE", captureBackground());
        int divH = screenH - findView(R.id.menu_top).getHeight() - findView(R.id.menu_bottom).getHeight() - findView(R.id.content_menu_icThugLife).getHeight();
        Bitmap scaled = BitmapUtil.resizeBitmap(bitmap, screenW, screenW);
        backgroundImage.setImageBitmap(scaled);
        pivotX = backgroundImage.getPivotX();
        pivotY = backgroundImage.getPivotY();
        for (int i = 0; i < stickerView.getStickerCount(); i++) {
            Sticker sticker = stickerView.getSticker(i);
            // A 270 turn is applied as -90 and a -270 turn as +90, the same final orientation.
            // btn_repeat mirrors each case with the same pivot pair.
            float angle = rotation % 360f;
            if (angle == 90f) {
                sticker.getMatrix().postRotate(rotation, pivotY, pivotY);
            } else if (angle == 180f) {
                sticker.getMatrix().postRotate(rotation, pivotX, pivotY);
            } else if (angle == -90f) {
                sticker.getMatrix().postRotate(rotation, pivotX, pivotX);
            } else if (angle == -180f) {
                sticker.getMatrix().postRotate(rotation, pivotX, pivotY);
            } else if (angle == 270f) {
                sticker.getMatrix().postRotate(-90f, pivotX, pivotX);
            } else if (angle == -270f) {
                sticker.getMatrix().postRotate(90, pivotY, pivotY);
            }

            stickerView.invalidate();
        }
        Logger.log(TAG,"vl = "+pivotX+"-"+pivotY);

    }

    @Override
    public void onFlareSaved(Bitmap filePath) {
        BitmapCache.put("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE", captureBackground());
        backgroundImage.setImageBitmap(filePath);
        rotation = 0;
        busy = false;
    }


    /**
     * Both listeners may be null, and a button with no listener just closes the dialog.
     */
    private void showConfirmDialog(@Nullable String title, @Nullable String message, @Nullable DialogInterface.OnClickListener positiveListener, @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener negativeListener, @NonNull String negativeText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        dialog = builder.show();
    }


    /**
     * A text chosen in ThugLifeFragment becomes a new text sticker, selected, and its words are
     * then typed in TextInputActivity.
     */
    @Override
    public void onItemSelected(String filePath) {
        TextSticker textSticker = new TextSticker(getContext()).setText(filePath);
        stickerView.addSticker(textSticker);
        selectSticker(textSticker);
        // selectSticker has just set selectedSticker to this text sticker, which openTextInput
        // needs for its cast.
        openTextInput();
    }

    /**
     * 118 matches the request code in openTextInput. The text goes to whichever sticker is
     * selected when the result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 118 && resultCode == Activity.RESULT_OK && data != null) {
            setStickerText(data.getStringExtra("EXTRA_CURRENT_TEXT_STICKER"));
        }
    }

    /**
     * The picture bg/<path> from the assets becomes the selected text sticker's background.
     */
    @Override
    public void changeBackground(String path) {
        if (selectedSticker instanceof TextSticker) {
            try {
                ((TextSticker) selectedSticker).setDrawable(Drawable.createFromStream(getContext().getAssets().open("bg/" + path), path));
                stickerView.invalidate();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit() {
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        return true;
    }

    @Override
    public void onImageApplied(Bitmap bitmap) {
        BitmapCache.put("dallavan.com.thuglifephoto.FILE_IMAGE_CACHE", captureBackground());
        backgroundImage.setImageBitmap(bitmap);
        rotation = 0;
        busy = false;
    }

    /**
     * Needs selectedSticker to be a TextSticker. The typed text comes back in onActivityResult.
     */
    @Override
    public void openTextInput() {
        Intent textInputIntent = new Intent(getContext(), TextInputActivity.class);
        // Pass the current text of the selected sticker
        textInputIntent.putExtra("EXTRA_CURRENT_TEXT_STICKER", ((TextSticker) selectedSticker).getText());
        startActivityForResult(textInputIntent, 118);
    }


    /**
     * Any StickerIconFragment in view_add_fragment_edit is popped before the sticker is added. The edit
     * icon is left out because asset stickers are not text.
     */
    @Override
    public void onPathClick(String filePath) {

        if ( (getFragmentManager().findFragmentById(R.id.view_add_fragment_edit) instanceof StickerIconFragment)) {
            getFragmentManager().popBackStack();
        }
        addStickerFromAssets(filePath);
        setIconsVisible(false);
    }

    @Override
    public void onThumbClick(String filePath) {

    }

    /**
     * Unlike the onRotate and onMove callbacks, these act on any selected sticker, text or not.
     */
    @Override
    public void rotateLeft() {
        if (selectedSticker != null) {
            selectedSticker.getMatrix().postRotate(rotateStepBack, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    @Override
    public void rotateRight() {
        if (selectedSticker != null) {
            selectedSticker.getMatrix().postRotate(rotateStep, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * Moves the sticker 5 px left. flipRight, flipTop and flipDown move it right, up and down by
     * the same step.
     */
    @Override
    public void flipLeft() {
        if (selectedSticker != null) {
            selectedSticker.getMatrix().postTranslate(moveLeftStep, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void flipRight() {
        if (selectedSticker != null) {
            selectedSticker.getMatrix().postTranslate(moveRightStep, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void flipTop() {
        if (selectedSticker != null) {
            selectedSticker.getMatrix().postTranslate(0, moveUpStep);
            stickerView.invalidate();
        }

    }

    @Override
    public void flipDown() {
        if (selectedSticker != null) {
            selectedSticker.getMatrix().postTranslate(0, moveDownStep);
            stickerView.invalidate();
        }
    }

    @Override
    public void alignTextLeft() {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextAlign(Layout.Alignment.ALIGN_NORMAL);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    @Override
    public void alignTextRight() {
        if (selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
            ((TextSticker) selectedSticker).resizeText();
            stickerView.invalidate();
        }
    }

    /**
     * Applies the opacity to any kind of selected sticker.
     */
    @Override
    public void onOpacityChanged(int i) {
        if (selectedSticker != null) {
            selectedSticker.setAlpha(i);
            stickerView.invalidate();
        }

    }



    /**
     * Adds the editor into container_menu_setting_text with TEXT_EDITOR_TAG as both its tag and
     * its back-stack name, so Back removes it.
     */
    private void openTextEditor(int alpha) {
        TextEditorFragment textEditorFragment = TextEditorFragment.newInstance(alpha).setListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        ft.add(R.id.container_menu_setting_text, textEditorFragment, TEXT_EDITOR_TAG);
        ft.addToBackStack(TEXT_EDITOR_TAG);
        ft.commit();
        Logger.log(TAG, "add");
    }

    /**
     * Text-only counterpart of rotateLeft: -5 degrees about the mapped centre.
     */
    @Override
    public void onRotateCounterClockwise(int progress) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postRotate(rotateStepBack, selectedSticker.getMappedCenterPoint().x, selectedSticker.getMappedCenterPoint().y);
            stickerView.invalidate();
        }
    }

    /**
     * The onMove callbacks ignore progress and move a text sticker by one 5 px step.
     */
    @Override
    public void onMoveUp(int progress) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postTranslate(0, moveUpStep);
            stickerView.invalidate();
        }
    }

    @Override
    public void onMoveLeft(int progress) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postTranslate(moveLeftStep, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void onMoveRight(int progress) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postTranslate(moveRightStep, 0);
            stickerView.invalidate();
        }
    }

    @Override
    public void onMoveDown(int progress) {
        if (selectedSticker instanceof TextSticker) {
            selectedSticker.getMatrix().postTranslate(0, moveDownStep);
            stickerView.invalidate();
        }
    }


    /**
     * The four icons are created once. The edit icon's action reports taps back to this fragment
     * as EditIconListener.
     */
    private void initStickerIcons() {
        this.deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_close_white_18dp), 0);
        this.deleteIcon.setIconEvent(new DeleteIconEvent());
        this.zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp), 3);
        this.zoomIcon.setIconEvent(new ZoomIconEvent());
        this.flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip_white_18dp), 1);
        this.flipIcon.setIconEvent(new FlipHorizontallyEvent());
        this.editIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_edit), 2);
        this.editIcon.setIconEvent(new EditIconAction().setListener(this));
    }

    /**
     * The edit icon is shown only for text stickers. Stickers are unlocked and constrained. The
     * permission check treats any result other than 0 (granted) as missing, and it asks only for
     * write access, under code 110.
     */
    private void setIconsVisible(boolean showEditIcon) {
        if (showEditIcon) {
            stickerView.setIcons(Arrays.asList(this.deleteIcon, this.zoomIcon, this.flipIcon, this.editIcon));
        } else {
            stickerView.setIcons(Arrays.asList(this.deleteIcon, this.zoomIcon, this.flipIcon));
        }
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * A non-text sticker gets the edit menu in the bottom container. An open IconThugLifeFragment
     * is popped; otherwise an open text editor is hidden. A text sticker gets the text editor and
     * the edit icon, and any edit menu is popped. Both branches turn the sticker icons back on.
     */
    void selectSticker(Sticker sticker) {
        if (!(sticker instanceof TextSticker)) {
            setIconsVisible(false);
            overlayMenu.setVisibility(View.INVISIBLE);

            findView(R.id.view_menu_bottom).setVisibility(View.INVISIBLE);
            FragmentManager fragmentManager = getFragmentManager();
            Fragment textEditorFragment = fragmentManager.findFragmentByTag(TEXT_EDITOR_TAG);
            Fragment icThugLifeFragment=fragmentManager.findFragmentById(R.id.content_menu_icThugLife);
            if(icThugLifeFragment!=null&& icThugLifeFragment instanceof IconThugLifeFragment){
                fragmentManager.popBackStack();
            } else
                if((textEditorFragment instanceof TextEditorFragment)){
                    hideTextEditor();
                    Logger.log(TAG,"hideFragmentSettingText");
                }

            showStickerMenu(sticker);
            if (!stickerControlsVisible) {
                stickerControlsVisible = !stickerControlsVisible;
                stickerView.setShowIcons(stickerControlsVisible);
            }
        } else {
            getFragmentManager().findFragmentByTag(TEXT_EDITOR_TAG);
            TextSticker textSticker = (TextSticker) sticker;
            showTextEditor(textSticker.getMaxTextSize(), textSticker);
            setIconsVisible(true);
            // showTextEditor reads the sticker from its parameter, so assigning the field after it
            // is enough.
            selectedSticker = sticker;
            if ((getFragmentManager().findFragmentById(R.id.container_menu_bottom) instanceof MenuEditIconFragment)) {
                getFragmentManager().popBackStack();
            }
            if (!stickerControlsVisible) {
                stickerControlsVisible = !stickerControlsVisible;
                stickerView.setShowIcons(stickerControlsVisible);
            }

        }
    }


}
