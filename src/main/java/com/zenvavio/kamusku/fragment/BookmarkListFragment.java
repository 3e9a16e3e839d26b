/*
 * Shows the user's bookmarked words as dictionary entries, or a placeholder text when there are
 * none. Every onStart calls refresh, which fetches bookmarks from BookmarkService on a background
 * thread and posts the result to the UI thread. There the result replaces dictionaryItemList and a
 * fresh adapter is installed. Tapping an entry opens the word detail screen with that entry's word
 * and result text.
 */
package com.zenvavio.kamusku.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvavio.kamusku.adapter.TranslationResultAdapter;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.BookmarkService;
import com.zenvavio.kamusku.util.AppConfig;
import com.zenvavio.kbbi.R;

import java.util.List;

public class BookmarkListFragment extends Fragment {
    @Bind(R.id.listview_bookmark)
    ListView bookmarkListView;
    @Bind(R.id.textview_no_bookmark)
    TextView noBookmarkTextView;

    /**
     * This list is written only on the UI thread inside refresh and read by the click listener.
     * List-view positions index straight into it because the adapter is built from this same list
     * object.
     */
    private List<DictionaryItem> dictionaryItemList;
    private BookmarkService bookmarkService;

    public static BookmarkListFragment newInstance() {
        return new BookmarkListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        ButterKnife.bind(this, view);

        // The service must exist before refresh runs; onStart comes after onCreateView, so it is
        // set by then.
        bookmarkService = new BookmarkService(getActivity());

        bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailIntent = new Intent(getActivity(), AppConfig.wordDetailClass);
                Bundle extras = new Bundle();
                // Word and result are taken by the clicked position from the list currently behind
                // the adapter.
                extras.putString("word", dictionaryItemList.get(position).getWord());
                extras.putString("result", dictionaryItemList.get(position).getResultStr());
                detailIntent.putExtras(extras);
                startActivityForResult(detailIntent, 123);
                // The slide-in and scale-out animations replace the default activity transition,
                // but only on Ice Cream Sandwich or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.scale_out);
                }
            }
        });

        return view;
    }

    private void updateBookmarksListViewAdapter() {
        // A new adapter is built on every refresh because dictionaryItemList is replaced by a new
        // list object each time.
        TranslationResultAdapter listAdapter = new TranslationResultAdapter(getActivity(), dictionaryItemList);
        bookmarkListView.setAdapter(listAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("kamusku", "ONSTART bookmarklistfragment");
        refresh();
    }

    public void refresh() {
        // Bookmarks are fetched on a new thread so the UI thread is not blocked; only the UI
        // updates are posted back to it.
        new Thread() {
            @Override
            public void run() {
                final List<DictionaryItem> bookmarks = bookmarkService.fetchBookmarks();
                Activity activity = getActivity();
                // The fragment may be detached by the time the fetch returns. Without an activity
                // there is no way to reach the UI thread, so the result is dropped.
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // This is checked again on the UI thread, because the fragment can be
                        // detached between posting and running. Otherwise the bound views could be
                        // touched after the fragment has left its activity.
                        if (!isAdded()) {
                            return;
                        }
                        dictionaryItemList = bookmarks;
                        updateBookmarksListViewAdapter();

                        // An empty list hides the list view and shows the no-bookmark text; a
                        // non-empty list does the reverse, so exactly one of the two is visible.
                        if (dictionaryItemList.size() == 0 ) {
                            bookmarkListView.setVisibility(View.GONE);
                            noBookmarkTextView.setVisibility(View.VISIBLE);
                        } else {
                            bookmarkListView.setVisibility(View.VISIBLE);
                            noBookmarkTextView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }
}
