/*
 * Shows two grids of related apps and opens the one the user taps. onCreateView builds two fixed
 * lists of AppDescriptor entries and binds each list to its GridView through an AppsGridAdapter.
 * Each entry holds a display name, an icon resource and a package name stored through setUrl. A
 * tap passes the entry's package name to intentApplication, which launches the app if the package
 * manager knows it and otherwise opens a market details page for it. The click listeners read the
 * same list objects the adapters were given, so grid positions and list indexes must stay aligned.
 */
package com.zenvavio.kamusku.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvavio.kamusku.adapter.AppsGridAdapter;
import com.zenvavio.kamusku.model.AppDescriptor;
import com.zenvavio.kbbi.R;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsFragment extends Fragment {
	
	/**
	 * Factory with no arguments; the fragment has no fields, so nothing is passed through a
	 * Bundle.
	 */
	public static OtherAppsFragment newInstance(){
		return new OtherAppsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View v = inflater.inflate(R.layout.fragment_other_apps, container, false);
		
		//GridView For Muslim Apps
		GridView muslimAppsGridView = (GridView) v.findViewById(R.id.muslim_apps_gridview);
		// Final so the anonymous click listener below can read it; the listener looks up taps by
		// index in this list, so the adapter must present entries in list order.
		final List<AppDescriptor> muslimAppDescriptorList = new ArrayList<AppDescriptor>();
		
		// Each entry stores a package name through setUrl, not a web address; intentApplication
		// uses it both to query the package manager and to build the market URI.
		AppDescriptor jadwalSholatAppDescriptor = new AppDescriptor();
		jadwalSholatAppDescriptor.setName("Jadwal Sholat");
		jadwalSholatAppDescriptor.setIconId(R.drawable.ic_apps_jadwalsholat);
		jadwalSholatAppDescriptor.setUrl("com.zenvavio.prayertime");
		muslimAppDescriptorList.add(jadwalSholatAppDescriptor);
		
		AppDescriptor zakatCalculatorAppDescriptor = new AppDescriptor();
		zakatCalculatorAppDescriptor.setName("Kalkulator Zakat");
		zakatCalculatorAppDescriptor.setIconId(R.drawable.ic_apps_zakat_calculator);
		zakatCalculatorAppDescriptor.setUrl("com.zenvavio.newhitungzakat");
		muslimAppDescriptorList.add(zakatCalculatorAppDescriptor);
		
		AppDescriptor arahKiblatAppDescriptor = new AppDescriptor();
		arahKiblatAppDescriptor.setName("Arah Kiblat");
		arahKiblatAppDescriptor.setIconId(R.drawable.ic_apps_kuning);
		arahKiblatAppDescriptor.setUrl("com.zenvavio.qibla");
		muslimAppDescriptorList.add(arahKiblatAppDescriptor);
		
		AppDescriptor ensiklopediaIslamAppDescriptor = new AppDescriptor();
		ensiklopediaIslamAppDescriptor.setName("Ensiklopedia Islam");
		ensiklopediaIslamAppDescriptor.setIconId(R.drawable.ic_apps_ensiklopedia);
		ensiklopediaIslamAppDescriptor.setUrl("com.zenvavio.islamicpedia");
		muslimAppDescriptorList.add(ensiklopediaIslamAppDescriptor);
		
		AppDescriptor doaHarianAppDescriptor = new AppDescriptor();
		doaHarianAppDescriptor.setName("Doa Harian");
		doaHarianAppDescriptor.setIconId(R.drawable.ic_apps_doa);
		doaHarianAppDescriptor.setUrl("com.zenvavio.dailyduas");
		muslimAppDescriptorList.add(doaHarianAppDescriptor);
		
		AppDescriptor nasihatAppDescriptor = new AppDescriptor();
		nasihatAppDescriptor.setName("Nasihat Islam");
		nasihatAppDescriptor.setIconId(R.drawable.ic_apps_nasihatislam);
		nasihatAppDescriptor.setUrl("com.zenvavio.islamicquotes");
		muslimAppDescriptorList.add(nasihatAppDescriptor);
		
		AppDescriptor kalenderHijriyahAppDescriptor = new AppDescriptor();
		kalenderHijriyahAppDescriptor.setName("Kalender Hijriah");
		kalenderHijriyahAppDescriptor.setIconId(R.drawable.ic_apps_hijricalendar);
		kalenderHijriyahAppDescriptor.setUrl("com.zenvavio.hijri");
		muslimAppDescriptorList.add(kalenderHijriyahAppDescriptor);
		
		AppDescriptor quranAppDescriptor = new AppDescriptor();
		quranAppDescriptor.setName("Quran");
		quranAppDescriptor.setIconId(R.drawable.ic_apps_quran);
		quranAppDescriptor.setUrl("com.zenvavio.quran");
		muslimAppDescriptorList.add(quranAppDescriptor);
		
		muslimAppsGridView.setAdapter(new AppsGridAdapter(getActivity(), muslimAppDescriptorList));
		muslimAppsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos is the tapped position; for example the third cell gives index 2, which is
				// the package set on arahKiblatAppDescriptor.
				intentApplication(muslimAppDescriptorList.get(pos).getUrl());
			}
		});
		
		// A second, independent list for the lower grid, with the same fields and the same
		// index-based lookup as the first.
		final List<AppDescriptor> otherAppsDescriptorList = new ArrayList<AppDescriptor>();
		
		AppDescriptor bbDescriptor = new AppDescriptor();
		bbDescriptor.setName("Belajar Bahasa");
		bbDescriptor.setIconId(R.drawable.ic_apps_belajarbahasa);
		bbDescriptor.setUrl("zenvavio.com.belajarbahasa");
		otherAppsDescriptorList.add(bbDescriptor);
		
		AppDescriptor kamuskuInggrisIndonesiaDescriptor = new AppDescriptor();
		kamuskuInggrisIndonesiaDescriptor.setName("Kamusku Inggris Indonesia");
		kamuskuInggrisIndonesiaDescriptor.setIconId(R.drawable.ic_apps_kamusku);
		kamuskuInggrisIndonesiaDescriptor.setUrl("com.alrito.kamusku");
		otherAppsDescriptorList.add(kamuskuInggrisIndonesiaDescriptor);
		
		AppDescriptor kamuskuTranslatorDescriptor = new AppDescriptor();
		kamuskuTranslatorDescriptor.setName("Kamusku Translator");
		kamuskuTranslatorDescriptor.setIconId(R.drawable.ic_apps_translator);
		kamuskuTranslatorDescriptor.setUrl("com.zenvavio.kamuskutranslator");
		otherAppsDescriptorList.add(kamuskuTranslatorDescriptor);
		
		AppDescriptor kamuskuBahasaIndonesiaDescriptor = new AppDescriptor();
		kamuskuBahasaIndonesiaDescriptor.setName("Kamusku Bahasa Indonesia");
		kamuskuBahasaIndonesiaDescriptor.setIconId(R.drawable.ic_apps_kbbi);
		kamuskuBahasaIndonesiaDescriptor.setUrl("com.zenvavio.kbbi");
		otherAppsDescriptorList.add(kamuskuBahasaIndonesiaDescriptor);

		
		GridView ordinaryAppsGridView = (GridView) v.findViewById(R.id.other_apps_gridview);
		ordinaryAppsGridView.setAdapter(new AppsGridAdapter(getActivity(), otherAppsDescriptorList));
		ordinaryAppsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				intentApplication(otherAppsDescriptorList.get(pos).getUrl());
			}
		});
		
		
		
		
		return v;
	}


	
	/**
	 * Opens the app with the given package name if it is installed, otherwise sends the user to
	 * its market details page. The fragment must be attached, since getActivity() is dereferenced
	 * for the application context. An installed package with no launch intent is only logged by
	 * openApp and does not fall back to the market.
	 */
	public void intentApplication(final String packageName) {

		boolean isAppInstalled = isPackageInstalled(packageName,getActivity().getApplicationContext());
		if(isAppInstalled)
		{
			openApp(getActivity().getApplicationContext(), packageName);
		}
		else
		{
			// If no activity can handle the market scheme, startActivity throws
			// ActivityNotFoundException; it is caught and logged, so the tap does nothing instead
			// of crashing.
			Log.e("market", "market://details?id=" + packageName);
			Uri uri = Uri.parse("market://details?id=" + packageName);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				Log.e("market", "no app opens " + uri);
			}

		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown name, which turns the default
	 * true into false.
	 */
	private boolean isPackageInstalled(String packagename,Context context) {
		boolean appinstalled = true;
		PackageManager pm = context.getPackageManager();
		
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch(PackageManager.NameNotFoundException e) {
			appinstalled = false;
		}
		
		return appinstalled;
	}

	/**
	 * getLaunchIntentForPackage returns null when the package has no launchable activity, so that
	 * case is turned into NameNotFoundException to share the one catch, which only prints the
	 * stack trace.
	 */
	void openApp(Context context, String packageName) {
		PackageManager manager = context.getPackageManager();
		try {
			Intent i = manager.getLaunchIntentForPackage(packageName);
			if (i == null) {
				throw new PackageManager.NameNotFoundException();
			}
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(i);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
	}


}
