/*
 * Stands in for the camera kit's P2P link (com.p2p.core.P2PCore), which cannot reach a device
 * here. A simulated device answers each command: the devices are listed in devices.txt (id,
 * password, type), each keeps its settings in memory from plain start values, changed only by
 * set commands. Every command is answered on a worker thread through the P2PListener given to
 * p2pInit: first the values, then the ack, whose "result" is RESULT_PWD_ERROR for a wrong
 * password and RESULT_NET_ERROR for an id no device has.
 */
package com.p2p.core;

import android.content.Context;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2PCore {

	/** The Wi-Fi networks a simulated device sees, and their encryption types (0: open). */
	static final String[] WIFI_NAMES = {"Home", "Office", "Guest"};
	static final int[] WIFI_TYPES = {2, 2, 0};

	private static P2PCore instance;

	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "p2p-device");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<String, Device> devices = new ConcurrentHashMap<>();
	private volatile P2PListener listener;

	public static synchronized P2PCore getInstance() {
		if (instance == null) {
			instance = new P2PCore();
		}
		return instance;
	}

	/** Keeps the app's listener and loads the devices with their start values. */
	public void p2pInit(Context context, P2PListener listener) {
		this.listener = listener;
		devices.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				P2PCore.class.getClassLoader().getResourceAsStream("devices.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 3 && !f[0].startsWith("#")) {
					devices.put(f[0], new Device(f[1], Integer.parseInt(f[2])));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("devices.txt", e);
		}
	}

	public void getNpcSettings(String id, String password) {
		send(id, password, "ACK_RET_GET_NPC_SETTINGS", (d, ack) -> {
			value(id, "RET_GET_NET_TYPE", d.netType);
			value(id, "RET_GET_TIME_ZONE", d.timeZone);
			value(id, "RET_GET_VIDEO_FORMAT", d.videoFormat);
			value(id, "RET_GET_VIDEO_VOLUME", d.volume);
			value(id, "RET_GET_IMAGE_REVERSE", d.imageReverse);
			value(id, "RET_GET_RECORD_TIME", d.recordTime);
			value(id, "RET_GET_RECORD_PLAN_TIME", d.planTime);
			value(id, "RET_GET_REMOTE_RECORD", d.remoteRecord);
			value(id, "RET_GET_PRE_RECORD", d.preRecord);
			value(id, "RET_GET_RECORD_TYPE", d.recordType);
			value(id, "RET_GET_VISTOR_PASSWORD", d.visitorPassword);
			Bundle upgrade = new Bundle();
			upgrade.putInt("result", P2PListener.RESULT_OK);
			upgrade.putInt("value", d.autoUpgrade);
			reply("ACK_RET_GET_AUTOMATIC_UPGRADE", id, upgrade);
			alarmSettings(id, d);
		});
	}

	/** Answers RET_GET_USB_CAPACITY for type 2, else RET_GET_SD_CARD_CAPACITY (MB). */
	public void getSdCardCapacity(String id, String password) {
		send(id, password, "ACK_GET_SD_CARD_CAPACITY", (d, ack) -> {
			Bundle b = new Bundle();
			b.putInt("total", d.storageTotal);
			b.putInt("free", d.storageFree);
			reply(d.type == 2 ? "RET_GET_USB_CAPACITY" : "RET_GET_SD_CARD_CAPACITY", id, b);
		});
	}

	public void formatSdCard(String id, String password) {
		send(id, password, "ACK_GET_SD_CARD_FORMAT", (d, ack) -> {
			d.storageFree = d.storageTotal;
			done(id, "RET_GET_SD_CARD_FORMAT", P2PListener.RESULT_OK);
		});
	}

	/** The ack carries the setting as it now stands, as the settings answer does. */
	public void setAutomaticUpgrade(String id, String password, int state) {
		send(id, password, "ACK_RET_GET_AUTOMATIC_UPGRADE", (d, ack) -> {
			d.autoUpgrade = state;
			ack.putInt("value", d.autoUpgrade);
		});
	}

	public void setDevicePassword(String id, String password, String newPassword) {
		send(id, password, "ACK_RET_SET_DEVICE_PASSWORD", (d, ack) -> d.password = newPassword);
	}

	public void setVisitorPassword(String id, String password, String visitorPassword) {
		send(id, password, "ACK_RET_SET_VISITOR_PASSWORD", (d, ack) -> d.visitorPassword = visitorPassword);
	}

	/** The device clock, as "yyyy-MM-dd HH:mm". */
	public void getDeviceTime(String id, String password) {
		send(id, password, "ACK_RET_GET_TIME", (d, ack) ->
				value(id, "RET_GET_TIME", timeFormat().format(new Date(System.currentTimeMillis() + d.clockOffset))));
	}

	public void setDeviceTime(String id, String password, String time) {
		send(id, password, "ACK_RET_SET_TIME", (d, ack) -> {
			try {
				d.clockOffset = timeFormat().parse(time).getTime() - System.currentTimeMillis();
				done(id, "RET_SET_TIME", P2PListener.RESULT_OK);
			} catch (ParseException e) {
				done(id, "RET_SET_TIME", P2PListener.RESULT_FAILED);
			}
		});
	}

	public void setTimeZone(String id, String password, int timeZone) {
		send(id, password, "ACK_RET_SET_TIME_ZONE", (d, ack) -> d.timeZone = timeZone);
	}

	public void setNetType(String id, String password, int type) {
		send(id, password, "ACK_RET_SET_NET_TYPE", (d, ack) -> {
			d.netType = type;
			done(id, "RET_SET_NET_TYPE", P2PListener.RESULT_OK);
		});
	}

	/** RET_GET_WIFI: "names" and "types" of the networks seen, "current" the joined one. */
	public void getWifiList(String id, String password) {
		send(id, password, "ACK_GET_SET_WIFI", (d, ack) -> {
			Bundle b = new Bundle();
			b.putInt("current", d.wifi);
			b.putStringArray("names", WIFI_NAMES);
			b.putIntArray("types", WIFI_TYPES);
			reply("RET_GET_WIFI", id, b);
		});
	}

	public void setWifi(String id, String password, int type, String name, String wifiPassword) {
		send(id, password, "ACK_RET_SET_WIFI", (d, ack) -> {
			int index = Arrays.asList(WIFI_NAMES).indexOf(name);
			if (index >= 0) {
				d.wifi = index;
				d.wifiPassword = wifiPassword;
			}
			done(id, "RET_SET_WIFI", index >= 0 ? P2PListener.RESULT_OK : P2PListener.RESULT_FAILED);
		});
	}

	public void setVideoFormat(String id, String password, int format) {
		send(id, password, "ACK_RET_SET_VIDEO_FORMAT", (d, ack) -> {
			d.videoFormat = format;
			done(id, "RET_SET_VIDEO_FORMAT", P2PListener.RESULT_OK);
		});
	}

	public void setVideoVolume(String id, String password, int volume) {
		send(id, password, "ACK_RET_SET_VIDEO_VOLUME", (d, ack) -> {
			d.volume = volume;
			done(id, "RET_SET_VIDEO_VOLUME", P2PListener.RESULT_OK);
		});
	}

	public void setImageReverse(String id, String password, int state) {
		send(id, password, "ACK_VRET_SET_IMAGEREVERSE", (d, ack) -> d.imageReverse = state);
	}

	public void setRecordType(String id, String password, int type) {
		send(id, password, "ACK_RET_SET_RECORD_TYPE", (d, ack) -> {
			d.recordType = type;
			done(id, "RET_SET_RECORD_TYPE", P2PListener.RESULT_OK);
		});
	}

	public void setRecordTime(String id, String password, int time) {
		send(id, password, "ACK_RET_SET_RECORD_TIME", (d, ack) -> {
			d.recordTime = time;
			done(id, "RET_SET_RECORD_TIME", P2PListener.RESULT_OK);
		});
	}

	public void setRecordPlanTime(String id, String password, String planTime) {
		send(id, password, "ACK_RET_SET_RECORD_PLAN_TIME", (d, ack) -> {
			d.planTime = planTime;
			done(id, "RET_SET_RECORD_PLAN_TIME", P2PListener.RESULT_OK);
		});
	}

	public void setRemoteRecord(String id, String password, int state) {
		send(id, password, "ACK_RET_SET_REMOTE_RECORD", (d, ack) -> {
			d.remoteRecord = state;
			done(id, "RET_SET_REMOTE_RECORD", P2PListener.RESULT_OK);
		});
	}

	public void setPreRecord(String id, String password, int state) {
		send(id, password, "ACK_RET_SET_PRE_RECORD", (d, ack) -> {
			d.preRecord = state;
			done(id, "RET_SET_PRE_RECORD", P2PListener.RESULT_OK);
		});
	}

	/** setDefenceAreaState types; a defence area item holds 0 once its code is learned, else 1. */
	public static final int DEFENCE_LEARN = 0;
	public static final int DEFENCE_CLEAR = 1;
	/** How many alarm accounts a device keeps. */
	static final int MAX_ALARM_IDS = 5;

	/** The alarm values of the settings answer; the lamp state comes as an ack, as a lamp set does. */
	private void alarmSettings(String id, Device d) {
		value(id, "RET_GET_MOTION", d.motion);
		value(id, "RET_GET_BUZZER", d.buzzer);
		value(id, "RET_GET_INFRARED_SWITCH", d.infrared);
		value(id, "RET_GET_WIRED_ALARM_INPUT", d.wiredInput);
		value(id, "RET_GET_WIRED_ALARM_OUT", d.wiredOutput);
		value(id, "RET_GET_REMOTE_DEFENCE", d.remoteDefence);
		Bundle lamp = new Bundle();
		lamp.putInt("result", P2PListener.RESULT_OK);
		lamp.putInt("value", d.lamp);
		reply("ACK_SET_LAMP_STATUS", id, lamp);
	}

	public void getDefenceSwitch(String id, String password) {
		send(id, password, "ACK_RET_GET_REMOTE_DEFENCE", (d, ack) -> value(id, "RET_GET_REMOTE_DEFENCE", d.remoteDefence));
	}

	public void setRemoteDefence(String id, String password, int state) {
		send(id, password, "ACK_RET_SET_REMOTE_DEFENCE", (d, ack) -> value(id, "RET_GET_REMOTE_DEFENCE", d.remoteDefence = state));
	}

	public void getInfraredSwitch(String id, String password) {
		send(id, password, "ACK_RET_GET_INFRARED_SWITCH", (d, ack) -> value(id, "RET_GET_INFRARED_SWITCH", d.infrared));
	}

	public void setInfraredSwitch(String id, String password, int state) {
		send(id, password, "ACK_RET_SET_INFRARED_SWITCH", (d, ack) -> value(id, "RET_GET_INFRARED_SWITCH", d.infrared = state));
	}

	public void getMotionDetection(String id, String password) {
		send(id, password, "ACK_RET_GET_MOTION", (d, ack) -> value(id, "RET_GET_MOTION", d.motion));
	}

	public void setMotion(String id, String password, int state) {
		send(id, password, "ACK_RET_SET_MOTION", (d, ack) -> {
			d.motion = state;
			done(id, "RET_SET_MOTION", P2PListener.RESULT_OK);
		});
	}

	/** The buzzer: 0 off, else how many minutes it sounds (1 to 3). */
	public void setMinuteLevel(String id, String password, int level) {
		send(id, password, "ACK_RET_SET_BUZZER", (d, ack) -> {
			d.buzzer = level;
			done(id, "RET_SET_BUZZER", P2PListener.RESULT_OK);
		});
	}

	public void setLamp(String id, String password, int state) {
		send(id, password, "ACK_SET_LAMP_STATUS", (d, ack) -> ack.putInt("value", d.lamp = state));
	}

	/** The wired alarm switches are acked as their settings answer (ACK_RET_GET_...). */
	public void setWiredAlarmInput(String id, String password, int state) {
		send(id, password, "ACK_RET_GET_WIRED_ALARM_INPUT", (d, ack) -> value(id, "RET_GET_WIRED_ALARM_INPUT", d.wiredInput = state));
	}

	public void setWiredAlarmOut(String id, String password, int state) {
		send(id, password, "ACK_RET_GET_WIRED_ALARM_OUT", (d, ack) -> value(id, "RET_GET_WIRED_ALARM_OUT", d.wiredOutput = state));
	}

	/** RET_GET_BIND_ALARM_ID: "data" the account ids that get the device's alarms, "max" how many it keeps. */
	public void getAlarmSwitch(String id, String password) {
		send(id, password, "ACK_RET_GET_BIND_ALARM_ID", (d, ack) -> {
			Bundle b = new Bundle();
			b.putStringArray("data", d.alarmIds);
			b.putInt("max", MAX_ALARM_IDS);
			reply("RET_GET_BIND_ALARM_ID", id, b);
		});
	}

	public void setBindAlarmId(String id, String password, int count, String[] ids) {
		send(id, password, "ACK_RET_SET_BIND_ALARM_ID", (d, ack) -> {
			if (count <= MAX_ALARM_IDS) {
				d.alarmIds = Arrays.copyOf(ids, count);
			}
			done(id, "RET_SET_BIND_ALARM_ID", count <= MAX_ALARM_IDS ? P2PListener.RESULT_OK : P2PListener.RESULT_FAILED);
		});
	}

	/**
	 * RET_GET_ALARM_EMAIL_WITHSMTP: "value" the email; "state" bit 1: the device sends by SMTP,
	 * bit 2: the email is well formed, bit 4 (clear): the email has been checked.
	 */
	public void getAlarmEmail(String id, String password) {
		send(id, password, "ACK_RET_GET_ALARM_EMAIL", (d, ack) -> {
			Bundle b = new Bundle();
			b.putString("value", d.email);
			b.putInt("state", 2 | (d.email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 4 : 0));
			reply("RET_GET_ALARM_EMAIL_WITHSMTP", id, b);
		});
	}

	public void setAlarmEmail(String id, String password, String email) {
		send(id, password, "ACK_RET_SET_ALARM_EMAIL", (d, ack) -> {
			d.email = email;
			done(id, "RET_SET_ALARM_EMAIL", P2PListener.RESULT_OK);
		});
	}

	/** RET_GET_DEFENCE_AREA: "data" nine groups (0: the remote controls) of eight items. */
	public void getDefenceAreas(String id, String password) {
		send(id, password, "ACK_RET_GET_DEFENCE_AREA", (d, ack) -> {
			ArrayList<int[]> data = new ArrayList<>();
			for (int[] group : d.defenceAreas) {
				data.add(group.clone());
			}
			Bundle b = new Bundle();
			b.putSerializable("data", data);
			reply("RET_GET_DEFENCE_AREA", id, b);
		});
	}

	/** Learns (DEFENCE_LEARN) or clears (DEFENCE_CLEAR) the code of one sensor. */
	public void setDefenceAreaState(String id, String password, int group, int item, int type) {
		send(id, password, "ACK_RET_SET_DEFENCE_AREA", (d, ack) -> {
			d.defenceAreas[group][item] = type == DEFENCE_LEARN ? 0 : 1;
			done(id, "RET_SET_DEFENCE_AREA", P2PListener.RESULT_OK);
		});
	}

	public void clearDefenceAreaState(String id, String password, int group) {
		send(id, password, "ACK_RET_CLEAR_DEFENCE_AREA", (d, ack) -> {
			Arrays.fill(d.defenceAreas[group], 1);
			done(id, "RET_CLEAR_DEFENCE_AREA", P2PListener.RESULT_OK);
		});
	}

	/** RET_GET_SENSOR_SWITCH: "data" the groups 1 to 8, each with its eight switches last first. */
	public void getSensorSwitch(String id, String password) {
		send(id, password, "ACK_RET_GET_SENSOR_SWITCH", (d, ack) -> {
			ArrayList<int[]> data = new ArrayList<>();
			for (int group = 1; group < 9; group++) {
				int[] states = new int[8];
				for (int item = 0; item < 8; item++) {
					states[7 - item] = d.sensorSwitches[group][item];
				}
				data.add(states);
			}
			Bundle b = new Bundle();
			b.putSerializable("data", data);
			reply("RET_GET_SENSOR_SWITCH", id, b);
		});
	}

	public void setSensorSwitch(String id, String password, int group, int item, int state) {
		send(id, password, "ACK_RET_SET_SENSOR_SWITCH", (d, ack) -> {
			d.sensorSwitches[group][item] = state;
			done(id, "RET_SET_SENSOR_SWITCH", P2PListener.RESULT_OK);
		});
	}

	/** RET_ALARM "type" of a doorbell press. */
	public static final int ALARM_DOORBELL = 1;

	/** The device whose call is open (null: none), and the channel it streams. */
	volatile String callId;
	volatile int videoChannel = -1;

	/**
	 * Calls the device for a live view and waits for its answer: true when it took the password.
	 * The call stays open until the next one.
	 */
	public boolean call(String id, String password) {
		return ask(() -> {
			Device device = devices.get(id);
			boolean accepted = device != null && device.password.equals(password);
			callId = accepted ? id : null;
			videoChannel = -1;
			return accepted;
		});
	}

	/** The called device starts streaming this channel; false when no call is open. */
	public boolean openVideo(int channel) {
		return ask(() -> {
			if (callId == null) {
				return false;
			}
			videoChannel = channel;
			return true;
		});
	}

	public String getCallId() {
		return callId;
	}

	/** The ack's "value" is the command the device took. */
	public void sendCustomCmd(String id, String password, String command) {
		send(id, password, "ACK_RET_CUSTOM_CMD", (d, ack) -> ack.putString("value", command));
	}

	public void openDoor(String id, String password) {
		send(id, password, "ACK_RET_OPEN_DOOR", (d, ack) -> { });
	}

	/** The device raises an alarm of this type (ALARM_DOORBELL: its bell is pressed): RET_ALARM. */
	public void raiseAlarm(String id, int type) {
		worker.execute(() -> {
			if (devices.containsKey(id)) {
				Bundle b = new Bundle();
				b.putInt("type", type);
				reply("RET_ALARM", id, b);
			}
		});
	}

	/** The device ends its doorbell call (the visitor left): RET_CUSTOM_CMD_DISCONNECT. */
	public void hangUp(String id) {
		worker.execute(() -> {
			if (devices.containsKey(id)) {
				reply("RET_CUSTOM_CMD_DISCONNECT", id, new Bundle());
			}
		});
	}

	private boolean ask(java.util.concurrent.Callable<Boolean> question) {
		try {
			return worker.submit(question).get();
		} catch (InterruptedException | java.util.concurrent.ExecutionException e) {
			return false;
		}
	}

	/** What a device does with a command whose password is right; it may add to the ack. */
	interface Command {
		void run(Device device, Bundle ack);
	}

	private void send(String id, String password, String ackName, Command command) {
		worker.execute(() -> {
			Device device = devices.get(id);
			Bundle ack = new Bundle();
			if (device == null) {
				ack.putInt("result", P2PListener.RESULT_NET_ERROR);
			} else if (!device.password.equals(password)) {
				ack.putInt("result", P2PListener.RESULT_PWD_ERROR);
			} else {
				ack.putInt("result", P2PListener.RESULT_OK);
				command.run(device, ack);
			}
			reply(ackName, id, ack);
		});
	}

	private void value(String id, String name, int value) {
		Bundle b = new Bundle();
		b.putInt("value", value);
		reply(name, id, b);
	}

	private void value(String id, String name, String value) {
		Bundle b = new Bundle();
		b.putString("value", value);
		reply(name, id, b);
	}

	private void done(String id, String name, int result) {
		Bundle b = new Bundle();
		b.putInt("result", result);
		reply(name, id, b);
	}

	private void reply(String name, String id, Bundle values) {
		P2PListener l = listener;
		if (l != null) {
			l.onReply(name, id, values);
		}
	}

	private static SimpleDateFormat timeFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		format.setLenient(false);
		return format;
	}

	/** One simulated device: its password, type and settings. */
	static final class Device {
		String password;
		final int type;
		long clockOffset;
		int timeZone = 11;
		int netType;
		int wifi;
		String wifiPassword = "";
		int videoFormat;
		int volume = 5;
		int imageReverse;
		int autoUpgrade;
		String visitorPassword = "0";
		int recordType;
		int recordTime;
		String planTime = "00:00-23:59";
		int remoteRecord;
		int preRecord;
		int storageTotal = 8192;
		int storageFree = 6144;
		// alarm settings and defence areas
		int motion;
		int buzzer;
		int infrared;
		int lamp;
		int wiredInput;
		int wiredOutput;
		int remoteDefence;
		String[] alarmIds = new String[0];
		String email = "";
		final int[][] defenceAreas = new int[9][8];
		final int[][] sensorSwitches = new int[9][8];

		{
			for (int[] group : defenceAreas) {
				Arrays.fill(group, 1);
			}
		}

		Device(String password, int type) {
			this.password = password;
			this.type = type;
		}
	}
}
