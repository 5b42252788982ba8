/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the handler
 * of one command's run, told on the main thread.
 */
package c.d.a.a;

public class f {
    /** The command succeeded; its whole output. */
    public void a(String output) {
    }

    /** The command failed; its whole output. */
    public void b(String output) {
    }

    /** One line of ffmpeg's output while it runs. */
    public void c(String line) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
