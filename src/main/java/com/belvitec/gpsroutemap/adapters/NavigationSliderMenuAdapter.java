/*
 * Turns a list of NavigationMenuPojo into slider menu rows. Each row is a text label with the
 * item's icon on its left, drawn at a fixed size.
 */
package com.belvitec.gpsroutemap.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvitec.gpsroutemap.R;
import com.belvitec.gpsroutemap.custom.CustomTextView;
import com.belvitec.gpsroutemap.projection.NavigationMenuPojo;

import java.util.ArrayList;

public class NavigationSliderMenuAdapter extends BaseAdapter {
    private ArrayList<NavigationMenuPojo> navigationMenuPojoArrayList;
    private Context _context;
    public NavigationSliderMenuAdapter(Context context,ArrayList<NavigationMenuPojo> navigationMenuPojoArrayList) {
        this._context=context;
        this.navigationMenuPojoArrayList=navigationMenuPojoArrayList;
    }

    @Override
    public int getCount() {
        return navigationMenuPojoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position index itself is returned as the item, not the NavigationMenuPojo at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on every call and convertView is ignored. It is inflated with no
        // parent, so the layout parameters on the row's XML root are not applied.
        View view=LayoutInflater.from(_context).inflate(R.layout.list_item_nav_slider,null);
        CustomTextView menuItemText= (CustomTextView) view.findViewById(R.id.menu_text);
        Drawable d=_context.getResources().getDrawable(navigationMenuPojoArrayList.get(position).getIcon());
        // setCompoundDrawables draws the drawable with the bounds already set on it, so the icon
        // must be sized here. It is drawn at 60 by 60 pixels whatever its natural size.
        d.setBounds(0, 0, 60, 60);
        menuItemText.setCompoundDrawables(d, null, null, null);
        menuItemText.setText(navigationMenuPojoArrayList.get(position).getMenuItemName());
        return view;
    }
}
