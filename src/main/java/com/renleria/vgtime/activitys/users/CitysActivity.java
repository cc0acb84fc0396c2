/*
 * Shows a list of cities read from a bundled XML asset in an alphabet-indexed list, and returns
 * the tapped city's name to the caller with result code 2. initData registers the item click
 * handler and flattens the parsed cities letter by letter into one list. It then records the first
 * position of each initial letter so the side index can jump there. The list, the index map and
 * the adapter all read the same allCities list, so item positions and index values refer to the
 * same order.
 */
package com.renleria.vgtime.activitys.users;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.renleria.vgtime.adapter.CityListAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.users.CityInfo;
import com.renleria.vgtime.util.PullParseXml;
import com.renleria.vgtime.widget.indexlist.AlphabetListView;
import com.renleria.vgtime.widget.indexlist.AlphabetView;

import dxt.duke.union.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CitysActivity extends BaseSwipeBackActivity {

	@BindView(R.id.tsc_aListView)
	AlphabetListView listView;
	
	private HashMap<String, Integer> alphabetIndex;
	/**
	 * These static labels are handed to the side index view in initData.
	 */
	public static String[] indexLetters = new String[] { "热", "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	public static HashMap<String,String>cityNameMap;
	private ArrayList<CityInfo> allCities;
	
	private ArrayList<String> letterKeys;
	
	private HashMap<String, ArrayList<CityInfo>> citiesByLetter;
	CityListAdapter cityAdapter;
	ArrayList<CityInfo> currentCities;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_citys;
	}

	@Override
	public void setTheme(int resid) {
		if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true))
			super.setTheme(R.style.TransparentActivityStyle_Day);
		else
			super.setTheme(R.style.TransparentActivityStyle_Night);
	}

	@Override
	public void initView() {
		setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE",true) ? R.drawable.btn_title_back_selector : R.drawable.btn_title_back_selector_night, 0, "城市", null, null);
	}

	@Override
	public void initData() {
		allCities = new ArrayList<CityInfo>();
		AlphabetView.setAlphabet(indexLetters);
		listView.contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes allCities directly, which matches the adapter built over
				// that same list.
				String name = allCities.get(position).name;
				Intent intent = new Intent();
				intent.putExtra(BasicInformationActivity.EXTRA_CITY, name);
				setResult(2, intent);
				finish();
			}
		});

		// Reading must come first because the index is built from the filled list.
		readCityList();
		buildAlphabetIndex();

	}
	
	/**
	 * Opens citylist.xml from the app's assets and hands the stream to the parser; an open failure
	 * is only printed.
	 */
	public void readCityList() {
		AssetManager am = getAssets();
		InputStream is = null;
		try {
			is = am.open("citylist.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
		PullParseXml parseXml = new PullParseXml(is);
		loadCities(parseXml);
	}
	
	final void loadCities(PullParseXml parseXml) {
		currentCities = new ArrayList<CityInfo>();
		// Cities are appended in the parser's key order, so the flattened list follows that order;
		// no sorting is done here.
		letterKeys = parseXml.root;
		citiesByLetter = parseXml.map;
		for (int i = 0; i < letterKeys.size(); i++) {
			String tempKey = letterKeys.get(i);
			// Every key in root must have a list in map, since size() is called on that list.
			currentCities = citiesByLetter.get(tempKey);
			for (int j = 0; j < currentCities.size(); j++) {
				allCities.add(currentCities.get(j));
			}
		}
	}
	
	
	public void buildAlphabetIndex() {
		if (alphabetIndex == null) {
			alphabetIndex = new HashMap<String, Integer>();
		}
		// records the first list position of each initial letter
		for (int i = 0; i < allCities.size(); i++) {
			CityInfo cityInfo = allCities.get(i);
			// Each shortName must be non-empty. A position is recorded only when a city's initial
			// differs from the initial before it: for short names anshan, anyang and beijing, A
			// maps to 0 and B maps to 2. A letter that appears again later, after other letters,
			// overwrites its earlier position.
			String currentAlpha = cityInfo.shortName.substring(0, 1).toUpperCase();
			CityInfo info;
			if((i - 1) >= 0){
				info = allCities.get(i - 1);
			}else {
				info = null;
			}
			String previewStr = "";
			if(info != null){
				previewStr = info.shortName.substring(0, 1).toUpperCase();
			}
			if (!previewStr.equals(currentAlpha)) {
				alphabetIndex.put(currentAlpha, i);
			}
		}
		cityAdapter = new CityListAdapter(this, allCities);
		listView.setAlphabetIndex(alphabetIndex);
		listView.setAdapter(cityAdapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// Removes the list's overlay view from the window manager before the activity is torn
		// down.
		listView.windowManager.removeView(listView.overlay);
		super.onDestroy();
	}
}
