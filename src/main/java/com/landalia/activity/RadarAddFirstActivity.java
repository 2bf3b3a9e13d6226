/*
 * First step of the radar contact search. It shows a Next button and a back button whose actions
 * live in RadarNextClickListener and RadarBackClickListener, and both listeners are given this
 * activity.
 */
package com.landalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;

public class RadarAddFirstActivity extends BaseActivity {
	Context context;

	Button nextButton;
	ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radar_add_first);
		context = this;
		nextButton = (Button) findViewById(R.id.next);
		backButton = (ImageView) findViewById(R.id.back_btn);
		// The listeners are attached after setContentView, because findViewById only finds views
		// once the layout is inflated.
		nextButton.setOnClickListener(new RadarNextClickListener(this));
		backButton.setOnClickListener(new RadarBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final int getPageId() {
		return 55;
	}

}
