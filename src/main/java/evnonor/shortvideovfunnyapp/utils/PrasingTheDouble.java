/*
 * Wraps one double and formats it with US grouping; for example, 1234567.891 becomes
 * "1,234,567.891".
 */
package evnonor.shortvideovfunnyapp.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class PrasingTheDouble {

    double aDouble;

    public PrasingTheDouble(double aDouble) {
        this.aDouble = aDouble;
    }

    public String getaDouble() {

        return NumberFormat.getNumberInstance(Locale.US).format(aDouble);
    }



}
