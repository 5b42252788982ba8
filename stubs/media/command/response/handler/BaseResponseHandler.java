/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the load
 * handler under its other name; the same type as LoadBinaryResponseHandler.
 */
package media.command.response.handler;

public class BaseResponseHandler extends com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler {
}
