/*
 * Runs a search screen: the user types a keyword, and a SearchListFragment placed in rl_content
 * shows the results. initView opens the keyboard and makes the clear button follow whether the
 * trimmed text is empty. It then creates the fragment as its last step. The keyboard's search
 * action and the search button do the same thing: close the keyboard, reset the fragment's load
 * state and call search with the trimmed keyword. The handlers share the searchFragment reference,
 * which stays null until showSearchFragment has run.
 */
package com.renleria.vgtime.activitys.post;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.fragments.SearchListFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

public class SelectGameActivity extends BaseSwipeBackActivity {
    @BindView(R.id.btn_search_clear)
    ImageButton btn_clear;

    @BindView(R.id.ed_search_content)
    EditText ed_search_content;


    SearchListFragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_game;
    }

    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    public void initData() {
    }


    @Override
    public void initView() {
        AndroidUtil.showSoftInput(ed_search_content);

        ed_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes whitespace-only input such as "   " count as empty, so the clear
                // button stays hidden for it.
                String keyword = ed_search_content.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    btn_clear.setVisibility(View.INVISIBLE);
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        ed_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Empty input shows a toast asking for
                // search text and falls through to return false, which lets the system apply its
                // default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(ed_search_content.getText().toString().trim())) {
                        AndroidUtil.closeKeyBox(SelectGameActivity.this);
                        // The load state is reset before search, so each new query starts from a
                        // fresh state in the fragment instead of carrying on from the last one.
                        searchFragment.resetLoadState();
                        searchFragment.search(ed_search_content.getText().toString().trim());
                        return true;
                    } else {
                        Utils.toastShow(mContext, "请输入搜索内容");
                    }
                }
                return false;
            }
        });

        // This runs after both listeners are registered. They reach searchFragment only on later
        // user input, by which time it is set.
        showSearchFragment();
    }

    @Override
    @OnClick({R.id.iv_search_back, R.id.btn_search_clear, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                AndroidUtil.closeKeyBox(SelectGameActivity.this);
                break;
            case R.id.btn_search_clear:
                // Setting empty text also fires afterTextChanged above, which hides the clear
                // button.
                ed_search_content.setText("");
                searchFragment.resetLoadState();
                break;
            case R.id.btn_search:
                if (TextUtils.isEmpty(ed_search_content.getText().toString().trim())) {
                    Utils.toastShow(mContext, "请输入搜索内容");
                } else {
                    AndroidUtil.closeKeyBox(SelectGameActivity.this);
                    searchFragment.resetLoadState();
                    searchFragment.search(ed_search_content.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示 搜索界面
     */
    public void showSearchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Any earlier fragment is removed in the same transaction that adds the new one, so
        // repeated calls leave a single instance in rl_content.
        if (searchFragment != null) {
            ft.remove(searchFragment);
            searchFragment = null;
        }

        searchFragment = SearchListFragment.newInstance(4);
        ft.replace(R.id.rl_content, searchFragment);
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached a little later on the main thread.
        ft.commit();
    }
}
