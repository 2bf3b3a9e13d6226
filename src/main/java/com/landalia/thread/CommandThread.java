/*
 * A thread named "command" that runs the given command off the UI thread once it is started.
 */
package com.landalia.thread;

/**
 * 发送设备命令的线程，不占用界面线程
 */
public class CommandThread extends Thread {

	public CommandThread(Runnable command) {
		super(command, "command");
	}
}
