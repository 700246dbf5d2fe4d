/*
 * Collects a contact request, builds a ContactInput from the form, hands it to
 * ChargingContactStatus, then closes and opens the map screen. onCreate reads two extras: the
 * label picks the header text, and the contact code decides whether to show the report section
 * with the opening date, time and problem-type spinner. Submit needs every text field filled and
 * an email that passes isEmailValid. It reads the spinner, date and time only when the code
 * contains "report_issue", the same test that makes onCreate bind them.
 */
package pt.iservices.charging;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pt.iservices.charging.models.ContactInput;
import pt.iservices.charging.ws.ChargingContactStatus;

public class ContactFormActivity extends AppCompatActivity {

    /**
     * Intent extra keys that ContactOptionsActivity also uses: MOTIVO carries the shown label and
     * MOTIVO_CONTATO the code that is passed into ContactInput.
     */
    static String MOTIVO = "motivo";
    static String MOTIVO_CONTATO = "motivo_contato";
    Spinner spinner;
    String motivo_contato;
    /**
     * Problem type for reports; it stays null unless a report's selected option equals one of the
     * four option labels.
     */
    String spinner_problema=null;
    TextView nome;
    TextView email;
    TextView telemovel;
    TextView indicativo;
    TextView data;
    TextView hora;
    TextView local;
    static String system_os = "Android";
    EditText mensagem ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_form);
        Intent intent = getIntent();
        TextView formType = (TextView) findViewById(R.id.tvFormType);

        // Each branch sets the header only when the extra matches that label; if none matches, the
        // layout's own text stays.
        if(intent.getStringExtra(MOTIVO).matches(getString(R.string.string_informacao))){
            formType.setText(getString(R.string.string_informacao));
        }else if(intent.getStringExtra(MOTIVO).matches(getString(R.string.string_reportar_problema))){
            formType.setText(getString(R.string.string_reportar_problema));
        }else if(intent.getStringExtra(MOTIVO).matches(getString(R.string.string_parceria))){
            formType.setText(getString(R.string.string_parceria));
        }
        motivo_contato = intent.getStringExtra(MOTIVO_CONTATO);
        nome = (TextView) findViewById(R.id.etName);
        indicativo = (TextView) findViewById(R.id.etPhonePrefix);
        telemovel = (TextView) findViewById(R.id.etPhoneNumber);
        email = (TextView) findViewById(R.id.etEmail);
        data = (TextView) findViewById(R.id.tvDate);
        hora = (TextView) findViewById(R.id.tvHour);
        mensagem = (EditText) findViewById(R.id.etNotes);

        if(motivo_contato.contains("report_issue")){
            findViewById(R.id.relative_esconde).setVisibility(View.VISIBLE);
            // Date and time are taken when the form opens, so a report carries the moment the
            // screen was shown, not the moment it was submitted.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat dfh = new SimpleDateFormat("HH:mm:ss");
            data.setText(df.format(c));
            hora.setText(dfh.format(c));

            spinner = (Spinner) findViewById(R.id.spType);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.Type_message,android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }else{
            findViewById(R.id.relative_esconde).setVisibility(View.GONE);
        }

    }

    public void Submit(View v){
        final String device_model = Build.MODEL;
        final String device_manufacturer = Build.MANUFACTURER;
        String hora;
        String dataP;
        final Date c = Calendar.getInstance().getTime();
        // dataPost is the moment of submission in yyyy-MM-dd HH:mm:ss, unlike the dd-MM-yyyy text
        // shown in the report section.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String dataPost = df.format(c);
        // matches("") is true only for an empty string, so a field that holds just a space counts
        // as filled.
        if(!nome.getText().toString().matches("") && !email.getText().toString().matches("")
                && !indicativo.getText().toString().matches("")
                && !telemovel.getText().toString().matches("")
                && !mensagem.getText().toString().matches(""))
        {
            if (isEmailValid(email.getText().toString())) {
                if (motivo_contato.contains("report_issue")) {
                    // Option 1 sends the spinner's displayed text as it is, while options 2 to 4
                    // send fixed codes instead of their labels.
                    if (spinner.getSelectedItem().toString().equals(getString(R.string.string_opcao_1))) {
                        spinner_problema = spinner.getSelectedItem().toString();
                    } else if(spinner.getSelectedItem().toString().equals(getString(R.string.string_opcao_2))) {
                        spinner_problema = "charging_failure";
                    }else if(spinner.getSelectedItem().toString().equals(getString(R.string.string_opcao_3))) {
                        spinner_problema = "app_issues";
                    }else if(spinner.getSelectedItem().toString().equals(getString(R.string.string_opcao_4))) {
                        spinner_problema = "other";
                    }
                    hora = this.hora.getText().toString();
                    dataP = data.getText().toString();
                } else {
                    hora = null;
                    dataP = null;

                }

                ContactInput contactInput =
                        new ContactInput(nome.getText().toString(),email.getText().toString(),
                        indicativo.getText().toString(),telemovel.getText().toString(),
                        system_os,spinner_problema,dataP,dataPost,
                        device_manufacturer,motivo_contato,mensagem.getText().toString(),hora, device_model);
                // ChargingContactStatus shows the success or error toast once the back office answers.
                new ChargingContactStatus().start(contactInput, this);
                // The form is finished before the map screen starts, so pressing Back on the map
                // does not come back to this form.
                finish();

                startActivity(new Intent(this, MapsActivity.class));
            } else {
                Toast.makeText(this,R.string.string_erro_email,Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "Preencha todos os campo", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isEmailValid(String email) {
        String regExpn =
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);

        if (matcher.matches())
            return true;
        else
            return false;
    }
}
