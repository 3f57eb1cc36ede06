/*
 * Horizontal strip of user results used as a list header in the combined search tab. It inflates a
 * RecyclerView with zero height, so it takes no space until setUsers receives a non-empty list. It
 * then grows to 95dp and gets a fresh adapter. The inner adapter reads the outer users and keyword
 * fields directly, highlights the keyword in nicknames and renders an entry whose uid is MORE_UID
 * as a fixed more item.
 */
package com.zendavo.app.search.resultnew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.search.bean.SearchResultNewBean;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.bitmap.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserLayout extends RelativeLayout {

    /**
     * Marker uid: an entry with this value is drawn as the more cell rather than as a user.
     */
    public static final int MORE_UID = -1;
    public static final int MORE_UID_FLAG_UNUSED = 5;
    private static final int HEADER_HEIGHT_DP=95;

    List<SearchResultNewBean.UserData> users;
    String keyword;
    RecyclerView recyclerView;

    Context context;

    /**
     * All three constructors share initView, so the strip works whether it is built in code or
     * inflated from XML.
     */
    public UserLayout(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public UserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public UserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView(){
        // Attaches the inflated layout to this view itself, so the recycler is found among its
        // children.
        inflate(context, R.layout.search_user_recycler_layout,this);
        recyclerView=(RecyclerView) findViewById(R.id.recycler);

        initLayoutManager();
    }

    private void initLayoutManager(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Zero height keeps the header collapsed until users arrive.
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,0));

    }

    /**
     * Only stored; nicknames pick it up the next time cells are bound.
     */
    public void setKeyWord(String keyword){
        this.keyword=keyword;
    }

    /**
     * A null or empty list only replaces the stored reference; the height and the adapter stay as
     * they were.
     */
    public void setUsers(List<SearchResultNewBean.UserData> users){
        this.users=users;
        if(this.users!=null&&this.users.size()>0){

            ViewGroup.LayoutParams params=recyclerView.getLayoutParams();
            if(params!=null){
                // Example: 95dp becomes 285 px at a density of 3.
                params.height=DensityUtils.dp2px(context,HEADER_HEIGHT_DP);
                recyclerView.setLayoutParams(params);
            }
            // A new adapter each time makes the recycler bind every cell again for the new list.
            recyclerView.setAdapter(new InnerHorRecyclerViewAdapter());
        }
    }

    class InnerHorRecyclerViewAdapter extends RecyclerView.Adapter<InnerHorRecyclerViewAdapter.ViewHolder>{
        final UserLayout userLayout = UserLayout.this;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_ attributes on the cell's root are not
            // applied.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_hor_cell_layout,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Example: a list ending with uid -1 shows its last cell as the more icon and label.
            if(users.get(position).uid==MORE_UID){
                holder.avatarView.setImageResource(R.mipmap.r_android_search_more);
                holder.nameView.setText("更多");
            }else {
                ImageLoader.getInstance().displayImage(users.get(position).avata_url, holder.avatarView, ImageOptions.getHeaderOptions());
                holder.avatarView.setVerified(users.get(position).isVIP != 0);
                if(!TextUtils.isEmpty(keyword)) {
                    holder.nameView.setText(MiscUtils.highlightText(users.get(position).nick_name, keyword,0xFFF96E6E));
                }
            }

            // The listener is rebuilt on each bind, so it carries the current position.
            holder.avatarView.setOnClickListener(new UserItemClickListener(InnerHorRecyclerViewAdapter.this,position));
        }

        @Override
        public int getItemCount() {
            // Null users count as zero cells.
            return users!=null?users.size():0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public RoundedImageView avatarView;
            public TextView nameView;
            public ViewHolder(View itemView) {
                super(itemView);
                avatarView=(RoundedImageView)itemView.findViewById(R.id.img_header);
                nameView=(TextView)itemView.findViewById(R.id.txt_name);
            }
        }
    }


}
