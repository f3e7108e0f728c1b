package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method
 * meant for SDK 36, which the SDK 35 jar lacks, and so can't load at all. The name is enough; no
 * SDK 35 code calls it.
 */
public final class WallpaperDescription {
}
