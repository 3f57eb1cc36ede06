/*
 * Holds the user's won products as one accumulated list and fetches them page by page from
 * UserApi.getUserProducts. Each reply goes to a ProductPageCallback, which clears the list for
 * page 0, appends the page and then completes the caller's request. Its service references and the
 * list are created in onPause, so loadPage and getProducts rely on onPause having run.
 */
package com.tortezo.datouduobao.main.order;

import com.tortezo.datouduobao.core.AsyncRequest;
import com.tortezo.datouduobao.core.BaseComponent;
import com.tortezo.datouduobao.main.response.UserApi;
import com.tortezo.datouduobao.main.bean.DBProduct;
import com.tortezo.datouduobao.main.account.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class OrderProductLoader extends BaseComponent {

    /**
     * Returned live by getProducts and changed by ProductPageCallback, so both sides lock on this
     * same list object.
     */
    List<DBProduct> products;
    private UserApi userService;
    private UserInfoManager userSession;
    public List<DBProduct> getProducts(){
        return products;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        userService = getService(UserApi.class);
        userSession = getService(UserInfoManager.class);
        // A new list replaces any products gathered before, each time onPause runs.
        products = new ArrayList<>();
    }

    public void loadPage(int page, AsyncRequest callback) {
        // Requests the current user's uid and page with a 0 argument; the reply's caller is null,
        // its request type is 2, and the page is kept so page 0 can clear the list.
        userService.getUserProducts(userSession.getUser().getUid(), page, 0,
                new ProductPageCallback(this, null, 2, page, callback));
    }
}
