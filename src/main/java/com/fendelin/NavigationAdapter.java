/*
 * Adapts a list of PlanItem entries for a spinner, building both the closed view and the drop-down
 * rows from the list_item_title_navigation layout. Drop-down rows show each item's icon and title,
 * while the closed view shows only the title. Rows are inflated only when no recycled view is
 * supplied, and the icon and label fields are reassigned on each call.
 */
package com.fendelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationAdapter extends BaseAdapter {
    private ArrayList < PlanItem > items;
    private Context context;
    private TextView label;
    private ImageView icon;

    public NavigationAdapter(final Context context, final ArrayList < PlanItem > items) {
        this.items = items;
        this.context = context;
    }

    /**
     * The list passed to the constructor is held, not copied, so later changes to it change what
     * the adapter reports.
     */
    public int getCount() {
        return this.items.size();
    }

    /**
     * Each drop-down row sets the icon from the item's iconRes, a drawable resource id, next to
     * its title.
     */
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.list_item_title_navigation, null);
        }
        this.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
        this.label = (TextView) convertView.findViewById(R.id.txtTitle);
        this.icon.setImageResource(this.items.get(position).getIconRes());
        this.label.setText(this.items.get(position).getTitle());
        return convertView;
    }

    public Object getItem(final int index) {
        return this.items.get(index);
    }

    /**
     * Items have no ids of their own, so the position doubles as the id.
     */
    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.list_item_title_navigation, null);
        }
        this.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
        this.label = (TextView) convertView.findViewById(R.id.txtTitle);
        this.icon.setImageResource(this.items.get(position).getIconRes());
        // The closed spinner shows only the title, while the icon stays visible in
        // the drop-down.
        this.icon.setVisibility(View.GONE);
        this.label.setText(this.items.get(position).getTitle());
        return convertView;
    }
}
