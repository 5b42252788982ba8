/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): runs the
 * machine's ffmpeg (/usr/bin/ffmpeg) with the given arguments in a child process and tells the
 * handler, on the main thread, of the start, each output line, success or failure, and the finish.
 * A run stopped through killRunningProcesses() reports nothing more.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    private static FFmpeg instance;
    private final List<Process> running = new ArrayList<>();

    /** The one runner. */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Loads the binary: ready when ffmpeg can be run, else FFmpegNotSupportedException. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (!new File(FFMPEG).canExecute()) {
            throw new FFmpegNotSupportedException("ffmpeg can't be run: " + FFMPEG);
        }
        post(handler::onSuccess);
    }

    /** Runs ffmpeg with the arguments; FFmpegCommandAlreadyRunningException when it can't be started. */
    public void execute(String[] command, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.addAll(Arrays.asList(command));
        final Process process;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
        } catch (IOException e) {
            throw new FFmpegCommandAlreadyRunningException(String.valueOf(e.getMessage()));
        }
        synchronized (running) {
            running.add(process);
        }
        post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progressLine = line;
                    if (isRunning(process)) {
                        post(() -> handler.onProgress(progressLine));
                    }
                }
            } catch (IOException ignored) {
                // the stream closes when the run is stopped
            }
            int exitCode;
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException e) {
                exitCode = -1;
            }
            if (!isRunning(process)) {
                return;
            }
            synchronized (running) {
                running.remove(process);
            }
            final boolean success = exitCode == 0;
            final String result = output.toString();
            post(() -> {
                if (success) {
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                handler.onFinish();
            });
        }, "ffmpeg").start();
    }

    /** Stops every running command; true when one was running. */
    public boolean killRunningProcesses() {
        synchronized (running) {
            boolean any = !running.isEmpty();
            for (Process process : running) {
                try {
                    process.destroyForcibly().waitFor();
                } catch (InterruptedException ignored) {
                }
            }
            running.clear();
            return any;
        }
    }

    private boolean isRunning(Process process) {
        synchronized (running) {
            return running.contains(process);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
