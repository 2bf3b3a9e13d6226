/*
 * Lists one device's saved images and drives a selection mode over them. The constructor registers
 * itself as the list's click and long-click listener, then loads the files whose name contains
 * devId, or all files when devId is null. A long click enters selection mode, shows the bottom
 * menu and notifies the SelectListener, then toggles the pressed item; while in that mode, clicks
 * toggle items, and the count text and select-all box follow. setListener and setMenuHelper must
 * be called before the first long click, because onItemLongClick and exitSelectMode use them
 * without null checks.
 */
package com.landalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.ImageSeeActivity;
import com.landalia.util.AreaNames;
import com.landalia.widget.BottomMenuHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个设备保存的图片：点一张看大图，长按进入选择模式
 */
public class ImageListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * 进入选择模式时通知
	 */
	public interface SelectListener {
		void onSelectMode();
	}

	private final Context context;
	private final String devId;
	/**
	 * Starts empty so getCount returns zero until updateData has filled it.
	 */
	private File[] files = new File[0];
	/**
	 * Compared with File.equals, so selections outlive a reload as long as the same paths are
	 * still listed.
	 */
	private final List<File> selected = new ArrayList<File>();
	/**
	 * Public so the owner can read the mode; onItemLongClick turns it on and exitSelectMode turns
	 * it off.
	 */
	public boolean isSelectMode = false;
	private SelectListener listener;
	private TextView selectCountText;
	private CheckBox selectAllBox;
	private BottomMenuHelper menuHelper;

	public ImageListAdapter(Context context, ListView listView, String devId) {
		this.context = context;
		this.devId = devId;
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		updateData();
	}

	/**
	 * 重新读取图片目录里这个设备的图片
	 */
	public void updateData() {
		File dir = AreaNames.getImageDirectory(context);
		List<File> list = new ArrayList<File>();
		File[] all = dir.listFiles();
		if (all != null) {
			// Order comes from AreaNames.sortFiles; only regular files are kept, and a null devId
			// keeps every file.
			for (File file : AreaNames.sortFiles(all)) {
				if (file.isFile() && (devId == null || file.getName().contains(devId))) {
					list.add(file);
				}
			}
		}
		files = list.toArray(new File[0]);
		// Drops selections whose file is no longer listed, so the count only includes images that
		// are still shown.
		selected.retainAll(list);
		notifyDataSetChanged();
		updateSelectViews();
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public void setSelectViews(TextView selectCountText, CheckBox selectAllBox) {
		this.selectCountText = selectCountText;
		this.selectAllBox = selectAllBox;
	}

	public void setMenuHelper(BottomMenuHelper menuHelper) {
		this.menuHelper = menuHelper;
	}

	public List<File> getSelectedFiles() {
		return new ArrayList<File>(selected);
	}

	public void selectAll() {
		selected.clear();
		for (File file : files) {
			selected.add(file);
		}
		notifyDataSetChanged();
		updateSelectViews();
	}

	public void unselectAll() {
		selected.clear();
		notifyDataSetChanged();
		updateSelectViews();
	}

	public void exitSelectMode() {
		isSelectMode = false;
		selected.clear();
		menuHelper.hide();
		notifyDataSetChanged();
	}

	private void updateSelectViews() {
		if (selectCountText != null) {
			selectCountText.setText(String.valueOf(selected.size()));
			// Ticked only when every listed file is selected; with no files it stays unticked,
			// though 0 equals 0.
			selectAllBox.setChecked(files.length > 0 && selected.size() == files.length);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isSelectMode) {
			// remove returns false when the file was not selected, so this one call both unselects
			// and decides whether to add.
			if (!selected.remove(files[position])) {
				selected.add(files[position]);
			}
			notifyDataSetChanged();
			updateSelectViews();
		} else {
			Intent intent = new Intent(context, ImageSeeActivity.class);
			intent.putExtra("callId", devId);
			intent.putExtra("currentImage", position);
			context.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isSelectMode) {
			isSelectMode = true;
			menuHelper.show();
			listener.onSelectMode();
		}
		// The long-pressed item goes through the same toggle as a click, so it becomes the first
		// selection; returning true consumes the event.
		onItemClick(parent, view, position, id);
		return true;
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_image_item, parent, false);
		}
		File file = files[position];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(
				BitmapFactory.decodeFile(file.getPath(), options));
		((TextView) convertView.findViewById(R.id.name)).setText(file.getName());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		// Checkboxes show only in selection mode, and their state is set on every bind because
		// views are reused.
		check.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
		check.setChecked(selected.contains(file));
		return convertView;
	}
}
