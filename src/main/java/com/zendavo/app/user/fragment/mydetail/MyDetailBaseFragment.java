/*
 * Base class for the personal-detail list fragments. It reads models from the application's model
 * manager and registers the fragment on the app event bus for the codes it is given. It
 * unregisters the fragment again in onDestroy. onEvent, setRefreshEnabled, setPullUpEnabled and
 * onReload do nothing here and are overridden where needed.
 */
package com.zendavo.app.user.fragment.mydetail;

import com.zendavo.app.FLApplication;
import com.zendavo.app.base.BaseFragment;
import com.brarario.android.vl.EventBus;
import com.brarario.android.vl.VLApplication;

public abstract class MyDetailBaseFragment extends BaseFragment implements EventBus.EventListener {

    public <T> T getService(Class<T> serviceClass) {
        return FLApplication.getInstance().getModelManager().getModel(serviceClass);
    }

    public <T extends VLApplication> T getVLApplication() {
        // Unchecked cast: the type the caller asks for must match the running application object,
        // otherwise a ClassCastException is thrown where the result is assigned.
        return (T) VLApplication.getInstance();
    }

    @Override
    public void onEvent(int eventCode, Object param) {
    }

    public void subscribeEvents(int... eventCodes) {
        FLApplication.getInstance().getEventBus().register(this, eventCodes);
    }


    /**
     * 启用或禁用下拉
     *
     * @param canPullDown
     */
    public void setRefreshEnabled(boolean canPullDown) {

    }

    /**
     * 启用或禁用上拉
     *
     * @param canPullUp
     */
    public void setPullUpEnabled(boolean canPullUp) {

    }

    public void onReload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every subscription made through subscribeEvents, so a destroyed fragment no
        // longer receives bus events.
        FLApplication.getInstance().getEventBus().unregister(MyDetailBaseFragment.this);
    }
}
