/*
 * Drives the EMI calculator screen through its own widgets and checks the formatted results and
 * the input refusals. The calculate helper fills the principal, rate and tenure fields, sets the
 * months toggle, taps apply and returns the EMI text. The total views are read afterwards because
 * each tap rewrites them.
 */
package evnonor.shortvideovfunnyapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import evnonor.shortvideovfunnyapp.R;

@RunWith(RobolectricTestRunner.class)
public class EmiActivityTest {

    private EmiActivity emi;

    /**
     * Checked toggle means the tenure is in months: "12" with months gives the same EMI as "1" in
     * years. Each call overwrites all three fields, so an earlier call's values never carry over.
     */
    private String calculate(String principal, String rate, String tenure, boolean months) {
        ((EditText) emi.findViewById(R.id.principal)).setText(principal);
        ((EditText) emi.findViewById(R.id.Interest)).setText(rate);
        ((EditText) emi.findViewById(R.id.tenure)).setText(tenure);
        ((ToggleButton) emi.findViewById(R.id.togle)).setChecked(months);
        emi.findViewById(R.id.apply).performClick();
        return ((TextView) emi.findViewById(R.id.emi)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) emi.findViewById(id)).getText().toString();
    }

    @Test
    public void monthlyEmiTotalsAndRefusals() {
        emi = Robolectric.setupActivity(EmiActivity.class);
        assertEquals("EMI Calculator", text(R.id.tool_title));

        // 100000 at 12% a year over 12 months (1% a month) gives 8884.88 a month. Twelve payments
        // total 106618.56, so the interest is 6618.56. Amounts use Indian grouping: the last three
        // digits, then pairs, as in 1,06,618.56.
        assertEquals("₹8,884.88", calculate("100000", "12", "1", false));
        assertEquals("₹6,618.56", text(R.id.totalinterest));
        assertEquals("₹1,06,618.56", text(R.id.totalpayement));
        assertEquals("₹1,00,000", text(R.id.totalprncipal));
        assertEquals("₹8,884.88", calculate("100000", "12", "12", true));
        // A zero rate splits the principal evenly: 12000 / 12 = 1000. A whole amount is shown
        // without decimals.
        assertEquals("₹1,000", calculate("12000", "0", "1", false));
        assertEquals("₹49,328.62", calculate("6000000", "8.75", "25", false)); // a crore and more: the same grouping
        // 300 payments of 49328.62 come to 14798586 exactly, so the totals show no paise. Less the
        // 6000000 principal, that leaves 8798586 of interest.
        assertEquals("₹87,98,586", text(R.id.totalinterest));
        assertEquals("₹1,47,98,586", text(R.id.totalpayement));
        assertEquals("₹60,00,000", text(R.id.totalprncipal));

        // A blank or lone "." principal, a 60% rate and a 40-year tenure each end in a toast and
        // not a result. The latest toast is checked after every tap.
        calculate("", "12", "1", false);
        assertEquals(emi.getString(R.string.enter_inputs), ShadowToast.getTextOfLatestToast());
        calculate(".", "12", "1", false);
        assertEquals(emi.getString(R.string.enter_inputs), ShadowToast.getTextOfLatestToast());
        calculate("100000", "60", "1", false);
        assertEquals(emi.getString(R.string.interest_rate_should_be_less_than_50_percent), ShadowToast.getTextOfLatestToast());
        calculate("100000", "12", "40", false);
        assertEquals(emi.getString(R.string.tenure_should_be_less_than_30_years), ShadowToast.getTextOfLatestToast());
    }
}
