/*
 * Configures the statistics model from string resources and passes the app key to onPageStart and
 * the channel to onPageEnd. Reporting follows the application's setting.
 */
package com.zendavo.app;

import com.brarario.android.vl.UmengStatModel;

public class UmengSetup extends UmengStatModel {

    @Override
    protected void initConfig() {
        String _enabled = getVLApplication().getResources().getString(R.string.UMENG_ENABLED);
        // A null value or any text other than "false", in any letter case, leaves statistics
        // enabled.
        setEnabled(_enabled == null || !_enabled.equalsIgnoreCase("false"));
        String _seeting =getVLApplication().getResources().getString(R.string.UMENG_APPKEY);
        onPageStart(_seeting);
        onPageEnd(FLApplication.getChannel());
        setReportEnabled(getVLApplication().isReportEnabled());
    }
}
