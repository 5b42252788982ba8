/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the handler
 * told when the ffmpeg binary is loaded and ready.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    /** The binary is ready. */
    public void onSuccess() {
    }
}
