package com.belvitec.gpsroutemap;

import android.widget.ListView;
import android.widget.TextView;

import com.belvitec.gpsroutemap.views.GpsTurnONOFFView;

import org.junit.Test;

/**
 * Starts the app: HomeScreenOne through its lifecycle with a GPS fix, then prints what the home screen
 * shows. Run it with: mvn test -Dtest=StartHomeScreen. It asserts nothing and is no test.
 */
public class StartHomeScreen extends HomeScreenRun {

    @Test
    public void showHomeScreen() {
        start(true);
        int[] tiles = {R.id.gpsONOFFTextView, R.id.currentLocationTextView, R.id.findRouteTextView,
                R.id.findAddressTextView, R.id.locationHistoryTextView, R.id.settingTextView, R.id.rateAppsText};
        for (int tile : tiles)
            System.out.println("Tile: " + ((TextView) activity.findViewById(tile)).getText());
        boolean on = ((GpsTurnONOFFView) activity.findViewById(R.id.gpsTurnONOFFView1)).isSliderOn();
        System.out.println("GPS slider: " + (on ? "on" : "off"));
        ListView drawer = (ListView) activity.findViewById(R.id.nav_near_place_listview);
        for (int i = 0; i < drawer.getCount(); i++)
            System.out.println("Drawer: " + ((TextView) drawer.getAdapter().getView(i, null, drawer)).getText());
    }
}
