/*
 * Renders dictionary entries as list rows, reusing a recycled row when one is offered. Each row's
 * single text view is filled with the text the entry builds for list display.
 */
package com.zenvavio.kamusku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kbbi.R;

import java.util.List;

public class TranslationResultAdapter extends ArrayAdapter<DictionaryItem> {
    public TranslationResultAdapter(Context context, List<DictionaryItem> listItem) {
        // Resource id 0 is passed because getView inflates item_dict_entry itself rather than
        // using ArrayAdapter's default text binding.
        super(context, 0, listItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dict_entry, parent, false);
        }

        DictionaryItem dictionaryItem = getItem(position);

        TextView wordEntryTextView = (TextView) convertView.findViewById(R.id.wordEntry);
        // DictionaryItem decides the row's text format here, not this adapter.
        wordEntryTextView.setText(dictionaryItem.generateAsListEntry());
        return convertView;
    }
}
