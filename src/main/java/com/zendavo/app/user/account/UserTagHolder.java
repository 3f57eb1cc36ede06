/*
 * Keeps a list of selected ids with visible and checked flags, and joins the ids into one
 * comma-separated string. The list is created in onCreate, so getTags, selectAll and joinTags need
 * the model to have been created first.
 */
package com.zendavo.app.user.account;

import com.brarario.android.vl.Model;
import com.zendavo.app.main.home.latest.LatestLiveBean;

import java.util.ArrayList;
import java.util.List;

public class UserTagHolder extends Model {

    private List<String> tags;
    private boolean visible;
    private boolean checked;


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tags = new ArrayList<String>();
    }

    public List<String> getTags() {
        return tags;
    }

    /** Selects every one of the lives: short videos are marked by vid, replays by live_id, as the list's cells mark them. */
    public void selectAll(List<LatestLiveBean> lives) {
        for (LatestLiveBean live : lives) {
            // The contains check keeps the list free of duplicates across repeated calls, so
            // selecting all twice adds nothing new.
            String id = live.status == 8 || live.status == 0 ? live.vid : live.live_id;
            if (!tags.contains(id)) {
                tags.add(id);
            }
        }
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;

    }

    public boolean isVisible() {
        return visible;
    }

    public String joinTags() {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String tag : tags) {
            sb.append(tag);
            // The break stops before a trailing comma: tags a, b, c give "a,b,c", a single tag
            // gives just that tag, and an empty list gives an empty string.
            if (i == tags.size() - 1) {
                break;
            }
            sb.append(",");
            i++;
        }
        return sb.toString();
    }
}
