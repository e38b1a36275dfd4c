/*
 * Tracks which image IDs have been seen, using the same comma-terminated list format as the video
 * record but under the "image_watched" preferences file and key. setWatched checks the list from
 * getWatchedId before appending, so each ID is stored once, and clearAll empties the list.
 */
package evnonor.shortvideovfunnyapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DuplicateImageHelper {
    public static void setWatched(String id,Context context) {
        String watchedID = getWatchedId(context);
        // With several IDs the list is split and matched exactly, while a lone ID (for example "7"
        // from a stored "7,") is compared as a whole string.
        if(watchedID.contains(",")){
            String[] myStrings = watchedID.split(",");
            List<String> list = new ArrayList<String>(Arrays.asList(myStrings));
            if(!list.contains(id)){
                SharedPreferences settings = context.getSharedPreferences("image_watched", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Built from the untrimmed stored value so each entry keeps its trailing comma.
                editor.putString("image_watched",getWatched(context)+id+",");
                editor.apply();
            }
        }else if(!watchedID.equals(id)){
            SharedPreferences settings = context.getSharedPreferences("image_watched", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("image_watched",getWatched(context)+id+",");
            editor.apply();
        }
    }

    private static String getWatched(Context context){
        SharedPreferences settings = context.getSharedPreferences("image_watched", Context.MODE_PRIVATE);
        return settings.getString("image_watched","");
    }

    public static String getWatchedId(Context context){

        SharedPreferences settings = context.getSharedPreferences("image_watched", Context.MODE_PRIVATE);
        // A missing key yields "0", which removeLast shortens to "", the same result as after
        // clearAll.
        return removeLast((settings.getString("image_watched","0"))).trim();
    }

    public static void clearAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences("image_watched", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("image_watched","");
        editor.apply();
    }

    private static String removeLast(String input){
        try{
            if (input.length() > 0)
                input = input.substring(0, input.length()-1);
        }catch (Exception e){

        }
        return input;
    }
}
