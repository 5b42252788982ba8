/*
 * Stand-in for the ffmpeg-android-java command runner (served only as a phone build): runs the
 * machine's ffmpeg (/usr/bin/ffmpeg) with the given arguments in a child process and tells the
 * handler, on the main thread, of the start, each output line, success or failure, and the finish.
 * A run stopped through c() reports nothing more.
 */
package c.d.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    private static h instance;
    private final List<Process> running = new ArrayList<>();

    /** The one runner. */
    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** Loads the binary: ready when ffmpeg can be run, else b_2. */
    public void a(final o handler) throws c.d.a.a.a.b_2 {
        if (!new File(FFMPEG).canExecute()) {
            throw new c.d.a.a.a.b_2("ffmpeg can't be run: " + FFMPEG);
        }
        post(handler::a);
    }

    /** Runs ffmpeg with the arguments; a_2 when it can't be started. */
    public void a(String[] command, final f handler) throws c.d.a.a.a.a_2 {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.addAll(Arrays.asList(command));
        final Process process;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
        } catch (IOException e) {
            throw new c.d.a.a.a.a_2(String.valueOf(e.getMessage()));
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
                        post(() -> handler.c(progressLine));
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
                    handler.a(result);
                } else {
                    handler.b(result);
                }
                handler.onFinish();
            });
        }, "ffmpeg").start();
    }

    /** Stops every running command; true when one was running. */
    public boolean c() {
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
