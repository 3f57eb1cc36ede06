/*
 * Loads a user's personal messages page by page and reshapes them for display. loadMessages sends
 * the request through apiClient with a WorkListHandler, which stores the paging cursor (offset,
 * hasNextPage) on this object and passes the page to a MessageListCallback that appends it to
 * messages. groupByMonth and fillYearMonthLabels then read that accumulated list. groupByMonth
 * buckets it by calendar month and cuts each bucket into rows of three, and fillYearMonthLabels
 * marks the first message of each month with a "yyyy.MM" label. messages exists only after
 * onAfterCreate.
 */
package com.zendavo.app.user.account;

import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.user.bean.WorksBean;
import com.brarario.android.vl.ShareListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMessageList extends UserService{

    /**
     * Grows with every page; it is cleared only by loadMessages(true, ...).
     */
    List<LatestLiveBean> messages;

    /**
     * Cursor sent as "offset". WorkListHandler replaces it with the server's pagelastobj after
     * each page, and the empty string requests the first page.
     */
    String offset="";

    /**
     * While 0, a non-reset load sends no request. The value comes from the server's hasnextpage.
     */
    int hasNextPage=1;


    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        messages=new ArrayList<LatestLiveBean>();
    }

    /**
     * Rewinds the cursor without touching messages, so a following non-reset load requests the
     * first page again and appends it to what is already held.
     */
    public void reset(){
        offset="";
        hasNextPage=1;
    }

    public void loadMessages(boolean reset, String uid, final ShareListener<Object> cb){
        // A reset empties the list before the request, so the first page replaces rather than
        // extends it. hasNextPage is left for the response to refresh.
        if(reset){
            offset="";
            messages.clear();
        }else{
            // With no further pages the callback is told of success at once and no request is
            // sent; cb must be non-null on this path.
            if(hasNextPage==0){
                cb.notifySuccess();
                return;
            }
        }
        Map<String, String> param=new HashMap<String, String>();
        param.put("cmd", "vc_GetNewPersonalMsg");
        param.put("luid", uid);
        param.put("offset", offset);
        param.put("new", "1");
        // The chain runs WorkListHandler, then MessageListCallback, then cb, so cb fires only
        // after the page is stored.
        requestMessages(param, new MessageListCallback(this, null, 0,cb));
    }

    private void requestMessages(Map<String, String> param, final ShareListener<List<LatestLiveBean>> cb){
        apiClient.sendRequest(param, new WorkListHandler(this,null,0, cb));
    }

    /**
     * Starts a new group whenever a message is older than the start of the current group's month,
     * so messages are expected newest first.
     */
    public List<WorksBean> groupByMonth(){
        List<WorksBean> worksGroup=new ArrayList<WorksBean>();
        List months=new ArrayList();
        long lastDateTime=0;


        if(messages==null){
            return new ArrayList<WorksBean>();
        }


        WorksBean bean=null;
        for(int i=0;i<messages.size();i++){
            if(i==0){
                bean=new WorksBean();
                // bean.time keeps the month start in milliseconds. lastDateTime is reduced to
                // seconds because createtime is compared in seconds.
                bean.time=toMonthStartMillis(messages.get(i).createtime);
                lastDateTime=toMonthStartMillis(messages.get(i).createtime)/1000;
            }
            // Moving into an earlier month closes the current bean: the items gathered so far are
            // copied into it, and a new bean starts for this message's month. Example: times in
            // two March messages followed by one February message give [March: 2 items] and
            // [February: 1 item].
            if(messages.get(i).createtime<lastDateTime){
                bean.lists=new ArrayList<>();
                bean.lists.addAll(months);
                worksGroup.add(bean);
                months.clear();
                bean=new WorksBean();
                bean.time=toMonthStartMillis(messages.get(i).createtime);
                lastDateTime = toMonthStartMillis(messages.get(i).createtime) / 1000;
            }
            // The last message is added before the final group is stored, so it always ends up in
            // a group.
            if(i==(messages.size()-1)){
                bean.lists = new ArrayList<>();
                months.add(messages.get(i));
                bean.lists.addAll(months);
                worksGroup.add(bean);
            }
            months.add(messages.get(i));
        }


        List<WorksBean> worksSplit = splitIntoRows(worksGroup);
        return worksSplit;


    }


    /**
     * Flattens month groups into display rows. Each non-empty group yields a header bean that
     * carries only the month time and an empty list, followed by beans of at most three items with
     * no time set. Example: a group of 7 yields the header, then [3], [3], [1]. An empty group
     * yields nothing.
     */
    private List<WorksBean> splitIntoRows(List<WorksBean> worksGroup){

        List<WorksBean> worksSplited=new ArrayList<WorksBean>();
        WorksBean rowWorkBean=null;
        for(int i=0;i<worksGroup.size();i++){
            for(int j=0;j<worksGroup.get(i).lists.size();j++){
                if(j==0){
                    WorksBean worksBeanTime=new WorksBean();
                    worksBeanTime.time=worksGroup.get(i).time;
                    worksBeanTime.lists=new ArrayList<>();
                    worksSplited.add(worksBeanTime);

                    rowWorkBean=new WorksBean();
                    rowWorkBean.lists=new ArrayList<>();
                    rowWorkBean.lists.add(worksGroup.get(i).lists.get(j));
                }else{
                    // A full row of 3 is emitted before this item starts the next row.
                    if(rowWorkBean.lists.size()%3==0){
                        worksSplited.add(rowWorkBean);

                        rowWorkBean=new WorksBean();
                        rowWorkBean.lists=new ArrayList<>();
                        rowWorkBean.lists.add(worksGroup.get(i).lists.get(j));
                    }else{
                        rowWorkBean.lists.add(worksGroup.get(i).lists.get(j));
                    }
                }
                // The row in progress is flushed at the end of each group, however short it is.
                if(j==(worksGroup.get(i).lists.size()-1)){
                    worksSplited.add(rowWorkBean);
                }
            }
        }

        return worksSplited;

    }

    /**
     * Takes a timestamp in seconds and returns the epoch milliseconds of the first instant of its
     * month in the device's default time zone. It gets there by formatting the year and month and
     * parsing them back. If the parse fails the result is 0.
     */
    public long toMonthStartMillis(long sTime) {
        long begin_time = 0;
        Date date = new Date(sTime*1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String timestamp1 = format.format(date);
        String month = new SimpleDateFormat("MM").format(date);
        int otherMonth = Integer.parseInt(month);
        SimpleDateFormat formatM = new SimpleDateFormat("yyyy-MM"); // 初始化Formatter的转换格式。
        try {
            begin_time = formatM.parse(timestamp1 + "-" + otherMonth).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return begin_time;
    }

    public List<LatestLiveBean> getMessages() {
        return messages;
    }

    /**
     * Marks month boundaries in place and returns the same list. The first message of each run
     * sharing a "yyyy.MM" label gets that label in yearMonth, and the rest get null. Only
     * neighbours are compared, so a month that appears again after a different month is labelled
     * again.
     */
    public List<LatestLiveBean> fillYearMonthLabels(){
        String lastLabel=null;
        String currentLabel;
        String yearLabel;
        String monthLabel;
        for(int i=0;i<messages.size();i++){
            Date date = new Date(messages.get(i).createtime * 1000);
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
            yearLabel=sdfYear.format(date);
            monthLabel=sdfMonth.format(date);
            currentLabel=yearLabel+"."+monthLabel;
            if(i==0){
                messages.get(i).yearMonth=currentLabel;
                lastLabel=currentLabel;
            }else{
                if(lastLabel.equals(currentLabel)){
                    messages.get(i).yearMonth=null;
                    currentLabel=lastLabel;
                }else{
                    messages.get(i).yearMonth=currentLabel;
                    lastLabel=currentLabel;
                }
            }
        }
        return messages;
    }
}
