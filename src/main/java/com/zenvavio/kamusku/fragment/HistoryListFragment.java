/*
 * Reads the history on a worker thread each time the fragment starts, then posts the list to the
 * UI thread. There it becomes both the adapter's data and the list that item clicks index.
 * Clearing runs on its own thread and calls refresh only after the store is emptied, so the reload
 * cannot show entries that are being deleted. A tap opens AppConfig.wordDetailClass with the same
 * word and result extras the dictionary screen sends.
 */
package com.zenvavio.kamusku.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvavio.kamusku.adapter.TranslationResultAdapter;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.HistoryService;
import com.zenvavio.kamusku.util.AppConfig;
import com.zenvavio.kbbi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The last looked-up words, newest first. DictionaryPage adds history_activity_menu while this
 * screen shows; its item reaches this fragment and clears the history.
 */
public class HistoryListFragment extends Fragment {
    private ListView historyListView;

    private List<DictionaryItem> dictionaryItemList = new ArrayList<DictionaryItem>();
    private HistoryService historyService;

    public static HistoryListFragment newInstance() {
        return new HistoryListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Without this flag the fragment's onOptionsItemSelected is never called, so the
        // clear-history item would do nothing here.
        setHasOptionsMenu(true);

        historyListView = (ListView) view.findViewById(R.id.listview_history);

        // Shared by refresh and the clear action; both call it from worker threads, never from the
        // UI thread.
        historyService = new HistoryService(getActivity());

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailIntent = new Intent(getActivity(), AppConfig.wordDetailClass);
                Bundle extras = new Bundle();
                extras.putString("word", dictionaryItemList.get(position).getWord());
                extras.putString("result", dictionaryItemList.get(position).getResultStr());
                detailIntent.putExtras(extras);
                startActivityForResult(detailIntent, 123);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.scale_out);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing here, not in onCreateView, reads the history again whenever the screen
        // becomes visible, for example after the detail screen closes.
        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuitem_clear_history) {
            new Thread() {
                @Override
                public void run() {
                    historyService.clearAllHistory();
                    refresh();
                }
            }.start();
            // Returning true marks the clear item as handled, so it is not passed on; any other
            // item falls through to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refresh() {
        new Thread() {
            @Override
            public void run() {
                final List<DictionaryItem> histories = historyService.fetchHistory();
                // The fragment may be detached while the read runs; with no activity there is no
                // UI thread to post to, so the result is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again on the UI thread, because the fragment can be removed
                        // between posting and running, and historyListView would then belong to a
                        // discarded view.
                        if (!isAdded()) {
                            return;
                        }
                        dictionaryItemList = histories;
                        historyListView.setAdapter(new TranslationResultAdapter(getActivity(), dictionaryItemList));
                    }
                });
            }
        }.start();
    }
}
