/*
 * Computes a loan's equal monthly installment from the principal, annual rate and tenure typed
 * into three fields, then shows the installment, total interest, total payment and principal.
 * onCreate binds the views and wires the apply button to calculate. calculate checks the input,
 * converts the tenure to months and applies the annuity formula. It writes four formatted amounts,
 * each prefixed with Constants.CURRENCY_STORED.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.utils.Constants;
import evnonor.shortvideovfunnyapp.utils.Helper;

public class EmiActivity extends AppCompatActivity {

    private EditText principal, interest, tenure;
    private ToggleButton togle;
    private TextView emi, totalInterest, totalPayment, totalPrincipal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi);
        Helper.setTools(getString(R.string.emi_calculator), this, false);

        principal = findViewById(R.id.principal);
        interest = findViewById(R.id.Interest);
        tenure = findViewById(R.id.tenure);
        togle = findViewById(R.id.togle);
        emi = findViewById(R.id.emi);
        totalInterest = findViewById(R.id.totalinterest);
        totalPayment = findViewById(R.id.totalpayement);
        totalPrincipal = findViewById(R.id.totalprncipal);

        findViewById(R.id.apply).setOnClickListener(view -> calculate());
    }

    private void calculate() {
        String p = principal.getText().toString().trim();
        String i = interest.getText().toString().trim();
        String t = tenure.getText().toString().trim();
        // Blank fields are caught here before parsing. Text that is present but not a number is
        // caught by the NumberFormatException handler below, and both cases show the same toast.
        if (p.isEmpty() || i.isEmpty() || t.isEmpty()) {
            Toast.makeText(this, R.string.enter_inputs, Toast.LENGTH_SHORT).show();
            return;
        }
        double amount, rate, months;
        try {
            amount = Double.parseDouble(p);
            rate = Double.parseDouble(i);
            // the toggle on means the tenure is in months, off in years
            months = togle.isChecked() ? Double.parseDouble(t) : Double.parseDouble(t) * 12;
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.enter_inputs, Toast.LENGTH_SHORT).show();
            return;
        }
        // A zero tenure is refused because both branches of the formula below divide by the month
        // count.
        if (months == 0) {
            Toast.makeText(this, R.string.enter_inputs, Toast.LENGTH_SHORT).show();
            return;
        }
        if (rate > 50) {
            Toast.makeText(this, R.string.interest_rate_should_be_less_than_50_percent, Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit applies after conversion to months, so 30 years (360 months) passes, while 361
        // months or 31 years is refused.
        if (months > 30 * 12) {
            Toast.makeText(this, R.string.tenure_should_be_less_than_30_years, Toast.LENGTH_SHORT).show();
            return;
        }
        // Turns the annual percentage into a monthly fraction, so 12 becomes 0.01. With zero
        // interest the annuity formula would give 0/0, so the principal is split evenly over the
        // months instead.
        double r = rate / 12 / 100;
        double monthly = r == 0 ? amount / months
                : amount * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        // Worked example: 100000 at 12% for 12 months gives r = 0.01, a monthly installment of
        // 8884.88, a total of 106618.56 and interest of 6618.56. The total is computed from the
        // already rounded installment, so it matches installment times months.
        monthly = Math.round(monthly * 100) / 100.0;
        double total = Math.round(monthly * months * 100) / 100.0;
        double totalInterestAmount = Math.round((total - amount) * 100) / 100.0;

        emi.setText(Constants.CURRENCY_STORED + Helper.rupeeFormat(monthly));
        totalInterest.setText(Constants.CURRENCY_STORED + Helper.rupeeFormat(totalInterestAmount));
        totalPayment.setText(Constants.CURRENCY_STORED + Helper.rupeeFormat(total));
        totalPrincipal.setText(Constants.CURRENCY_STORED + Helper.rupeeFormat(amount));
    }
}
