/*
 * Keeps a fixed palette of eight ColorDrawable objects and hands out one chosen at random.
 */
package evnonor.shortvideovfunnyapp.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Random;

public class Utils {



    /**
     * Built once when the class loads, so each call returns one of these same instances; changing
     * a returned drawable changes it for every holder.
     */
    public static ColorDrawable[] vibrantLightColorList = {
            new ColorDrawable(Color.parseColor("#BFBABA")), // Grey color
            new ColorDrawable(Color.parseColor("#BFDCDF")),
            new ColorDrawable(Color.parseColor("#20304A")),
            new ColorDrawable(Color.parseColor("#F3DED7")),
            new ColorDrawable(Color.parseColor("#6D55A2")),
            new ColorDrawable(Color.parseColor("#A5BEB1")),
            new ColorDrawable(Color.parseColor("#FABAD1")),
            new ColorDrawable(Color.parseColor("#EAE2E2")),


    };


    public static ColorDrawable getRandomDrawbleColor(){
        // With eight entries, nextInt(8) yields 0 to 7, always a valid index; each call makes a
        // new Random.
        int idx = new Random().nextInt(vibrantLightColorList.length);
        return vibrantLightColorList[idx];
    }
}
