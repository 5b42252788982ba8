/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): the error
 * raised when the ffmpeg binary can't be loaded.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
