package dordevan.util;

/**
 * log() produces no output. Messages are discarded whether or not debugEnabled is set.
 */
public class DebugLog {
    private static boolean debugEnabled = true;
    public static void log(String message) {
        if ( debugEnabled ) {
            // Messages are not written anywhere.
        }
    }
}
