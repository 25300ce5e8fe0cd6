/*
 * Stand-in for ExoPlayer's FFmpeg extension (com.google.android.exoplayer2.ext.ffmpeg), which no
 * registry serves: it keeps the library names and tells whether the native libraries load.
 */
package com.google.android.exoplayer2.ext.ffmpeg;

public final class FfmpegLibrary {

    private static String[] libraries = {"ffmpegJNI"};

    private FfmpegLibrary() {
    }

    public static void setLibraries(String... names) {
        libraries = names;
    }

    /**
     * This stub calls loadLibrary on every call, while ExoPlayer's loader makes one attempt and
     * keeps its result.
     */
    public static boolean isAvailable() {
        try {
            for (String name : libraries) {
                System.loadLibrary(name);
            }
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
