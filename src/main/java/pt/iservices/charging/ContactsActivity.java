/*
 * Contact screen whose buttons open the contact options screen, two web pages in the browser, or a
 * maps app at a fixed location. All four handlers share one mLastClickTime, so an accepted tap on
 * any button blocks taps on every button for one second.
 */
package pt.iservices.charging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

public class ContactsActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

    }


    /**
     * Shared by every handler: a tap on contato accepted at 3000 ms makes a tap on charging at
     * 3500 ms return without doing anything.
     */
    long mLastClickTime = 0;


    public void contato(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        startActivity(new Intent(this, ContactOptionsActivity.class));
    }

    public void charging(View view){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://stations.example/"));
            startActivity(i);
        }
    }

    public void iServices(View view){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://company.example/"));
            startActivity(i);
        }
    }

    /**
     * Builds a geo: URI with a 0,0 anchor and a query of "lat,lng(label)". The label is
     * URI-encoded so that its spaces and commas stay inside the query, and because the helper is
     * static any Context can call it.
     */
    public static void launchGoogleMaps(Context ctx, double latitude, double longitude, String label) {
// Launch Google Maps using request url
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Double.toString(latitude) + "," + Double.toString(longitude) + "(" + Uri.encode(label) + ")");
        Intent gmmIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        gmmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(gmmIntent);
    }

    public void abre_mapa(View view){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();
            launchGoogleMaps(this, 38.7754323, -9.0934221, "Rua Exemplo 1, Loja A, 1000\u2013000 Cidade");
        }
    }
}
