/*
 * Country picker: each R.array.countries item is split at its first comma into a code and a name.
 * afterTextChanged rebuilds both the adapter rows and the parallel shown list on every edit, and
 * onItemClick reads shown at the clicked position, so the two must stay in the same order. Picking
 * a country broadcasts the choice and closes the screen. The static getCountryName does the
 * reverse lookup from a numeric code.
 */
package com.landalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.citysmart.qinyan2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list: a country chosen here is broadcast with ACTION_COUNTRY_CHOOSE ("code" without
 * '+', "name"). The countries are the "code,name" items of R.array.countries.
 */
public class SearchListActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
		AdapterView.OnItemClickListener {

	private ImageView back;
	private EditText search;
	private ListView list;
	private ArrayAdapter<String> adapter;
	/**
	 * Runs parallel to the adapter: entry i is the {code, name} pair behind row i.
	 */
	private final List<String[]> shown = new ArrayList<String[]>();

	/**
	 * The name of the first country with this calling code, or "" when none has it.
	 */
	public static String getCountryName(Context context, int code) {
		for (String item : context.getResources().getStringArray(R.array.countries)) {
			// The limit of 2 keeps any commas inside the name, so "1,Name, Extra" gives code 1 and
			// name "Name, Extra". parseInt throws if an item's code part is not a plain number.
			String[] country = item.split(",", 2);
			if (Integer.parseInt(country[0]) == code)
				return country[1];
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		back = (ImageView) findViewById(R.id.back_btn);
		search = (EditText) findViewById(R.id.search);
		list = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		back.setOnClickListener(this);
		search.addTextChangedListener(this);
		list.setOnItemClickListener(this);
		// With no text typed, every country passes the filter, so this call fills the full list
		// before any edit.
		afterTextChanged(search.getText());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Shows the countries whose name or code holds the typed text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Only the name is lowercased for matching; the code is compared as typed. Because codes
		// are stored without '+', typing "+44" matches no code.
		String text = s.toString().trim().toLowerCase();
		shown.clear();
		adapter.clear();
		for (String item : getResources().getStringArray(R.array.countries)) {
			String[] country = item.split(",", 2);
			if (country[1].toLowerCase().contains(text) || country[0].contains(text)) {
				shown.add(country);
				adapter.add(country[1] + "  +" + country[0]);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent("com.citysmart.qinyan2.ACTION_COUNTRY_CHOOSE");
		intent.putExtra("code", shown.get(position)[0]);
		intent.putExtra("name", shown.get(position)[1]);
		sendBroadcast(intent);
		finish();
	}

	@Override
	public final int getPageId() {
		return 0x19;
	}
}
