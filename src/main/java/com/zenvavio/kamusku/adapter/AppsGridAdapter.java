/*
 * Supplies grid cells for a list of app descriptors. Each cell is inflated from the item_app
 * layout only when no recycled cell is offered. Its icon is then loaded through Picasso from the
 * descriptor's icon id, and its label is set to the descriptor's name.
 */
package com.zenvavio.kamusku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavio.kamusku.model.AppDescriptor;
import com.zenvavio.kbbi.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppsGridAdapter extends ArrayAdapter<AppDescriptor> {

    public AppsGridAdapter(Context context, List<AppDescriptor> appDescriptorList) {
        super(context, 0, appDescriptorList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // attachToRoot is false because the grid adds the returned cell to the parent itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_app, parent, false);
        }

        AppDescriptor app = getItem(position);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.app_icon_imageview);
        // Picasso loads the image off the UI thread and puts it into the cell's image view,
        // including a cell that is being reused.
        Picasso.with(getContext()).load(app.getIconId()).into(iconImageView);

        TextView appTextView = (TextView) convertView.findViewById(R.id.app_name_textview);
        appTextView.setText(app.getName());

        return convertView;
    }
}
