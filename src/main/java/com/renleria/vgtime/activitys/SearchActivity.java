/*
 * Runs the search screen: an edit box drives four SearchListFragment fields and a
 * SearchPagerFragment that initView adds. A search from the keyboard's search action or the search
 * button goes through doSearch. doSearch updates a recent-keyword list of at most five entries,
 * stores it through BaseApplication, resets every list's load state and searches only the page the
 * pager is showing. Clearing the text resets lastKeyword and all four lists. The handlers call the
 * four list fields without null checks, so they must be set before any text change or search.
 */
package com.renleria.vgtime.activitys;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.fragments.SearchListFragment;
import com.renleria.vgtime.fragments.SearchPagerFragment;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.Utils;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSwipeBackActivity {
    /**
     * Intent extra key that initData reads into searchType; typeOne to typeThree are the values it
     * compares against.
     */
    public static String typeExtraKey = "type";
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    /**
     * Created by replaceResultFragment. doSearch and onResume read its viewPager and fragmentMap,
     * so both must be usable by then.
     */
    private SearchPagerFragment resultPagerFragment = null;
    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;
    @BindView(R.id.btn_search)
    ImageButton btn_search;
    @BindView(R.id.ed_search_content)
    public EditText ed_search_content;
    @BindView(R.id.btn_search_clear)
    ImageButton btn_clear;
    public int searchType;
    public SearchListFragment firstListFragment;
    public SearchListFragment secondListFragment;
    public SearchListFragment thirdListFragment;
    public SearchListFragment fourthListFragment;
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Trimmed text of the last search, so doSearch can skip an identical repeat; null makes the
     * next search always run.
     */
    public String lastKeyword;

    @Override
    public void setTheme(int resid) {
        // The requested resid is ignored; the theme comes from the day-mode preference, which
        // defaults to day.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        AndroidUtil.showSoftInput(ed_search_content);
        ed_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed first, so whitespace such as "  " counts as empty: it hides the
                // clear button and resets all four lists.
                if (TextUtils.isEmpty(ed_search_content.getText().toString().trim())) {
                    btn_clear.setVisibility(View.INVISIBLE);
                    lastKeyword = null;
                    firstListFragment.resetSearch();
                    secondListFragment.resetSearch();
                    thirdListFragment.resetSearch();
                    fourthListFragment.resetSearch();
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        ed_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, even when the toast rejects empty input; any
                // other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(ed_search_content.getText().toString().trim())) {
                        Utils.toastShow(activity, "请输入搜索内容");
                    } else {
                        AndroidUtil.closeKeyBox(SearchActivity.this);
                        doSearch();
                    }
                    return true;
                }
                return false;
            }
        });


        // Loads the stored recent words; when nothing is stored the initial empty list is kept.
        if (!StringUtils.isEmpty(BaseApplication.getRecentWords())) {
            searchHistory = StringUtils.String2List(BaseApplication.getRecentWords());
        }
        replaceResultFragment();
    }

    @Override
    public void initData() {
        // With no extra, searchType becomes 1, the same as typeOne.
        searchType = getIntent().getIntExtra(typeExtraKey, 1);
    }

    @OnClick({R.id.iv_search_back, R.id.btn_search, R.id.btn_search_clear})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                if (TextUtils.isEmpty(ed_search_content.getText().toString().trim())) {
                    Utils.toastShow(this, "搜索内容为空哦");
                } else {
                    AndroidUtil.closeKeyBox(this);
                    doSearch();
                }
                break;
            case R.id.btn_search_clear:
                lastKeyword = null;
                // setText("") also triggers afterTextChanged, which hides the clear button and
                // runs the same resets again.
                ed_search_content.setText("");
                firstListFragment.resetSearch();
                secondListFragment.resetSearch();
                thirdListFragment.resetSearch();
                fourthListFragment.resetSearch();
                break;
            case R.id.iv_search_back:
                finish();
                AndroidUtil.closeKeyBox(activity);
                break;
        }
    }

    /**
     * Keeps searchHistory newest-first, capped at five entries, and stores it before any list is
     * searched.
     */
    public void doSearch() {
        //保存历史记录
        if (searchHistory.contains(ed_search_content.getText().toString().trim())) {
            searchHistory.remove(ed_search_content.getText().toString().trim());
            searchHistory.add(0, ed_search_content.getText().toString().trim());
        } else if (searchHistory.size() < 5) {
            searchHistory.add(0, ed_search_content.getText().toString().trim());
        } else if (searchHistory.size() == 5) {
            searchHistory.remove(4);
            searchHistory.add(0, ed_search_content.getText().toString().trim());
        } else {
            // There is no increment because each removal shifts the next entry into index 4; a
            // seven-entry list shrinks to four, then grows to five.
            for (int i = 4; i < searchHistory.size(); ) {
                searchHistory.remove(i);
            }
            searchHistory.add(0, ed_search_content.getText().toString().trim());
        }
        BaseApplication.setRecentWords(StringUtils.List2String(searchHistory));
        // Every list's load state is reset, but only the visible page's fragment is searched
        // below.
        firstListFragment.resetLoadState();
        secondListFragment.resetLoadState();
        thirdListFragment.resetLoadState();
        fourthListFragment.resetLoadState();
        // The pager's current index is used as the key into fragmentMap.
        int position = resultPagerFragment.viewPager.getCurrentItem();
        SearchListFragment fragment = (SearchListFragment) resultPagerFragment.fragmentMap.get(position);
        // Searching the same trimmed text twice in a row runs the fragment search only once.
        if (lastKeyword == null || !lastKeyword.equals(ed_search_content.getText().toString().trim())) {
            fragment.search(ed_search_content.getText().toString().trim());
        }
        lastKeyword = ed_search_content.getText().toString().trim();
    }

    /**
     * Refreshes each list's history display and empties the in-memory list; the stored recent
     * words are not touched here.
     */
    public void clearResults() {
        firstListFragment.refreshHistory();
        secondListFragment.refreshHistory();
        thirdListFragment.refreshHistory();
        fourthListFragment.refreshHistory();
        searchHistory.clear();
    }

    /**
     * Replaces any existing pager fragment with a new one in rl_content. The commit is scheduled,
     * not immediate, so the new pager is not ready on return.
     */
    public void replaceResultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (null != resultPagerFragment) {
            fragmentTransaction.remove(resultPagerFragment);
            resultPagerFragment = null;
        }
        resultPagerFragment = new SearchPagerFragment();
        fragmentTransaction.add(R.id.rl_content, resultPagerFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored recent words on every resume.
        if (!StringUtils.isEmpty(BaseApplication.getRecentWords())) {
            searchHistory = StringUtils.String2List(BaseApplication.getRecentWords());
        }
        // Only the page at index 2 repeats its search on resume, using the current text after a
        // load-state reset.
        if (resultPagerFragment.viewPager.getCurrentItem() == 2) {
            SearchListFragment fragment = (SearchListFragment) resultPagerFragment.fragmentMap.get(resultPagerFragment.viewPager.getCurrentItem());
            fragment.resetLoadState();
            fragment.search(ed_search_content.getText().toString().trim());
        }
    }
}
