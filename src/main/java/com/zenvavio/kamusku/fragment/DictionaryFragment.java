/*
 * Every edit of the search field is sent to WordSearchingService, which answers through onResult
 * on this fragment. onResult replaces the list and builds a new adapter on it, so a tapped
 * position always indexes the list its row came from. A tap records the word in history, then
 * opens AppConfig.wordDetailClass with the word and its result text. The banner is requested only
 * when the view is created, and only if PremiumUtil reports that the user is not premium.
 */
package com.zenvavio.kamusku.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zenvavio.kamusku.Constants;
import com.zenvavio.kamusku.adapter.TranslationResultAdapter;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.HistoryService;
import com.zenvavio.kamusku.service.WordSearchingService;
import com.zenvavio.kamusku.util.AppConfig;
import com.zenvavio.kbbi.R;
import com.zenvavio.lib.adutils.AdUtil;
import com.zenvavio.lib.adutils.PremiumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a search field whose text is looked up as a prefix, the matching entries, and
 * a banner ad for users who are not premium.
 */
public class DictionaryFragment extends Fragment implements WordSearchingService.WordSearchingResultListener {
    private EditText searchEditText;
    private ListView resultListView;

    /**
     * Starts empty, so nothing can be indexed before the first result arrives; onResult swaps in
     * each new list instead of filling this one.
     */
    private List<DictionaryItem> dictionaryItemList = new ArrayList<DictionaryItem>();
    private WordSearchingService wordSearchingService;

    public static DictionaryFragment newInstance() {
        return new DictionaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dictionary, container, false);
        searchEditText = (EditText) view.findViewById(R.id.edittext_search);
        resultListView = (ListView) view.findViewById(R.id.listview_result);

        // Created in each onCreateView with this fragment as its listener, so results are routed
        // to the current instance.
        wordSearchingService = new WordSearchingService(getActivity(), this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including clearing the field: typing "ika" issues searches
                // for "i", "ik" and "ika", and only a result that still matches the field is
                // shown.
                wordSearchingService.searchWord(s.toString());
            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the current adapter was built on, so the tapped
                // row and the item match.
                DictionaryItem dictionaryItem = dictionaryItemList.get(position);
                // The history entry is written before the detail screen opens, so the history
                // screen can list the word when it next starts.
                new HistoryService(getActivity()).addHistory(dictionaryItem.getWord());

                // The detail screen reads the extras word and result; AppConfig.wordDetailClass
                // chooses which activity that is.
                Intent detailIntent = new Intent(getActivity(), AppConfig.wordDetailClass);
                Bundle extras = new Bundle();
                extras.putString("word", dictionaryItem.getWord());
                extras.putString("result", dictionaryItem.getResultStr());
                detailIntent.putExtras(extras);
                startActivityForResult(detailIntent, 123);
                // The custom slide transition is applied only on API 14 and above; older devices
                // keep the default animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.scale_out);
                }
            }
        });

        // Checked once per view creation, so a later purchase does not remove this banner until
        // the view is built again.
        if (!PremiumUtil.isPremium(getActivity())) {
            AdUtil.setupAd(getActivity(), Constants.BANNER_AD_UNIT_ID, (FrameLayout) view.findViewById(R.id.ad_frame));
        }

        return view;
    }

    @Override
    public void onResult(String searchedWord, List<DictionaryItem> resultItems) {
        // A result for text that has changed since the search started, or for a screen that has
        // gone, is dropped
        if (!isAdded() || !searchedWord.equals(searchEditText.getText().toString())) {
            return;
        }
        // The list and a new adapter are replaced together, which keeps the click handler's
        // positions in step with the rows shown.
        dictionaryItemList = resultItems;
        resultListView.setAdapter(new TranslationResultAdapter(getActivity(), dictionaryItemList));
    }
}
