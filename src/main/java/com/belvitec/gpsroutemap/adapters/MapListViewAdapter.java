/*
 * Builds the rows of a list of nearby places from string maps holding "lat", "lng", "place_name"
 * and "vicinity". Each row shows the place name, its vicinity, one icon shared by every row, and
 * its distance from the device. That distance is measured from a position read once, when the
 * adapter is created. Rows are recycled: the child views of a new row are looked up once and kept
 * in a holder attached as the row's tag.
 */
package com.belvitec.gpsroutemap.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.custom.CustomTextView;
import com.belvitec.gpsroutemap.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class MapListViewAdapter extends BaseAdapter {

	private String placeType;

	private ArrayList<HashMap<String, String>> contentArray;

	private Context context;

	private int resourcesId;

	/**
	 * The device position is captured once in the constructor. Every row's distance is measured
	 * from this fix, so it does not follow the device while the adapter lives.
	 */
	private double currentLat;
	private double currentLng;


	public MapListViewAdapter(Context context,
			ArrayList<HashMap<String, String>> contentArray, int resourcesId) {
		super();
		this.context = context;
		this.contentArray = contentArray;
		this.resourcesId = resourcesId;
		Location location = Utils.getLocation(context);
		currentLat = location.getLatitude();
		currentLng = location.getLongitude();
	}

	public int getCount() {
		return contentArray.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * The row position doubles as its id, since the maps carry no id of their own.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;

		View rowView = convertView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated only when no recycled view is offered. Its holder is stored as the tag
		// so that later reuse of the row skips findViewById.
		if (rowView == null) {

			vHolder = new ViewHolder();

			rowView = inflater.inflate(R.layout.item_map_list, parent, false);

			vHolder.textViewItemName = (CustomTextView) rowView
					.findViewById(R.id.textViewItemName);

			vHolder.textViewCategories = (CustomTextView) rowView
					.findViewById(R.id.textViewDescription);

			vHolder.textfromYourLocationKM = (CustomTextView) rowView
					.findViewById(R.id.textfromYourLocationKM);
			
			vHolder.textfromYourLocationKM.setTypeface(Utils.getTypeFaceHelveticaNeueLight(context));

			vHolder.textFromTheHotel = (CustomTextView) rowView
					.findViewById(R.id.textFromTheHotel);

			vHolder.imageItem = (ImageView) rowView.findViewById(R.id.imageItem);

			vHolder.linearRouteImage = (LinearLayout) rowView
					.findViewById(R.id.linear_routeIcon);


			rowView.setTag(vHolder);

		} else {

			vHolder = (ViewHolder) rowView.getTag();

		}


		HashMap<String, String> hmPlace = contentArray.get(position);

		// Double.parseDouble throws if a map lacks a coordinate or holds a non-numeric one. Every
		// entry therefore needs both "lat" and "lng".
		double lat = Double.parseDouble(hmPlace.get("lat"));

		double lng = Double.parseDouble(hmPlace.get("lng"));

		String name = hmPlace.get("place_name");

		String vicinity = hmPlace.get("vicinity");

		vHolder.textViewItemName.setText(name);

		vHolder.textViewCategories.setText(vicinity);


		float  distance = Utils.distanceInKM(currentLat, currentLng, lat, lng);

		// Show meters when the place is closer than one kilometer
		if(distance < 1.0f){

			// For example, 0.42 km is recomputed in meters, so the label reads about 420 followed
			// by "Mt.".
			distance = Utils.distanceInMeters(currentLat, currentLng, lat, lng);

			vHolder.textfromYourLocationKM.setText(distance + " Mt.");

		}
		else{

			// The float is printed unrounded, for example "3.5 Km.".
			vHolder.textfromYourLocationKM.setText(distance + " Km.");
		}


		// Every row gets the same icon, the one chosen by the caller for the whole place type.
		vHolder.imageItem.setImageResource(resourcesId);
		return rowView;
	}

	/**
	 * Holds one row's child views so that a recycled row can be refilled without searching its
	 * layout again.
	 */
	private static class ViewHolder {

		CustomTextView textViewItemName;

		CustomTextView textViewCategories;

		ImageView imageItem;

		LinearLayout linearRouteImage;

		CustomTextView textFromYourLocation;

		CustomTextView textFromHotelKM;

		CustomTextView textFromTheHotel;

		CustomTextView textfromYourLocationKM;
	}

}
