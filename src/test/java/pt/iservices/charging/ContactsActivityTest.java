/*
 * Robolectric tests of the contact screens, run against the back-office server started by
 * BackOfficeTestSupport. The contacts list opens the options screen, two web sites and a map query
 * for the address. The options screen starts the form in report or information mode, and the form
 * checks its fields locally before posting to users/send_contact.php. The JSON body that endpoint
 * received is then read back from the server.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest extends BackOfficeTestSupport {

    /**
     * Returns the first view under root whose text contains the given text, ignoring case, as
     * findViewsWithText matches. When nothing matches, get(0) throws, so a renamed label fails the
     * test here.
     */
    private static View first(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void contactsOpenTheOptionsTheSitesAndTheAddress() {
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        click(first(root, "Contacte-nos"));
        assertEquals(ContactOptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(first(root, "Site das estações"));
        assertEquals("https://stations.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        click(first(root, "Site da empresa"));
        assertEquals("https://company.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        click(first(root, "Morada"));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the prefix is checked; the label in parentheses after the coordinates is left open.
        assertTrue(map.getDataString().startsWith("geo:0,0?q=38.7754323,-9.0934221("));
    }

    @Test
    public void problemReportIsCheckedThenSentWithItsDateHourAndType() throws Exception {
        ContactOptionsActivity options = Robolectric.buildActivity(ContactOptionsActivity.class).setup().get();
        click(options.findViewById(R.id.problema));
        Intent intent = shadowOf(options).getNextStartedActivity();
        ContactFormActivity form = Robolectric.buildActivity(ContactFormActivity.class, intent).setup().get();
        assertEquals(form.getString(R.string.string_reportar_problema), ((TextView) form.findViewById(R.id.tvFormType)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.relative_esconde).getVisibility());

        ((TextView) form.findViewById(R.id.etName)).setText("Maria");
        ((TextView) form.findViewById(R.id.etPhonePrefix)).setText("+351");
        ((TextView) form.findViewById(R.id.etPhoneNumber)).setText("910000000");
        ((TextView) form.findViewById(R.id.etEmail)).setText("maria@example");
        // Called directly with a null view while the notes are still empty, so the all-fields
        // check rejects the form first.
        form.Submit(null);
        assertEquals("Preencha todos os campo", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etNotes)).setText("A estação não carrega.");
        // Every field is now filled, so this time the e-mail check is what rejects the address.
        form.Submit(null);
        assertEquals(form.getString(R.string.string_erro_email), ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.etEmail)).setText("maria@example.com");
        ((Spinner) form.findViewById(R.id.spType)).setSelection(1);
        // Spinner index 1 is sent below as the complaintType charging_failure. The form finishes
        // and starts the map at once, before the answer arrives.
        form.Submit(null);
        assertTrue(form.isFinishing());
        assertEquals(MapsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The success toast comes from the Retrofit callback, which runs on the main looper that
        // waitFor keeps idling.
        waitFor(() -> form.getString(R.string.string_envio_sucesso).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backOffice.received("users/send_contact.php").size());
        JsonObject sent = backOffice.received("users/send_contact.php").get(0);
        assertEquals("report_issue", sent.get("contactMotive").getAsString());
        assertEquals("charging_failure", sent.get("complaintType").getAsString());
        // Date and time are sent as the text shown in the form's own fields, so they are compared
        // with those views rather than with the clock.
        assertEquals(((TextView) form.findViewById(R.id.tvDate)).getText().toString(), sent.get("date").getAsString());
        assertEquals(((TextView) form.findViewById(R.id.tvHour)).getText().toString(), sent.get("time").getAsString());
        assertEquals("+351", sent.get("phoneIndicative").getAsString());

        // With the server stopped, the same filled form is submitted again, and the failure toast
        // is awaited.
        backOffice.stop();
        form.Submit(null);
        waitFor(() -> form.getString(R.string.string_envio_erro).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void informationRequestHidesTheReportFields() {
        ContactOptionsActivity options = Robolectric.buildActivity(ContactOptionsActivity.class).setup().get();
        click(options.findViewById(R.id.informacao));
        ContactFormActivity form = Robolectric.buildActivity(ContactFormActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        assertEquals(form.getString(R.string.string_informacao), ((TextView) form.findViewById(R.id.tvFormType)).getText().toString());
        // An information request hides the block that the report form shows.
        assertEquals(View.GONE, form.findViewById(R.id.relative_esconde).getVisibility());
    }
}
