/*
 * Builds the address edit screen from intent extras. If a serialized DBAddress is under "data",
 * that address is edited with CreateActivityListener. Otherwise an empty form is built from the
 * isReturn flag with CreateTitleListener. recordId defaults to 0 in both cases.
 */
package com.tortezo.datouduobao.main.address;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.main.bean.DBAddress;

public class DBAddressCreateActivity extends DTActivity{
    private DBAddressEditView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("data")) {
            contentView = new DBAddressEditView(this,(DBAddress)(getIntent().getSerializableExtra("data")),getIntent().getIntExtra("recordId",0) ,new CreateActivityListener(this));
        }
        else {
            contentView = new DBAddressEditView(this,getIntent().getIntExtra("recordId",0),getIntent().getBooleanExtra("isReturn",false) ,new CreateTitleListener(this));
        }

        setContentView(contentView);
    }
}
