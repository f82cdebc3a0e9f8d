/*
 * Helpers reached through one lazily created shared instance: splitting a song title at a spaced
 * dash into two trimmed parts, reading a media file's duration in seconds, and estimating the
 * screen diagonal in inches.
 */
package pro.mbox.sdk.utils;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;

public class Utils {
    private static Utils instance = null;
    private String[] splitPatterns = new String[]{" — "," – "," - "};

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Tries em dash, en dash and hyphen, each with a space on both sides, in that order; the first
     * pattern giving two or more parts wins. "A - B - C" gives ["A", "B - C"], and "A — B — C"
     * also gives ["A", "B - C"] because extra parts are rejoined with " - ". With no match the
     * result is [tx.trim(), ""].
     */
    public String[] getSplitSongName(String tx) {
        String[] splitArr = new String[]{"",""};
        for(int i = 0; i < splitPatterns.length; i++) {
            // split takes a regex, but these patterns contain no special characters and match
            // literally. Trailing empty parts are dropped, so "A - " yields one part and falls
            // through to the next pattern.
            splitArr = tx.split(splitPatterns[i]);
            if (splitArr.length==2) {
                for (int j = 0; j < splitArr.length; j++) {
                    splitArr[j] = splitArr[j].trim();
                }
                return splitArr;
            }
            else if (splitArr.length>2) {
                String[] splitArrNew = new String[]{splitArr[0],""};
                for (int j=1; j<splitArr.length;j++) {
                    if (j==splitArr.length-1) {
                        splitArrNew[1] = splitArrNew[1] + splitArr[j];
                    }
                    else {
                        splitArrNew[1] = splitArrNew[1] + splitArr[j] + " - ";
                    }
                }
                for (int j = 0; j < 2; j++) {
                    splitArrNew[j] = splitArrNew[j].trim();
                }
                return splitArrNew;
            }
        }
        splitArr = new String[]{"",""};
        splitArr[0] = tx;
        for (int j = 0; j < 2; j++) {
            splitArr[j] = splitArr[j].trim();
        }
        return splitArr;
    }

    public int getMyTrackDuration(String trackFile){
        try {
            int duration;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(trackFile);
                // Milliseconds to whole seconds by integer division, so 125999 becomes 125. A result
                // of 0 or less falls back to 600 s. Any failure is rethrown unchecked, after
                // release.
                duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
            } finally {
                retriever.release();
            }
            if(duration<=0) duration = 10*60;//10 мин
            return duration;
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException so the call can follow throw, but
            // it always throws, passing the original checked or unchecked exception up unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The diagonal is sqrt((w/dpi)^2 + (h/dpi)^2); 1080x1920 at densityDpi 480 gives 2.25 and 4
     * inches, sqrt(21.0625) ≈ 4.59. densityDpi is a density bucket rather than the measured dpi,
     * so the result is approximate.
     */
    public double getDeviceInches(Activity parentAct) {
        //получаем размеры экрана
        DisplayMetrics dm = new DisplayMetrics();
        parentAct.getWindowManager().getDefaultDisplay().getMetrics(dm);

        //рассчитываем размер диагонали в дюймах
        double dpi = dm.densityDpi;
        double x = Math.pow(dm.widthPixels/dpi, 2);
        double y = Math.pow(dm.heightPixels/dpi, 2);
        double screenInches = Math.sqrt(x+y);
        return screenInches;
    }

    // Rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
