/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the handler
 * told when the ffmpeg binary is loaded and ready.
 */
package c.d.a.a;

public class o {
    /** The binary is ready. */
    public void a() {
    }
}
