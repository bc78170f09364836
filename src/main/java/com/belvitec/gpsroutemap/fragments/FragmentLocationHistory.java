/*
 * Shows the location history in a ListView through a LocationHistoryListAdapter. The adapter is
 * given the row layout used for each entry.
 */
package com.belvitec.gpsroutemap.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.utils.LocationHistoryListAdapter;

public class FragmentLocationHistory extends Fragment {
   private ListView locationHistoryListView;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView() is valid here because onActivityCreated runs after onCreateView. The list must
        // be found before setListViewAdapter, which uses it.
        initializeReferences();
        setListViewAdapter();
        super.onActivityCreated(savedInstanceState);
    }

    private void setListViewAdapter() {
        // The adapter receives the view's context and the layout used for each history row.
        LocationHistoryListAdapter locHistoryListAdapter=new LocationHistoryListAdapter(
                getView().getContext(), R.layout.location_history_list_layout);
        locationHistoryListView.setAdapter(locHistoryListAdapter);
    }

    private void initializeReferences() {
        locationHistoryListView= (ListView) getView().findViewById(R.id.locationHistoryListView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_location_history,container,false);
    }
}
