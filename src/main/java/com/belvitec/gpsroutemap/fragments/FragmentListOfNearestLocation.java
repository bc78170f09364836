/*
 * Shows a list of places passed in the arguments under "list". The icon for every row is picked by
 * matching the "placeType" argument against the place_type string array. onCreateView keeps the
 * inflated layout, and onActivityCreated, which runs after it, wires the list to that layout.
 * Tapping a row reads the current location and opens FragmentFindRoute on top of this fragment.
 * The route is passed as a ShowRoutePojo.
 */
package com.belvitec.gpsroutemap.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.adapters.MapListViewAdapter;
import com.belvitec.gpsroutemap.projection.ShowRoutePojo;
import com.belvitec.gpsroutemap.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentListOfNearestLocation extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    private View baseView;
    /**
     * The adapter and onItemClick share this list, so a clicked position indexes the same map that
     * was shown in that row.
     */
    ArrayList<HashMap<String,String>> list;
    private int timeInterval =0;
    private int mapType = 0;
    /**
     * The icons line up by index with the entries of the place_type string array: the icon at
     * index i belongs to the i-th place type.
     */
    private int[] menuItemIcon;

    public FragmentListOfNearestLocation() {
        this.menuItemIcon = new int[]{R.drawable.airport,R.drawable.atm,R.drawable.bank,R.drawable.bus_station,
                R.drawable.church,R.drawable.doctor,R.drawable.hospital,R.drawable.masjid,R.drawable.movie_theater,R.drawable.restaurunt};
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so baseView is already set when the list is looked up.
        initializeReferences();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.activity_list_map, container, false);

        return baseView;
    }

    private void initializeReferences() {
        ListView mapDetailsListView = (ListView)baseView.findViewById(R.id.listViewMap);
        // The arguments must be set before this fragment is shown. The list is read back with an
        // unchecked cast.
        list = (ArrayList<HashMap<String,String>>)getArguments().getSerializable("list");
        String type = getArguments().getString("placeType");
        String[] placeTypeArray = getActivity().getResources().getStringArray(R.array.place_type);
        // Pick the icon at the same index as the matching place type
        int resourcesId=0;
        for (int i=0;i<placeTypeArray.length;i++){
            // The match ignores case, so "ATM" finds "atm". If no type matches, resourcesId stays
            // 0 and is passed on as the icon.
            if(placeTypeArray[i].equalsIgnoreCase(type)){
                resourcesId = menuItemIcon[i];
                break;
            }
        }
        MapListViewAdapter mapListViewAdapter = new MapListViewAdapter(getActivity(), list,resourcesId);
        mapDetailsListView.setAdapter(mapListViewAdapter);
        mapDetailsListView.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only clicks coming from listViewMap are handled.
        switch (adapterView.getId()) {

            case R.id.listViewMap:

                // The location is read again at tap time, so the route starts from the current
                // position rather than the one the adapter captured.
                Location location = Utils.getLocation(getActivity());
                double currentLat = location.getLatitude();
                double currentLng = location.getLongitude();


                HashMap<String, String> hmPlace = list.get(position);


                double lat = Double.parseDouble(hmPlace.get("lat"));

                double lng = Double.parseDouble(hmPlace.get("lng"));

                String vicinity = hmPlace.get("vicinity");


                ShowRoutePojo showRoutePojo = new ShowRoutePojo();
                showRoutePojo.setCurrentLat(currentLat);
                showRoutePojo.setCurrentLng(currentLng);
                showRoutePojo.setDestinationLat(lat);
                showRoutePojo.setDestinationLng(lng);
                // The destination is named by its vicinity string, not by "place_name".
                showRoutePojo.setDestinationName(vicinity);

                FragmentFindRoute currentFragment = new FragmentFindRoute();
                Bundle bundle = new Bundle();
                bundle.putSerializable("routeListPojo", showRoutePojo);
                bundle.putString("showRouteOpenFrom", "showRouteOpenFromList");
                currentFragment.setArguments(bundle);
                // The route fragment is added, not swapped in, so this list stays underneath it.
                // The back stack entry is named after FragmentNearLocations, and pressing back
                // removes the route fragment again.
                getFragmentManager().beginTransaction().addToBackStack(
                        FragmentNearLocations.class.getName()).add(R.id.container, currentFragment).commit();


                break;
        }
    }
}
