/*
 * Binds the two view fields of BookmarkListFragment by id from the inflated layout when
 * ButterKnife.bind is called, and clears them in unbind. findRequiredView fails when either id is
 * absent, and the field name is included in the message.
 */
package com.zenvavio.kamusku.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvavio.kbbi.R;

public class BookmarkListFragment$$ViewBinder<T extends com.zenvavio.kamusku.fragment.BookmarkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_bookmark, "field 'bookmarkListView'");
    target.bookmarkListView = finder.castView(view, R.id.listview_bookmark, "field 'bookmarkListView'");
    view = finder.findRequiredView(source, R.id.textview_no_bookmark, "field 'noBookmarkTextView'");
    target.noBookmarkTextView = finder.castView(view, R.id.textview_no_bookmark, "field 'noBookmarkTextView'");
  }

  /**
   * Nulling the fields drops the fragment's references to views that no longer belong to it.
   */
  @Override public void unbind(T target) {
    target.bookmarkListView = null;
    target.noBookmarkTextView = null;
  }
}
