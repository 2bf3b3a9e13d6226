/*
 * Lists the account's system messages once in onCreate, using a SimpleAdapter with two text lines
 * per row. It then marks them all read and broadcasts RECEIVE_SYS_MSG. The list is not refreshed
 * while the screen stays open.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.citysmart.qinyan2.R;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.data.SysMessage;
import com.landalia.global.GlobalConfig;
import com.landalia.util.AreaNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息：列出账号的消息，显示后标为已读
 */
public class SysMsgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_msg);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Each message becomes a map keyed msg and time, and the key and id arrays below bind
		// those keys to text1 and text2 in that order.
		for (SysMessage message : AlarmRecordDao.findSysMessages(this, GlobalConfig.accountId)) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("msg", message.msg);
			row.put("time", AreaNames.formatTime(this, message.msgTime));
			rows.add(row);
		}
		ListView list = (ListView) findViewById(R.id.sys_msg_list);
		list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "msg", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setEmptyView(findViewById(R.id.layout_no_data));
		// Messages are marked read only after the rows are built, so this visit still shows every
		// message that was fetched.
		AlarmRecordDao.setSysMessagesRead(this, GlobalConfig.accountId);
		// 设置页据此收起未读标记
		sendBroadcast(new Intent("com.citysmart.qinyan2.RECEIVE_SYS_MSG"));
	}

	@Override
	public final int getPageId() {
		return 82;
	}
}
