/*
 * Gives the map's markers an info window body: a vertical layout holding the marker's title in the
 * bold text view above its snippet in the normal one. Because getInfoWindow returns null, the map
 * keeps its default frame and asks only getInfoContents for the inner view.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import pt.iservices.charging.views.ChargingTextViewBold;
import pt.iservices.charging.views.ChargingTextViewNormal;

/**
 * Info window of the map's markers: the marker's title over its snippet, inside the default frame.
 */
public class AdapterCustomInfoWindow implements GoogleMap.InfoWindowAdapter {

    private Context context;

    public AdapterCustomInfoWindow(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new layout is built on each call, so the window always shows the marker's current
        // title and snippet.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new ChargingTextViewBold(context);
        title.setText(marker.getTitle());
        TextView snippet = new ChargingTextViewNormal(context);
        snippet.setText(marker.getSnippet());
        layout.addView(title);
        layout.addView(snippet);
        return layout;
    }
}
