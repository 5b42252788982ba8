/*
 * Supplies four pager pages in the order theme, edit, time, frame, as fixed by the INDEX
 * constants. The tab count comes from the length of tabTitles, while the titles shown come from
 * string resources in getPageTitle. The theme page gets a new ThemeFragment each time getItem is
 * called. Edit, time and frame return fragments created once with the adapter, so repeated calls
 * give the same instance.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.editor.FrameFragment;
import com.jalvomex.photovideos.editor.MusicFragment;
import com.jalvomex.photovideos.editor.PreviewOptionsFragment;
import com.jalvomex.photovideos.editor.ThemeFragment;
import com.jalvomex.photovideos.editor.TimeFragment;

public class EditPagerAdapter extends FragmentStatePagerAdapter {
    public static final int INDEX_EDIT = 1;
    public static final int INDEX_FRAME = 3;
    public static final int INDEX_THEME = 0;
    public static final int INDEX_TIME = 2;
    public static final String TAB_EDIT = "EDIT";
    public static final String TAB_FRAME = "FRAME";
    public static final String TAB_MUSIC = "MUSIC";
    public static final String TAB_THEME = "THEME";
    public static final String TAB_TIME = "TIME";
    private Context context;
    /**
     * Public so callers can reach the edit page's fragment directly.
     */
    public PreviewOptionsFragment editFragment = new PreviewOptionsFragment();
    private FrameFragment frameFragment = new FrameFragment();
    private MusicFragment musicFragment = new MusicFragment();
    private String[] tabTitles = new String[]{TAB_THEME, TAB_EDIT, TAB_TIME, TAB_FRAME};
    private TimeFragment timeFragment = new TimeFragment();

    public EditPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public int getCount() {
        return this.tabTitles.length;
    }

    /**
     * Any position other than the four INDEX values returns null.
     */
    public Fragment getItem(int position) {
        switch (position) {
            case INDEX_THEME:
                return new ThemeFragment();
            case INDEX_EDIT:
                return this.editFragment;
            case INDEX_TIME:
                return this.timeFragment;
            case INDEX_FRAME:
                return this.frameFragment;
            default:
                return null;
        }
    }

    /**
     * Titles are localized from resources; the TAB_ strings are not what the tabs show.
     */
    @Nullable
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case INDEX_THEME:
                return this.context.getString(R.string.theme);
            case INDEX_EDIT:
                return this.context.getString(R.string.edit);
            case INDEX_TIME:
                return this.context.getString(R.string.time);
            case INDEX_FRAME:
                return this.context.getString(R.string.frame);
            default:
                return null;
        }
    }
}
