/*
 * Hosts the home screen. onCreate asks for location permissions, prompts to enable GPS, loads a
 * banner ad and starts LocationServiceClass, styles the labels, then fills the side drawer with
 * place types. Each home button and each drawer row adds a fragment into R.id.container on top of
 * the home layout and records that transaction on the back stack. onBackPressed therefore first
 * closes the drawer, then pops all stacked fragments, and offers to exit only when the stack is
 * empty. The GPS slider is a visual switch that onResume resets to the real provider state, and
 * onDrawerSlide shifts the main content along with the drawer.
 */
package com.belvitec.gpsroutemap.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.adapters.NavigationSliderMenuAdapter;
import com.belvitec.gpsroutemap.fragments.FragmentCurrentLocation;
import com.belvitec.gpsroutemap.fragments.FragmentFindAddress;
import com.belvitec.gpsroutemap.fragments.FragmentFindRoute;
import com.belvitec.gpsroutemap.fragments.FragmentLocationHistory;
import com.belvitec.gpsroutemap.fragments.FragmentNearLocations;
import com.belvitec.gpsroutemap.fragments.FragmentSettings;
import com.belvitec.gpsroutemap.projection.NavigationMenuPojo;
import com.belvitec.gpsroutemap.utils.LocationServiceClass;
import com.belvitec.gpsroutemap.utils.MarshMallowPermission;
import com.belvitec.gpsroutemap.views.GpsTurnONOFFView;

import java.util.ArrayList;

