/*
 * Settings screen with a time interval spinner, a map type spinner and a card for deleting
 * location history. The interval is stored through StoreUtils under "timeIntevalStoreKey" as a
 * multiple of 5 from 5 to 60. The map type is stored under "mapTypeStoreKey" as a code from 101 to
 * 104. On load, each stored value is turned back into a spinner position. On each selection, the
 * position is turned into a value and saved at once. The delete card asks for confirmation before
 * clearing "LocationHistoryTable".
 */
package com.belvitec.gpsroutemap.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.utils.HistoryDataBase;
import com.belvitec.gpsroutemap.utils.StoreUtils;

public class FragmentSettings extends Fragment{

    private Spinner timeIntervalSpinner;
    private TextView deleteLocationHistoryTextView;
    private Spinner mapTypeSpinner;
    /**
     * Last chosen interval, set by the spinner listener to a value from 5 to 60.
     */
    private int timeInterval =0;
    /**
     * Last chosen map type code; it stays 0 until a selection maps to 101 to 104.
     */
    private int mapType = 0;
    private CardView card_view3;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeReferences();
    }

    private void initializeReferences() {
        TextView timeIntervalTextView = (TextView)getView().findViewById(R.id.timeIntervalTextView);
        TextView mapTypeTextView = (TextView)getView().findViewById(R.id.mapTypeTextView);
        timeIntervalSpinner = (Spinner)getView().findViewById(R.id.timeInterValSpinner);
        mapTypeSpinner = (Spinner)getView().findViewById(R.id.mapTypeSpinner);
        // The same font asset that CustomTextView uses, loaded here for plain TextViews.
        Typeface typeFace =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/KlinicSlabMedium.otf");
        timeIntervalTextView.setTypeface(typeFace);
        mapTypeTextView.setTypeface(typeFace);
        deleteLocationHistoryTextView=(TextView) getView().findViewById(R.id.deleteLocationHistoryTextView);
        card_view3 = (CardView) getView().findViewById(R.id.card_view3);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_checked,
                getView().getContext().getResources().getStringArray(R.array.time_intervals));
            // Stored interval is in steps of 5, starting at 5
            int selectionPos = (int) StoreUtils.getStoreStatus(getView().getContext(),"timeIntevalStoreKey");
            // For example, a stored 15 gives 15 / 5 - 1 = 2, the third entry of time_intervals.
            selectionPos = (selectionPos / 5) - 1;

        timeIntervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position p maps to 5 × (p + 1), so position 3 stores 20. Any other position
                // falls back to 5.
                switch (position) {
                    case 0:
                        timeInterval = 5;
                        break;
                    case 1:
                        timeInterval = 10;
                        break;
                    case 2:
                        timeInterval = 15;
                        break;
                    case 3:
                        timeInterval = 20;
                        break;
                    case 4:
                        timeInterval = 25;
                        break;
                    case 5:
                        timeInterval = 30;
                        break;
                    case 6:
                        timeInterval = 35;
                        break;
                    case 7:
                        timeInterval = 40;
                        break;
                    case 8:
                        timeInterval = 45;
                        break;
                    case 9:
                        timeInterval = 50;
                        break;
                    case 10:
                        timeInterval = 55;
                        break;
                    case 11:
                        timeInterval = 60;
                        break;
                    default:
                        timeInterval = 5;
                        break;
                }
                // The value is written on every selection, so no separate save step exists.
                StoreUtils.setStoreStatus(getView().getContext(),timeInterval,"timeIntevalStoreKey");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
                // The listener is attached before the adapter and the initial selection. Any
                // selection event raised for the loaded position goes through the same mapping and
                // rewrites the stored value.
                timeIntervalSpinner.setAdapter(dataAdapter);

        // Skips restoring the selection when the derived position lies past the end of the
        // interval list.
        if(selectionPos < getView().getContext().getResources().getStringArray(R.array.time_intervals).length)
        timeIntervalSpinner.setSelection(selectionPos);
        ArrayAdapter<String> mapDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_checked,
                getView().getContext().getResources().getStringArray(R.array.map_type));
        mapTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position p maps to 101 + p. Any other position leaves mapType at its previous
                // value, which is then stored as is.
                switch (position) {
                    case 0:
                        mapType = 101;
                        break;
                    case 1:
                        mapType = 102;
                        break;
                    case 2:
                        mapType = 103;
                        break;
                    case 3:
                        mapType = 104;
                        break;
                }
                StoreUtils.setStoreStatus(getView().getContext(),mapType,"mapTypeStoreKey");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
                mapTypeSpinner.setAdapter(mapDataAdapter);
        // Stored map types start at 101
        int selPos= (int) StoreUtils.getStoreStatus(getView().getContext(),"mapTypeStoreKey");
                // For example, a stored 103 gives position 2, the third map type.
                selPos-=101;

        if(selPos < getView().getContext().getResources().getStringArray(R.array.time_intervals).length)
        mapTypeSpinner.setSelection(selPos);

        deleteLocationHistoryTextView.setTypeface(typeFace);
        // Tapping the card only opens a confirmation dialog. History is deleted only if the user
        // picks the positive button.
        card_view3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getResources().getString(R.string.delete_location_history_alert_box_text));
                        builder.setMessage(getResources().getString(R.string.delete_msg));
                        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The view's context is taken when the button is pressed, not when
                                // the dialog was built.
                                HistoryDataBase historyDataBase = HistoryDataBase.
                                        getDataBase(getView().getContext());
                                historyDataBase.deleteDataBase("LocationHistoryTable");

                            }
                        });
                        // The negative button has an empty listener, so choosing it just closes
                        // the dialog and keeps the history.
                        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views this layout holds are looked up later, in initializeReferences, once
        // onActivityCreated runs.
        return inflater.inflate(R.layout.fragment_setting, container, false);

    }
}
