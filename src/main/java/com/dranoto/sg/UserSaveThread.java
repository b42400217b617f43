/*
 * Writes a user name and password to the sg_user entry under GameConfig.dataDir off the calling
 * thread, using seven successive FileUtil.writeFile calls that each pass true.
 */
package com.dranoto.sg;

import com.dranoto.util.FileUtil;
import com.dranoto.sg.crypto.GameConfig;

final class UserSaveThread extends Thread {
	private final String userName;
	private final String password;
	final LwsgActivity activity;
	
	UserSaveThread(LwsgActivity activity, String userName, String userPass) {
		super();
		this.activity = activity;
		this.userName = userName;
		this.password = userPass;
	}

	@Override
	public final void run() {
		// The write order fixes the layout: name, then password, then four literal "null" fillers,
		// then an empty string.
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", this.userName, true);
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", this.password, true);
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", "null", true);
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", "null", true);
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", "null", true);
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", "null", true);
		FileUtil.writeFile(GameConfig.dataDir, "sg_user", "", true);
	}
}