public class HomeScreenOne extends AppCompatActivity implements
        DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener
{

    /**
     * Root of the toolbar, used as the lookup scope for navigationIcon.
     */
    private View toolbar;

    private RelativeLayout navigationIcon,r_swapLayout;
    private LinearLayout nav_Layout,parent_Layout;

    private DrawerLayout drawer_layout;
    private ListView nav_near_place_listview;
    private Typeface typeFace;
    private TextView headerText;

    /**
     * Both this and locationManager are set in checkGpsStatus during onCreate and read again in
     * onResume and setCurrentStatusOfGPS.
     */
    private GpsTurnONOFFView gpsOnOffBtn;
    private LocationManager locationManager;

    private InterstitialAd mInterstitialAd;
    /**
     * X positions of the last ACTION_DOWN and ACTION_UP on r_swapLayout; they are fields because
     * the two events arrive in separate onTouch calls.
     */
    private float x1,x2;
    /**
     * Swipe threshold. At 0 any horizontal difference counts as a swipe, and only an identical x
     * on down and up reaches the tap branch.
     */
    private float MIN_DISTANCE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_one);

        // The permission requests and the GPS dialog are asynchronous, so onCreate continues
        // without waiting for the user's answers.
        checkGPSEnabled(this);

        // Must run before initializeReferences, which looks up navigationIcon inside this toolbar.
        toolbar = findViewById(R.id.tool_bar);

        // Besides the banner ad, this also starts LocationServiceClass.
        initializeAds();

        // Must run before onResume, which reads the locationManager and slider set here.
        checkGpsStatus();

        // Finds the drawer, list and icon views that initializeData and initializeListeners use, so
        // it must come before them.
        initializeReferences();

        initializeData();

        initializeListeners();
    }

    /**
     * Relies on initializeReferences having filled these three views; called earlier, they would
     * still be null.
     */
    private void initializeListeners() {
        nav_near_place_listview.setOnItemClickListener(this);

        // setDrawerListener replaces any earlier listener, so this activity's onDrawerSlide alone
        // drives the content shift.
        drawer_layout.setDrawerListener(this);

        navigationIcon.setOnClickListener(this);
    }

    /**
     * Requests fine and coarse location separately, each only when it is not yet granted. It then
     * asks the location service passed in through the context whether the GPS provider is on. When
     * GPS is off, it shows a dialog whose Yes opens the system location settings and whose No only
     * dismisses it.
     */
    public void checkGPSEnabled(Context context)
    {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(HomeScreenOne.this);
        int fineLocationStatus = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationStatus != PackageManager.PERMISSION_GRANTED)
            marshMallowPermission.requestPermissionForFineLocation();

        int coarseLocationStatus = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (coarseLocationStatus != PackageManager.PERMISSION_GRANTED)
            marshMallowPermission.requestPermissionForCOARSE_LOCATION();

        boolean gpsStatus = ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);


        if(!gpsStatus)
        {

            AlertDialog.Builder builder;
            // The Material alert theme needs API 21, so older devices get the default dialog
            // theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Do something for lollipop and above versions
                builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);
            }
            else
            {
                // do something for phones running an SDK before lollipop
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle(getResources().getString(R.string.gps_activation));
            builder.setMessage(getResources().getString(R.string.disabled_gps_msg));

            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // After the user returns from this settings screen, onResume refreshes the
                    // slider.
                    Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(gpsOptionsIntent);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });

            builder.show();
        }

    }

    /**
     * Builds one drawer row per entry of R.array.place_type_name, pairing entry i with icon i, and
     * hands the list to NavigationSliderMenuAdapter.
     */
    private void initializeData() {

        ArrayList<NavigationMenuPojo> navigationMenuPojosArray = new ArrayList<>();
        String[] menuItemArray = getResources().getStringArray(R.array.place_type_name);
        // Icons follow the order of the place_type_name array. That array must have at most ten
        // entries, because index i is read from both arrays.
        int[] menuItemIcon = {
                R.drawable.airport,
                R.drawable.atm,
                R.drawable.bank,
                R.drawable.bus_station,
                R.drawable.church,
                R.drawable.doctor,
                R.drawable.hospital,
                R.drawable.masjid,
                R.drawable.movie_theater,
                R.drawable.restaurunt,
        };

        for(int i=0; i<menuItemArray.length; i++)
        {
            NavigationMenuPojo navigationMenuPojo = new NavigationMenuPojo();
            navigationMenuPojo.setIcon(menuItemIcon[i]);
            navigationMenuPojo.setMenuItemName(menuItemArray[i]);
            navigationMenuPojosArray.add(navigationMenuPojo);
        }

        NavigationSliderMenuAdapter navigationSliderMenuAdapter = new NavigationSliderMenuAdapter(this, navigationMenuPojosArray);
        nav_near_place_listview.setAdapter(navigationSliderMenuAdapter);
    }


    /**
     * Caches the location service and wires the slider. The click handler only flips and animates
     * the view; it does not change the device's GPS setting.
     */
    private void checkGpsStatus() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        gpsOnOffBtn = (GpsTurnONOFFView)findViewById(R.id.gpsTurnONOFFView1);
        gpsOnOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gpsOnOffBtn.setSliderOn(!gpsOnOffBtn.isSliderOn());
                gpsOnOffBtn.startAnimation();
            }
        });

    }


    /**
     * Loads the banner in R.id.adView with a request that carries a test device entry, then starts
     * the location service.
     */
    private void initializeAds() {

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        mAdView.loadAd(adRequest);

        // If the service is already running, this only delivers another start command to it.
        startService(new Intent(HomeScreenOne.this, LocationServiceClass.class));

    }



    /**
     * Applies the asset font to the home labels and caches the drawer and layout views. The font
     * file must exist under assets/fonts, or createFromAsset throws.
     */
    private void initializeReferences() {

        typeFace = Typeface.createFromAsset(getAssets(), "fonts/KlinicSlabMedium.otf");

        TextView gpsONOFFTextView = (TextView)findViewById(R.id.gpsONOFFTextView);
        gpsONOFFTextView.setTypeface(typeFace);

        TextView currentLocationTextView = (TextView)findViewById(R.id.currentLocationTextView);
        currentLocationTextView.setTypeface(typeFace);

        TextView findRouteTextView = (TextView)findViewById(R.id.findRouteTextView);
        findRouteTextView.setTypeface(typeFace);

        TextView findAddressTextView = (TextView)findViewById(R.id.findAddressTextView);
        findAddressTextView.setTypeface(typeFace);

        TextView locationHistoryTextView = (TextView)findViewById(R.id.locationHistoryTextView);
        locationHistoryTextView.setTypeface(typeFace);

        TextView settingTextView = (TextView)findViewById(R.id.settingTextView);
        settingTextView.setTypeface(typeFace);

        TextView rateAppsText = (TextView)findViewById(R.id.rateAppsText);
        rateAppsText.setTypeface(typeFace);

        //initialize Navigation Drawer or Side Bar
        drawer_layout = (DrawerLayout)findViewById(R.id.drawer_layout);
        nav_near_place_listview = (ListView)findViewById(R.id.nav_near_place_listview);

        parent_Layout = (LinearLayout)findViewById(R.id.parent_Layout);
        nav_Layout = (LinearLayout)findViewById(R.id.nav_layout);
        // Looked up inside the toolbar view rather than the whole window.
        navigationIcon = (RelativeLayout)toolbar.findViewById(R.id.navigationIcon);

        r_swapLayout = (RelativeLayout)findViewById(R.id.r_swapLayout);
        // The swipe panel starts hidden, and onTouch hides it again after any swipe.
        r_swapLayout.setVisibility(View.GONE);

        r_swapLayout.setOnTouchListener(this);

    }

    /**
     * Bound from the layout through its View parameter. It tries the store app first through the
     * market scheme. If no activity handles that URI, the ActivityNotFoundException branch opens
     * the same details page as a web link.
     */
    public void rateApps(View view)
    {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the activity history, and NEW_DOCUMENT together
        // with MULTIPLE_TASK opens it in a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Back works on three levels: an open drawer closes first; otherwise every stacked fragment is
     * dropped at once; only when the back stack is empty does the exit dialog appear.
     */
    @Override
    public void onBackPressed() {
        if(drawer_layout.isDrawerOpen(Gravity.LEFT))
        {
            drawer_layout.closeDrawer(Gravity.LEFT);
        }
        else
        {
            int count = getSupportFragmentManager().getBackStackEntryCount();

            if(count!=0)
            {
                // popBackStack is asynchronous and removes one entry per call. Calling it count
                // times queues removal of all entries, so with three stacked fragments one press
                // returns straight to the home layout.
                for(int i=0;i<count;i++)
                {
                    getSupportFragmentManager().popBackStack();
                }
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.exit_msg));
                builder.setMessage(getResources().getString(R.string.exit_alert));

                builder.setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                        HomeScreenOne.this.finish();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.stay), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });

                builder.show();

            }
        }
    }


    /**
     * Opens the system location settings and flips the slider for an immediate visual response.
     * When the user comes back, onResume overwrites the slider with the real provider state.
     */
    public void openGPSTurnOnOFFFragment(View view)
    {
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        gpsOnOffBtn.setSliderOn(!gpsOnOffBtn.isSliderOn());
        gpsOnOffBtn.startAnimation();
    }

    /**
     * Fragments are added rather than replaced, so the home layout stays underneath. The
     * back-stack entry is what lets onBackPressed remove the fragment.
     */
    public void openCurrentLocationFragment(View view)
    {
        FragmentCurrentLocation currentFragment = new FragmentCurrentLocation();
        getSupportFragmentManager().beginTransaction().addToBackStack(HomeScreenOne.class.getName()).
                add(R.id.container, currentFragment).commit();

    }
    public void openFindRouteFragment(View view)
    {
        FragmentFindRoute currentFragment = new FragmentFindRoute();
        Bundle bundle = new Bundle();
        // Tells FragmentFindRoute, under the key showRouteOpenFrom, that it was opened from the
        // home screen.
        bundle.putString("showRouteOpenFrom","showRouteOpenFromHome");
        currentFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().addToBackStack(HomeScreenOne.class.getName()).
                add(R.id.container, currentFragment).commit();

    }

    public void openFindAddressFragment(View view)
    {
        FragmentFindAddress currentFragment = new FragmentFindAddress();
        getSupportFragmentManager().beginTransaction().addToBackStack(HomeScreenOne.class.getName()).
                add(R.id.container, currentFragment).commit();

    }

    public void openLocationHistoryFragment(View view)
    {
        FragmentLocationHistory currentFragment = new FragmentLocationHistory();
        getSupportFragmentManager().beginTransaction().addToBackStack(HomeScreenOne.class.getName()).
                add(R.id.container, currentFragment).commit();
    }

    public void openSettingsFragment(View view)
    {
        FragmentSettings currentFragment = new FragmentSettings();
        getSupportFragmentManager().beginTransaction().addToBackStack(HomeScreenOne.class.getName()).
                add(R.id.container, currentFragment).commit();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this activity, for example back from location settings, so the
        // slider matches the actual GPS state.
        setCurrentStatusOfGPS();
        super.onResume();
    }

    public void setCurrentStatusOfGPS()
    {
        // Reads the provider state only; the slider is set without starting its animation.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsOnOffBtn.setSliderOn(true);
        }
        else
            gpsOnOffBtn.setSliderOn(false);
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the content by the drawer's visible width. slideOffset runs from 0 (closed) to 1
        // (open), so with a 300 px nav_Layout and an offset of 0.5 the content sits at x = 150.
        float xPositionOpenDrawer = nav_Layout.getWidth();
        float xPositionWindowContent = (slideOffset * xPositionOpenDrawer);
        parent_Layout.setX(xPositionWindowContent);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the drawer list is handled, and any row click also closes an open drawer
        // afterwards.
        switch (parent.getId())
        {
            case R.id.nav_near_place_listview:
                // R.array.place_type must list place types in the same order as place_type_name,
                // because the clicked row position indexes it directly.
                String[] placeType = getResources().getStringArray(R.array.place_type);
                FragmentNearLocations currentFragment = new FragmentNearLocations();
                Bundle bundle = new Bundle();
                bundle.putString("placeType", placeType[position]);
                currentFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().addToBackStack(HomeScreenOne.class.getName()).
                        add(R.id.container, currentFragment).commit();
                break;
        }
        if(drawer_layout.isDrawerOpen(Gravity.LEFT))
        {
            drawer_layout.closeDrawer(Gravity.LEFT);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Toggles the left drawer open or closed from the toolbar icon.
            case R.id.navigationIcon:
                if(drawer_layout.isDrawerOpen(Gravity.LEFT))
                {
                    drawer_layout.closeDrawer(Gravity.LEFT);
                }
                else
                    drawer_layout.openDrawer(Gravity.LEFT);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch ( v.getId() ) {
            case R.id.r_swapLayout:
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // The down position is kept until the matching up event arrives.
                        x1 = event.getX();
                        Toast.makeText(this, "Touch down", Toast.LENGTH_SHORT).show();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        // Example: down at x1 = 200 and up at x2 = 80 give deltaX = -120, so the
                        // right-to-left branch runs. Both directions hide the panel.
                        float deltaX = x2 - x1;
                        if (Math.abs(deltaX) > MIN_DISTANCE)
                        {
                            // left to right swipe
                            if(x2 > x1)
                            {
                                r_swapLayout.setVisibility(View.GONE);
                                Toast.makeText(this, "Left to Right swipe [Next]", Toast.LENGTH_SHORT).show();
                            } else
                            {
                                r_swapLayout.setVisibility(View.GONE);
                                Toast.makeText(this, "Right to Left swipe [Previous]", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            // consider as something else - a screen tap for example
                            Toast.makeText(this, "Consider else", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
        }
        // The return value comes from the activity's onTouchEvent, not from the view. A false
        // result passes the event on to the view's own onTouchEvent.
        return super.onTouchEvent(event);
    }
}
