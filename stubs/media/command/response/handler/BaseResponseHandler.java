/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the load
 * handler under its other name; the same type as c.d.a.a.o.
 */
package media.command.response.handler;

public class BaseResponseHandler extends c.d.a.a.o {
}
