package core.video.slideshow.theme;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.mask.MaskTheme;

import java.util.Arrays;
import java.util.List;

/**
 * The slideshow's themes; Shine is the default. Each theme has its own transitions, used in turn
 * from one photo to the next, and a thumbnail for the picker. Its id (getId(), getName(), toString())
 * names its rendered frames.
 */
public enum ThemeType {
    Shine(R.drawable.theme_shine, MaskTheme.CIRCLE, MaskTheme.FADE, MaskTheme.DIAMOND),
    Slide(R.drawable.theme_slide, MaskTheme.SLIDE, MaskTheme.WIPE_LEFT, MaskTheme.WIPE_DOWN),
    Blinds(R.drawable.theme_blinds, MaskTheme.BLINDS, MaskTheme.CHECKER),
    Zoom(R.drawable.theme_zoom, MaskTheme.ZOOM, MaskTheme.CIRCLE),
    Fade(R.drawable.theme_fade, MaskTheme.FADE);

    private final int thumbnail;
    private final List<MaskTheme.MaskEffect> effects;

    ThemeType(int thumbnail, MaskTheme.MaskEffect... effects) {
        this.thumbnail = thumbnail;
        this.effects = Arrays.asList(effects);
    }

    /** The thumbnail drawable. */
    public int getThumbnail() {
        return thumbnail;
    }

    public String getId() {
        return name();
    }

    public String getName() {
        return name();
    }

    public List<MaskTheme.MaskEffect> getEffects() {
        return effects;
    }
}
