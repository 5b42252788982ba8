/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the error
 * raised when a command can't be started.
 */
package c.d.a.a.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
