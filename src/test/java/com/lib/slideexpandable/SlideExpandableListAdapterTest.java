/*
 * Wraps a three-row adapter in SlideExpandableListAdapter; each row holds a toggle button and an
 * expandable view under the ids the wrapper looks up. The test checks that the toggle opens and
 * closes a row, and that the open position survives a save through a Parcel and a restore into a
 * new wrapper.
 */
package com.lib.slideexpandable;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideExpandableListAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Each call builds a new row, so the wrapped views carry no state between calls and any open
	 * state must come from the wrapper.
	 */
	private final BaseAdapter rows = new BaseAdapter() {
		public int getCount() { return 3; }
		public Object getItem(int position) { return position; }
		public long getItemId(int position) { return position; }
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(context);
			Button toggle = new Button(context);
			toggle.setId(R.id.expandable_toggle_button);
			TextView more = new TextView(context);
			more.setId(R.id.expandable);
			row.addView(toggle);
			row.addView(more);
			return row;
		}
	};

	private static int click(View row) {
		row.findViewById(R.id.expandable_toggle_button).performClick();
		return row.findViewById(R.id.expandable).getVisibility();
	}

	@Test
	public void toggleOpensAndClosesRowAndOpenRowsSurviveRestore() {
		SlideExpandableListAdapter adapter = new SlideExpandableListAdapter(rows, (byte) 0);
		View row0 = adapter.getView(0, null, null);
		assertEquals(View.GONE, row0.findViewById(R.id.expandable).getVisibility());
		assertEquals(View.VISIBLE, click(row0));
		assertEquals(View.GONE, click(row0));
		// Opening row 2 after closing row 0 leaves 2 as the only open position, which the saved
		// state must carry.
		assertEquals(View.VISIBLE, click(adapter.getView(2, null, null)));

		Parcel parcel = Parcel.obtain();
		// Writes the state into a parcel and rewinds it so CREATOR reads from the start, the same
		// round trip the framework makes.
		adapter.onSaveInstanceState(View.BaseSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		SavedState state = SavedState.CREATOR.createFromParcel(parcel);
		assertEquals(2, state.position);

		SlideExpandableListAdapter restored = new SlideExpandableListAdapter(rows, (byte) 0);
		restored.onRestoreInstanceState(state);
		assertEquals(View.GONE, restored.getView(0, null, null).findViewById(R.id.expandable).getVisibility());
		assertEquals(View.VISIBLE, restored.getView(2, null, null).findViewById(R.id.expandable).getVisibility());
	}
}
