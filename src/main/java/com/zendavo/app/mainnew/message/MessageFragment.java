/*
 * Hosts a pull-to-refresh message list backed by MessageManager. A header pull reloads messages
 * from the server and a footer pull asks for more. Either way the list's refresh state is finished
 * whether the call succeeds or fails. The listener is attached in onActivityCreated, after
 * onCreateView has found the list and fetched the manager that its callbacks use.
 */
package com.zendavo.app.mainnew.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavo.app.R;
import com.zendavo.app.base.BaseFragment;
import com.zendavo.app.message.MessageManager;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.brarario.android.vl.VLApplication;

public class MessageFragment extends BaseFragment {

    public static final String TAG = MessageFragment.class.getSimpleName();
    private View rootView;
    private RefreshListView listView;
    private ImageView signalImage;
    MessageManager messageManager;

    /**
     * Created with the fragment, but it reads listView and messageManager only when the list fires
     * a refresh, and that cannot happen before onActivityCreated attaches it.
     */
    private RefreshAbsListView.OnRefreshListener refreshListener = new RefreshAbsListView.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            messageManager.loadFromServer(new MessageManager.OnApiListener() {
                @Override
                public void onApiSucced() {
                    listView.setHeaderRefreshFinish(true);
                }

                @Override
                public void onApiFailed(String errorMsg) {
                    // Finishing on failure too keeps the header from staying in its refreshing
                    // state after an error; errorMsg is not shown.
                    listView.setHeaderRefreshFinish(true);
                }
            });
        }

        @Override
        public void onFooterLoad() {
            messageManager.pullMoreFromServer(new MessageManager.OnApiListener() {
                @Override
                public void onApiSucced() {
                    listView.finishFooterLoad();
                }

                @Override
                public void onApiFailed(String errorMsg) {
                    // As with the header, the footer load is ended on failure so another footer
                    // load can start; the message is dropped.
                    listView.finishFooterLoad();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, null);
        listView = findView(rootView, R.id.listview_message);
        signalImage = findView(rootView, R.id.ignal_img);
        messageManager = VLApplication.getInstance().getModelManager().getModel(MessageManager.class);
        signalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here, once onCreateView has assigned listView and messageManager, which the
        // callbacks dereference.
        listView.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
