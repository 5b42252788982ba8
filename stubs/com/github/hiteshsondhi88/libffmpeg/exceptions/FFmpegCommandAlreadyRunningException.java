/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the error
 * raised when a command can't be started.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
