/*
 * A search box made of an edit field and a clear button. Pressing the keyboard's search action
 * trims the text and reports it through SearchKeyCallBack, or shows a toast if nothing is left.
 * Whenever the text becomes empty, whether through the clear button or by deleting,
 * onSearchCleared is reported. The callback is optional and is checked for null on each event.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;

public class MusicSearchView extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private ImageView clearButton = null;
    private EditText searchEdit = null;
    /**
     * Null until setOnSearchKeyCallBack is called; search and clear events before that are
     * dropped.
     */
    private SearchKeyCallBack searchCallback = null;

    public MusicSearchView(Context context) {
        super(context);
        initView(context);
    }

    public MusicSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_music_search_layout, this);
        clearButton = (ImageView) findViewById(R.id.img_music_search_clear);
        searchEdit = (EditText) findViewById(R.id.edit_music_search);

        clearButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
    }

    public EditText getEditText() {
        return searchEdit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_music_search_clear: {
                // Emptying the field triggers afterTextChanged, which reports onSearchCleared; the
                // clear button relies on that instead of calling the callback itself.
                searchEdit.setText("");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; any other action returns false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchEdit.getText().toString().trim();
            // Input of only spaces trims to "" and counts as empty.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast(FLApplication.getInstance(), "请输入搜索关键字");
                // True consumes the action even for empty input, so the keyboard does not act on
                // it further.
                return true;
            }
            if (searchCallback != null) {
                searchCallback.onSearch(keyword);
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires after every edit that leaves the field empty, so listeners can be told more
        // than once; SearchKeyListener ignores the call when no keyword is active.
        String text = searchEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            if (searchCallback != null)
                searchCallback.onSearchCleared();
        }
    }

    public void setOnSearchKeyCallBack(SearchKeyCallBack callback) {
        searchCallback = callback;
    }

    /**
     * Implemented by SearchKeyListener, which turns these events into fragment requests.
     */
    public interface SearchKeyCallBack {
        /**
         * 清除关键字
         */
        void onSearchCleared();

        /**
         * 点击搜索
         *
         * @param keyword
         */
        void onSearch(String keyword);
    }
}
