package evnonor.shortvideovfunnyapp.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class PrasingTheDouble {

    double aDouble;

    public PrasingTheDouble(double aDouble) {
        this.aDouble = aDouble;
    }

    public String getaDouble() {

        NumberFormat format1 = NumberFormat.getNumberInstance(Locale.US);
        DecimalFormat format = (DecimalFormat) format1;
       return format.format(aDouble);
    }



}
