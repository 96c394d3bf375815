/*
 * Edits an ending title received in the "ending_edit_title" extra. Tapping save returns the text
 * under the same key with RESULT_OK. A text watcher remembers the last accepted text and rolls
 * back growing edits once the field exceeds three lines. The close button and system back leave
 * without setting a result; they finish after any shared-element transition and play
 * activity_open_exit as the exit animation.
 */
package com.peldezo.android.ui.videoeditor;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.app.ActivityCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.databinding.ActivityEndingEditBinding;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.base.BaseViewModel;

public class EditEndingActivity extends BaseActivity<ActivityEndingEditBinding, BaseViewModel> {
    /**
     * Null when the intent carries no "ending_edit_title" extra. In that case the field starts
     * empty.
     */
    private String title;

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_ending_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        title = intent.getStringExtra("ending_edit_title");
    }

    @Override
    protected void initView() {
        super.initView();
        if (title != null) {
            binding.etTitle.setText(title);
        }
        binding.etTitle.addTextChangedListener(new TextWatcher() {

            // Starts as the incoming title, or "" when there is none. The first edit that passes
            // three lines is compared against it.
            String currentText = TextUtils.isEmpty(title) ? "" : title;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over three lines, an edit that does not shorten the text is undone: the last
                // accepted text is restored and the cursor goes to its end. setText runs this
                // watcher again with that text, which is then kept.
                if (binding.etTitle.getLineCount() > 3 && s.length() >= currentText.length()
                        && !TextUtils.equals(currentText, s)) {
                    binding.etTitle.setText(currentText);
                    binding.etTitle.setSelection(currentText.length());
                } else {
                    currentText = s != null ? s.toString() : "";
                }
            }
        });

        RxViewClick.click(binding.btnEndingClose, (view) -> {
            VdsAgent.lambdaOnClick(view);
            onBackPressed();
        });
        RxViewClick.click(binding.btnEndingSave, (view) -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent();
            Editable editable = binding.etTitle.getText();
            String outTitle = editable.toString();
            // The returned extra is the field's current text, possibly "". The caller reads it
            // under the same key it sent.
            intent.putExtra("ending_edit_title", TextUtils.isEmpty(outTitle) ? "" : outTitle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The close button calls this method too, so
        // both exits share the transition and the exit animation; 0 means no enter animation.
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
        overridePendingTransition(0, R.anim.activity_open_exit);
    }
}
