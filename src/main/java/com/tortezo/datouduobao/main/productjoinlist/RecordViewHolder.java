/*
 * Holds the four child views of one participant row so bindView can fill them without looking them
 * up; createView sets the fields.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import android.widget.TextView;

import com.tortezo.datouduobao.core.DTImageView;

class RecordViewHolder {
   final RecordAdapter adapter;

    RecordViewHolder(RecordAdapter recordAdapter){
        this.adapter = recordAdapter;
    }
    DTImageView head;
    TextView name;
    TextView groupTime;
    TextView joinTime;
}
