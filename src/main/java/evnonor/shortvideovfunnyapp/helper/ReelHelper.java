/*
 * Holds three video lists and one position per list in static fields, so any class in the same
 * process reads and changes the same state.
 */
package evnonor.shortvideovfunnyapp.helper;

import java.util.ArrayList;
import java.util.List;

import evnonor.shortvideovfunnyapp.model.Video;

public class ReelHelper {
    public static List<Video> videoList = new ArrayList<>();
    public static List<Video> videoTrendingList = new ArrayList<>();
    public static List<Video> videoLatestList = new ArrayList<>();
    public static int position = 0;
    public static int positionTrending = 0;
    public static int positionLatest = 0;

    /**
     * Each getter returns the value of its matching public field.
     */
    public static int getPosition() {
        return position;
    }

    public static int getPositionTrending() {
        return positionTrending;
    }

    public static int getPositionLatest() {
        return positionLatest;
    }
}
