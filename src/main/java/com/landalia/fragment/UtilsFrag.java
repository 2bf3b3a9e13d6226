/*
 * Shows a grid backed by FileAdapter and swaps it for a no-data layout when the adapter is empty.
 * The adapter is built in onCreateView and rebuilt on every resume, each time followed by
 * refreshEmptyState, so the grid and placeholder follow the adapter's current count.
 */
package com.landalia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.MainActivity;
import com.landalia.adapter.FileAdapter;

import java.io.File;

public class UtilsFrag extends BaseFragment implements View.OnClickListener {
	private Context context;
	File[] files;
	FileAdapter fileAdapter;
	GridView gridView;

	private View noDataLayout;

	/**
	 * 刷新无数据提示
	 */
	private void refreshEmptyState() {
		// Exactly one of grid and placeholder is visible; a count of zero shows the placeholder.
		if (fileAdapter.getCount() > 0) {
			noDataLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_utils, container, false);
		context = MainActivity.context;
		if (files == null)// 如果没有就创建一个长度为0的files
			files = new File[0];
		gridView = (GridView) view.findViewById(R.id.list_grid);
		
	    fileAdapter = new FileAdapter(context);
		gridView.setAdapter(fileAdapter);
		
		noDataLayout = view.findViewById(R.id.layout_no_data);
		refreshEmptyState();
		return view;
	}
	
	@Override
	public void onResume() {
	 super.onResume();
	 // A new adapter is set on each resume, then the empty state is checked again against its
	 // count.
	 fileAdapter = new FileAdapter(context);
	 gridView.setAdapter(fileAdapter);
	 refreshEmptyState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
