/*
 * Connects DictionaryPage's three annotated view fields to views in its layout. bind looks up each
 * id in source and fails if a view is missing, using the quoted field description in the error. It
 * then casts the view and stores it on the target, and unbind clears the references so the views
 * are no longer held.
 */
package com.alrito.kamusku;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvavio.kbbi.R;

public class DictionaryPage$$ViewBinder<T extends com.alrito.kamusku.DictionaryPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.navigationView = null;
    target.drawerLayout = null;
  }
}
