/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the run
 * handler under its other name; the same type as ExecuteBinaryResponseHandler.
 */
package media.command.response.handler;

public class ExecuteResponseHandler extends com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler {
}
