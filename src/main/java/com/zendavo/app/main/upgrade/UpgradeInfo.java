/*
 * Upgrade check reply holding the APK URL, tip text, force flag (1 means forced) and version name.
 */
package com.zendavo.app.main.upgrade;

import com.zendavo.basemodule.network.ResponseBean;

public class UpgradeInfo extends ResponseBean{

	public String upgradeurl;
	public String upgradetip;
	public int is_force;
	public String version;
}
