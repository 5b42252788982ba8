/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the error
 * raised when the ffmpeg binary can't be loaded.
 */
package c.d.a.a.a;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
