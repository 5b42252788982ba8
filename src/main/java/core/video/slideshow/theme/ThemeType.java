package core.video.slideshow.theme;

/**
 * The slideshow's themes; Shine is the default.
 */
public enum ThemeType {
    Shine
}
