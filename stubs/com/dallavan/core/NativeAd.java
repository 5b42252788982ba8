package com.dallavan.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the house ad library's native ad: it loads no ad. load() reports, after the
 * caller's current step, that none loaded to the listener set by then; the container stays empty.
 */
public class NativeAd {
    /** Error code reported when no ad is available. */
    private static final int ERROR_NO_FILL = 3;

    private AdListener listener;

    public interface AdListener {
        void onAdLoaded();

        void onAdFailed(int errorCode);
    }

    private NativeAd() {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(ERROR_NO_FILL);
            }
        });
    }

    /** Builds a native ad for a container; the stand-in keeps none of the settings. */
    public static class AdBuilder {

        public AdBuilder(Context context) {
        }

        public AdBuilder setContainer(FrameLayout container) {
            return this;
        }

        public AdBuilder setLayout(int layoutRes) {
            return this;
        }

        public AdBuilder setAdUnitId(String adUnitId) {
            return this;
        }

        public NativeAd build() {
            return new NativeAd();
        }
    }
}
