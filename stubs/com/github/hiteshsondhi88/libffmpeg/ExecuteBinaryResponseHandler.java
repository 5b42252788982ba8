/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the handler
 * of one command's run, told on the main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    /** The command succeeded; its whole output. */
    public void onSuccess(String output) {
    }

    /** The command failed; its whole output. */
    public void onFailure(String output) {
    }

    /** One line of ffmpeg's output while it runs. */
    public void onProgress(String line) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
