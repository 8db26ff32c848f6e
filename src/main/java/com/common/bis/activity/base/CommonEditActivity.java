/*
 * Single-field text editor screen. It is configured by intent extras (title, initial content,
 * hint, maximum lines, minimum and maximum size) and returns the text to its caller. The confirm
 * menu item validates the text with check and returns it under EXTRS_RET. Back skips validation,
 * puts the text under EXTRS_RET_NO_CONFIRM, and sets RESULT_OK only if the text differs from the
 * initial content. onCreate sets up the action bar; init then reads the extras, finds views, wires
 * listeners and shows the keyboard.
 */
package com.common.bis.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.business.activity.base.BaseActionBarActivity;
import com.business.core.libs.clutils.helper.ViewFinder;
import com.velvotec.club.R;
import com.common.bis.utils.StringUtils;

public class CommonEditActivity extends BaseActionBarActivity implements TextWatcher, View.OnClickListener {

    public final static String EXTRA_TITLE = "extra_title";
    public final static String EXTRA_CONTENT = "extra_content";
    public final static String EXTRA_HINT = "extra_hint";
    public final static String EXTRA_MAX_LINE = "extra_max_line";
    public final static String EXTRA_MIN_SIZE = "extra_min_size";
    public final static String EXTRA_MAX_SIZE = "extra_max_size";

    public final static String EXTRS_RET = "extrs_ret";
    public final static String EXTRS_RET_NO_CONFIRM = "extrs_ret_no_confirm";

    private String title;
    private String content;
    private String hint;
    private int maxLine;
    private int minSize;
    private int maxSize;

    private TextView mHintTv;
    private EditText mInput;
    private View mClearBtn;
    private TextView mLimitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);

        Toolbar toolbar = findViewById(R.id.abs_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before;
        // swapping the two calls would cause a NullPointerException.
        actionBar.setDisplayHomeAsUpEnabled(true);

        init();
    }

    public void init() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        // The original content is kept so saveEditContent can tell whether anything was edited.
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        hint = intent.getStringExtra(EXTRA_HINT);
        maxLine = intent.getIntExtra(EXTRA_MAX_LINE, 1);
        minSize = intent.getIntExtra(EXTRA_MIN_SIZE, 1);
        // Defaults when extras are absent: one line, at least 1 and at most 10. maxSize is only
        // shown in mLimitTv and enforced in check; typing itself is not limited.
        maxSize = intent.getIntExtra(EXTRA_MAX_SIZE, 10);

        initNavigationBar();
        initView(new ViewFinder(this));
        initEvent();
        showKeyBoard();
    }

    private void initNavigationBar() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_sure) {
            // Invalid input shows a toast and the screen stays open. The item is passed to super
            // in either case.
            if (check()) {
                hideKeyBoard();
                Intent intent = new Intent();
                intent.putExtra(EXTRS_RET, mInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; saveEditContent finishes the activity itself.
        saveEditContent();
    }

    /**
     * 保存编辑内容给到上一页面，并返回
     */
    private void saveEditContent() {
        hideKeyBoard();

        Intent intent = new Intent();
        intent.putExtra(EXTRS_RET_NO_CONFIRM, mInput.getText().toString());
        // When the text is unchanged no result is set, so the caller gets RESULT_CANCELED. With no
        // EXTRA_CONTENT, content is null, which TextUtils.equals never matches with a String. An
        // empty field therefore still returns RESULT_OK with "".
        if (!TextUtils.equals(this.content, mInput.getText().toString())) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initView(ViewFinder finder) {
        mHintTv = (TextView) finder.find(R.id.common_edit_hint);
        mInput = (EditText) finder.find(R.id.common_edit_input);
        mClearBtn = finder.find(R.id.common_edit_clear_btn);
        mLimitTv = (TextView) finder.find(R.id.common_edit_limit_text);
    }

    private void initEvent() {
        mInput.setMaxLines(maxLine);
        // The watcher is added before the initial setText, so preset content already shows the
        // clear button. With no content, onTextChanged is not called, and the button keeps its
        // layout visibility.
        mInput.addTextChangedListener(this);
        mClearBtn.setOnClickListener(this);

        if (!TextUtils.isEmpty(hint)) {
            mHintTv.setText(hint);
            mHintTv.setVisibility(View.VISIBLE);
        } else {
            mHintTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            mInput.setText(content);
            // Places the cursor after the preset text.
            mInput.setSelection(content.length());
        }

        // The label shows the maximum only, not a remaining count.
        mLimitTv.setText(String.valueOf(maxSize));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_edit_clear_btn) {
            mInput.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mClearBtn.setVisibility(View.GONE);
        } else {
            mClearBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private boolean check() {
        if (mInput == null) {
            return false;
        }

        // The trimmed text is validated, but the untrimmed text is what gets returned.
        String content = mInput.getText().toString().trim();
        // With minSize 0, empty input passes. Otherwise empty input gets this generic message
        // before the length checks.
        if (minSize != 0 && TextUtils.isEmpty(content)) {
            showToast("输入内容不能为空");
            return false;
        }

        // Example: with minSize 2 and input "a", length 1 fails here, and the message names the
        // title or falls back to "内容".
        if (content.length() < minSize) {
            showToast(String.format("%s长度不能小于%d个字", !TextUtils.isEmpty(title) ? title : "内容", minSize));
            return false;
        }

        // The upper bound is measured with StringUtils.cLength, while the lower bound uses
        // String.length.
        int lenth = StringUtils.cLength(content);
        if (lenth > maxSize) {
            showToast(String.format("%s长度不能大于%d个字", !TextUtils.isEmpty(title) ? title : "内容", maxSize));
            return false;
        }

        return true;
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
