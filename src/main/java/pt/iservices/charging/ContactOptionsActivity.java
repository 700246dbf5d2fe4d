/*
 * Opens the contact form with a label and a contact code chosen by which of three buttons was
 * tapped, and ignores taps that come under a second after the last accepted one.
 */
package pt.iservices.charging;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ContactOptionsActivity extends AppCompatActivity {

    long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_options);

    }

    public void formulario(View view){
        // For example, after a tap accepted at 2000 ms, a tap at 2600 is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();

        }

        Intent i = new Intent(this, ContactFormActivity.class);
        // The clicked view is compared with each button in turn; a match fills both extras, and
        // only the code "report_issue" makes the form show its report section.
        if(view.equals(findViewById(R.id.informacao))){
            i.putExtra(ContactFormActivity.MOTIVO,getString(R.string.string_informacao));
            i.putExtra(ContactFormActivity.MOTIVO_CONTATO,"information");
        }if(view.equals(findViewById(R.id.problema))) {
            i.putExtra(ContactFormActivity.MOTIVO, getString(R.string.string_reportar_problema));
            i.putExtra(ContactFormActivity.MOTIVO_CONTATO,"report_issue");
        }if(view.equals(findViewById(R.id.parcerias))) {
            i.putExtra(ContactFormActivity.MOTIVO, getString(R.string.string_parceria));
            i.putExtra(ContactFormActivity.MOTIVO_CONTATO,"partnership");
        }
        startActivity(i);
    }
}
