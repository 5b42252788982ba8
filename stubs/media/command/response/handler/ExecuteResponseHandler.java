/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the run
 * handler under its other names; the same type as c.d.a.a.f.
 */
package media.command.response.handler;

public class ExecuteResponseHandler extends c.d.a.a.f {
    @Override
    public final void a(String output) {
        onSuccess(output);
    }

    @Override
    public final void b(String output) {
        onFailure(output);
    }

    @Override
    public final void c(String line) {
        onProgress(line);
    }

    public void onSuccess(String output) {
    }

    public void onFailure(String output) {
    }

    public void onProgress(String line) {
    }
}
