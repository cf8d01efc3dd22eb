/*
 * Returns the same shared-storage root as Preferences.getRootPath; no download subfolder is added
 * here.
 */
package utils;

/** Where downloads are saved. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The shared storage's root folder, under which the app keeps its download folder. */
    public static String getDownloadPath() {
        return Preferences.getRootPath();
    }
}
