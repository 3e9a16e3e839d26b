/*
 * Binds WordDetailActivity's detailTextView and toolbar fields to their views by id, failing if
 * either view is missing. unbind clears both fields so the activity no longer refers to the views.
 */
package com.zenvavio.kamusku;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvavio.kbbi.R;

public class WordDetailActivity$$ViewBinder<T extends com.zenvavio.kamusku.WordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_detail, "field 'detailTextView'");
    target.detailTextView = finder.castView(view, R.id.textview_detail, "field 'detailTextView'");
    view = finder.findRequiredView(source, R.id.toolbar_detail, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_detail, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.detailTextView = null;
    target.toolbar = null;
  }
}
