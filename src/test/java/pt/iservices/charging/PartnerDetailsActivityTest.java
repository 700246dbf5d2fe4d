/*
 * Robolectric tests of the partner details screen and the rent details screen it opens, run
 * against the back-office server from BackOfficeTestSupport. Each screen is built from an intent
 * that carries the partner id under PARCEIRO_KEY, and details waits until the answer is stored and
 * the loading overlay is gone. The tests cover the rents grid, the phone and site rows with their
 * dialogs, and sharing before the partner has loaded. They also cover ratings posted to
 * users/send_rating.php and statistics posted to users/send_statistic.php.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PartnerDetailsActivityTest extends BackOfficeTestSupport {

    /**
     * Idles the main looper, where Retrofit delivers the answer, until the response is stored and
     * the loading overlay is hidden.
     */
    private static PartnerDetailsActivity details(String partnerId) throws InterruptedException {
        Intent intent = new Intent().putExtra(PartnerDetailsActivity.PARCEIRO_KEY, partnerId);
        PartnerDetailsActivity activity = Robolectric.buildActivity(PartnerDetailsActivity.class, intent).setup().get();
        waitFor(() -> activity.chargingClientsResponse != null && activity.rlLoadingContainer.getVisibility() == View.GONE);
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static CharSequence latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void partnerWithItsRentsAndContactRows() throws Exception {
        PartnerDetailsActivity activity = details("1");
        assertEquals("Café Central", text(activity.findViewById(R.id.nome_client)));
        assertEquals("Café com estação de carregamento e powerbanks.", text(activity.findViewById(R.id.tv_descricao)));
        GridView rents = activity.findViewById(R.id.gridview_parceiro);
        assertEquals(2, rents.getAdapter().getCount());
        assertEquals("Powerbank", text(rents.getAdapter().getView(1, null, rents).findViewById(R.id.tv_type)));
        // A partner with a phone number leaves its contact row without a background; partner 2
        // below shows the grey one.
        assertEquals(null, activity.findViewById(R.id.ll_contact).getBackground());

        // The contact row asks for confirmation first; only the positive button starts ACTION_DIAL
        // with a tel: URI.
        click(activity.findViewById(R.id.ll_contact));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja ligar para o número 210000000", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:210000000", dial.getDataString());

        click(activity.findViewById(R.id.ll_web));
        assertEquals("https://cafe.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        // performItemClick does not go through click(), so the one-second double-tap guard is
        // waited out by hand.
        passClickGuard();
        rents.performItemClick(null, 0, 0);
        Intent rent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerRentDetailsActivity.class.getName(), rent.getComponent().getClassName());
    }

    @Test
    public void missingPhoneAndSiteAreGreyedAndAnswerWithTheirDialogs() throws Exception {
        PartnerDetailsActivity activity = details("2");
        assertEquals(activity.getString(R.string.string_partner_description), text(activity.findViewById(R.id.tv_descricao)));
        int grey = activity.getResources().getColor(R.color.cinzento);
        // A missing phone and a missing site turn their rows grey, while the e-mail row keeps no
        // background.
        assertEquals(grey, ((ColorDrawable) activity.findViewById(R.id.ll_contact).getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) activity.findViewById(R.id.ll_web).getBackground()).getColor());
        assertEquals(null, activity.findViewById(R.id.ll_email).getBackground());

        click(activity.findViewById(R.id.ll_contact));
        assertEquals(activity.getString(R.string.string_phone_empty_dialog), latestDialogMessage());
        click(activity.findViewById(R.id.ll_web));
        assertEquals(activity.getString(R.string.string_empty_site_dialog), latestDialogMessage());
        // Neither grey row starts an activity; each answers only with its dialog.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareBeforeThePartnerHasLoadedDoesNothing() {
        Intent intent = new Intent().putExtra(PartnerDetailsActivity.PARCEIRO_KEY, "1");
        synchronized (backOffice) { // holds the answer back
            PartnerDetailsActivity activity = Robolectric.buildActivity(PartnerDetailsActivity.class, intent).setup().get();
            passClickGuard();
            // Called before any answer is stored, so Share starts no intent.
            activity.Share(null);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void ratingARentAnswersOkThenUpdated() throws Exception {
        PartnerDetailsActivity partner = details("1");
        // The statistics setting and a device id are set before the rent click, which then posts a
        // rent statistic with the rent's content id 11.
        partner.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("statistics", true).commit();
        Settings.Secure.putString(partner.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        GridView rents = partner.findViewById(R.id.gridview_parceiro);
        passClickGuard();
        rents.performItemClick(null, 0, 0);
        Intent intent = shadowOf(partner).getNextStartedActivity();
        // The statistic is sent in the background, so the test waits until the server has recorded
        // it.
        waitFor(() -> backOffice.received("users/send_statistic.php").size() == 1);
        assertEquals("rent", backOffice.received("users/send_statistic.php").get(0).get("contentType").getAsString());
        assertEquals(11, backOffice.received("users/send_statistic.php").get(0).get("contentId").getAsInt());

        PartnerRentDetailsActivity activity = Robolectric.buildActivity(PartnerRentDetailsActivity.class, intent).setup().get();
        assertEquals("Estação do balcão", text(activity.findViewById(R.id.nome_titulo)));
        assertEquals("Rua Exemplo 10", text(activity.findViewById(R.id.tv_morada)));
        assertEquals("1 " + activity.getString(R.string.string_avaliacao), text(activity.findViewById(R.id.tv_totalrate)));
        RatingBar stars = activity.findViewById(R.id.ratingBar);
        assertEquals(4f, stars.getRating(), 0f);
        // Moved in code to page 1 so the left button has a page to go back to.
        activity.viewPager.setCurrentItem(1); // swiped by hand
        activity.findViewById(R.id.btn_left).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Each rating change opens a confirmation dialog, and accepting it sends the rating. The
        // first one answers with rating_ok and raises the count from 1 to 2 ratings; the next one
        // from the same device answers with rating_update.
        stars.setRating(5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.string_rating_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2 " + activity.getString(R.string.string_avaliacoes), text(activity.findViewById(R.id.tv_totalrate)));

        stars.setRating(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.string_rating_update).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, backOffice.received("users/send_rating.php").get(1).get("evaluation").getAsInt());
        stars.setRating(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.string_rating_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the rent view and three rating attempts, four statistics have been recorded, and
        // the one at index 2 is a rate event.
        waitFor(() -> backOffice.received("users/send_statistic.php").size() == 4);
        assertEquals("rate", backOffice.received("users/send_statistic.php").get(2).get("eventType").getAsString());
        backOffice.stop();
        // Resetting the toasts makes sure the earlier error toast cannot satisfy the next wait, so
        // it passes only when the stopped server's failure shows a new error toast.
        ShadowToast.reset();
        stars.setRating(4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getString(R.string.string_rating_error).equals(ShadowToast.getTextOfLatestToast()));

        passClickGuard();
        // Opens a geo URI at the rent's coordinates, labelled with the rent name, the partner name
        // and the address, all percent-encoded.
        activity.open_google_maps(null);
        assertEquals("geo:0,0?q=38.776,-9.094(Esta%C3%A7%C3%A3o%20do%20balc%C3%A3o%20Caf%C3%A9%20Central%20Rua%20Exemplo%2010)", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
