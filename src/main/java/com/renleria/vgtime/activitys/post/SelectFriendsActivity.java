/*
 * Lets the user pick one friend and returns that friend's name to the caller as the "select_name"
 * result extra. On start it requests the current user's list from the server, one page of up to
 * 1000 entries. FriendListHandler receives the raw response, and an AsyncTask turns each name into
 * pinyin keys and sorts the entries. onFriendsLoaded then stores them in allFriends for the
 * alphabet-indexed main list. Typing in the search box filters allFriends locally into
 * searchResults by substring, full pinyin prefix or initials, shown in a second list whose footer
 * opens an online search whose result is passed straight back. allFriends and searchResults are
 * the lists the two adapters show, and the adapters are notified after each change.
 */
package com.renleria.vgtime.activitys.post;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.adapter.SearchFriendAdapter;
import com.renleria.vgtime.adapter.SelectFriendAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.bean.users.UserBaseBean;
import com.renleria.vgtime.util.AndroidUtil;
import com.renleria.vgtime.util.NetUtil;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;
import com.renleria.vgtime.widget.EmptyLayout;
import com.renleria.vgtime.widget.IndexView;

import dxt.duke.union.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class SelectFriendsActivity extends BaseSwipeBackActivity {
    private static final String TAG = "SelectFriendsActivity";

    private static final String FRIEND_LIST_KEY = "friend_list_all";

    @BindView(R.id.lv_list)
    ListView mListView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.float_text)
    TextView mFloatTextView;
    @BindView(R.id.indexview)
    IndexView mIndexView;

    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.et_search)
    EditText mSearchEditText;
    @BindView(R.id.search_list)
    ListView mSearchListView;

    /**
     * Full friend list sorted by indexStr; the main adapter is given this same list and the local
     * search reads from it.
     */
    private List<FriendItem> allFriends = new ArrayList<FriendItem>();
    private SelectFriendAdapter selectAdapter;

    /**
     * Matches for the current query; the search adapter is built on this list instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<SearchItem> searchResults = new ArrayList<>();
    private SearchFriendAdapter searchAdapter;

    /**
     * While true, onFriendsLoaded keeps an existing list instead of replacing it; the scroll
     * listener turns it off.
     */
    private boolean isEditing = false;
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friends;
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
    public void initView() {

        // The spacer header is added non-selectable, so position 0 is never a friend and adapter
        // indexes are position minus the header count.
        mListView.addHeaderView(createHeaderView(), null, false);
        mListView.setOnScrollListener(scrollListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first check rejects the header and out-of-range positions; the second
                // excludes the footer position when a footer exists.
                if (position > 0 && position < mListView.getCount()) {
                    if (position != mListView.getCount() - mListView.getFooterViewsCount()) {
                        FriendItem item = selectAdapter
                                .getFriendItem(position - mListView.getHeaderViewsCount());
                        if (item != null) {
                            selectFriend(item);
                        }
                    }
                }
            }
        });
        mSearchListView.addHeaderView(createHeaderView(), null, false);
        // The footer is added selectable so its click reaches the listener below, where it is
        // recognised as the last position.
        mSearchListView.addFooterView(createFooterView(), null, true);
        mSearchListView.setOnScrollListener(scrollListener);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0 && position < mSearchListView.getCount()) {
                    // With one footer, getCount() - 1 is the footer: it opens the online user
                    // search with the trimmed query under request code 1, answered in
                    // onActivityResult.
                    if (position == mSearchListView.getCount() - mSearchListView.getFooterViewsCount()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("searchContent", mSearchEditText.getText().toString().trim());
                        UIHelper.showSimpleBackForResult(SelectFriendsActivity.this, 1, SimpleBackPage.ONLINE_SELECT_USER_LIST, bundle);
                    } else {
                        // The item is read before clearSearchResults empties the list; reversing
                        // these steps would index an empty list. Clearing the text then fires
                        // afterTextChanged, which hides the search layout.
                        SearchItem item = searchResults.get(position - mSearchListView.getHeaderViewsCount());
                        clearSearchResults();
                        mSearchEditText.setText("");
                        searchAdapter.notifyDataSetChanged();
                        selectFriend(item.friendItem);
                    }
                }
            }
        });
        mIndexView.setOnIndexTouchListener(new IndexView.OnIndexTouchListener() {

            @Override
            public void onIndexTouch(char indexLeter) {
                if (mFloatTextView.getVisibility() != View.VISIBLE) {
                    mFloatTextView.setVisibility(View.VISIBLE);
                }
                mFloatTextView.setText(String.valueOf(indexLeter));
                int positoin;
                if (indexLeter == '\u2606') {
                    positoin = 0;
                } else {
                    positoin = selectAdapter.getPositionForLetter(indexLeter);
                }
                if (positoin != -1) {
                    mListView.setSelection(positoin);
                }

            }

            @Override
            public void onIndexRelease() {
                mFloatTextView.setVisibility(View.GONE);
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                clearSearchState();

                // Every edit reruns the local search on the full text; an empty box hides the
                // result overlay instead of searching.
                if (mSearchEditText.length() == 0) {
                    mSearchLayout.setVisibility(View.GONE);
                } else {
                    mSearchLayout.setVisibility(View.VISIBLE);
                    searchFriends(mSearchEditText.getText().toString());
                }
            }
        });
        // Tapping the empty layout retries the load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFriends();
            }
        });

        selectAdapter = new SelectFriendAdapter();
        mListView.setAdapter(selectAdapter);
        searchAdapter = new SearchFriendAdapter(searchResults);
        mSearchListView.setAdapter(searchAdapter);


        // Loading starts only after both adapters exist, because onFriendsLoaded hands its result
        // to selectAdapter.
        loadFriends();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_search_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            default:
                break;
        }
    }


    private void clearSearchResults() {
        searchResults.clear();
    }

    /**
     * Fills searchResults from allFriends. Names are stored lower-cased, so the key is lowered
     * too. A plain substring hit highlights from its index over the key's length. Otherwise the
     * full pinyin and then the initials are tried, only for keys made purely of ASCII letters.
     * Entries matching none of these are skipped. An empty key leaves the results empty but still
     * notifies the adapter.
     */
    private void searchFriends(String key) {
        clearSearchResults();

        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase();

            int len = key.length();
            for (FriendItem item : allFriends) {
                String name = item.name;
                if (!TextUtils.isEmpty(name)) {
                    int keyLength = len;
                    int i = name.indexOf(key);
                    if (i == -1) {
                        if (key.matches("[a-zA-Z]+")) {
                            boolean match = false;
                            if (!TextUtils.isEmpty(item.pinyin)) {
                                // The key is a prefix of the full pinyin, so highlighting starts
                                // at the first character and covers as many characters as the
                                // key's letters reach. Example: pinyinArray [zhang, san] and key
                                // "zhangs" (6 letters): after idx 0 the total is 5, after idx 1 it
                                // is 8 ≥ 6, so keyLength = 2.
                                if (item.pinyin.startsWith(key)) {
                                    match = true;
                                    i = 0;
                                    int total = 0;
                                    for (int idx = 0; idx < item.pinyinArray.length; idx++) {
                                        String py = item.pinyinArray[idx];
                                        total += py.length();
                                        if (len <= total) {
                                            keyLength = idx + 1;
                                            break;
                                        }
                                    }
                                } else if (key.startsWith(item.pinyin)) {
                                    match = true;
                                    i = -1;
                                    keyLength = 0;
                                }
                            }

                            if (!match && !TextUtils.isEmpty(item.firstPinyin)) {
                                // Each initial stands for one character, so a prefix match
                                // highlights len characters from the start; e.g. initials "zs" and
                                // key "z" give start 0, length 1.
                                if (item.firstPinyin.startsWith(key)) {
                                    match = true;
                                    i = 0;
                                    keyLength = len;
                                } else if (key.startsWith(item.firstPinyin)) {
                                    match = true;
                                    i = -1;
                                    keyLength = 0;
                                }
                            }

                            if (!match) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                    // Local results use the blue highlight colour and are marked as not coming
                    // from the network.
                    searchResults.add(new SearchItem(item, i, keyLength, R.color.text_blue, false));
                }
            }
        }

        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Returns only the user's name to the caller, under "select_name", and closes the activity.
     */
    private void selectFriend(FriendItem item) {
        Intent intent = new Intent();
        intent.putExtra("select_name", item.user.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Blank spacer as tall as the title bar dimension; a new instance is made for each list, since
     * an Android view can have only one parent.
     */
    private View createHeaderView() {
        View view = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.titlebar_height));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Footer text row for the online search, coloured for day or night mode from the same
     * preference as setTheme and sized to the list item height dimension.
     */
    private View createFooterView() {
        TextView textView = new TextView(this);
        textView.setText("点击全网搜索");
        textView.setGravity(Gravity.CENTER);
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            textView.setTextColor(getResources().getColor(R.color.text_main_black));
        } else {
            textView.setTextColor(getResources().getColor(R.color.night_text_main));
        }
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.gamedetail_listitem_height));
        textView.setLayoutParams(lp);
        return textView;
    }


    /**
     * Shared by both lists: any scroll that leaves the idle state ends editing, which hides the
     * keyboard and the cursor.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isEditing) {
                    setEditing(false);
                }
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (ViewCompat.canScrollVertically(view, -1)) {
            }
        }
    };

    /**
     * Leaving edit mode hides the soft keyboard and the cursor; entering it only shows the cursor.
     * The flag is stored last.
     */
    private void setEditing(boolean edit) {
        if (!edit) {
            AndroidUtil.hideSoftKeyboard(mSearchEditText);
            clearSearchState();
            mSearchEditText.setCursorVisible(false);
        } else {
            mSearchEditText.setCursorVisible(true);
        }
        isEditing = edit;
    }

    private void clearSearchState() {
    }

    /**
     * Does nothing without a logged-in user. A user id of 0 shows the no-friends state without a
     * request. Otherwise, when online, it requests the first page of up to 1000 entries through a
     * handler that holds this activity weakly. The empty layout is switched only while no friends
     * are shown, so a reload leaves a visible list alone.
     */
    private void loadFriends() {
        if (null == BaseApplication.getInstance().getCurrentUser()) {
            return;
        }
        int currentId = BaseApplication.getInstance()
                .getCurrentUser().getUserId();
        if (currentId == 0) {
            mEmptyLayout.setNoDataContent("您还没有好友");
            mEmptyLayout.setType(2);
        } else if (NetUtil.isNetConnected(this)) {
            if (allFriends.isEmpty()) {
                mEmptyLayout.setType(0);
            }
            ApiRequests.getUserFanListPage(1, 1000,
                    BaseApplication.getInstance().getCurrentUser().getUserId(),
                    new FriendListHandler(this), 1);
        } else {
            if (allFriends.isEmpty()) {
                mEmptyLayout.setType(1);
            }
        }

    }


    /**
     * Runs on the main thread from the AsyncTask. An empty result shows the no-friends state only
     * if nothing was loaded before, and reattaches the retry listener. A non-empty result replaces
     * allFriends, except that an existing list is kept while the user is editing.
     */
    private void onFriendsLoaded(List<FriendItem> result) {


        if (result.isEmpty()) {
            if (allFriends.isEmpty()) {
                mEmptyLayout.setNoDataContent("您还没有好友");
                mEmptyLayout.setType(2);
            } else {
                mEmptyLayout.setType(0);
            }
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadFriends();
                }
            });
        } else {
            mEmptyLayout.setType(0);
            mListView.setVisibility(View.VISIBLE);

            if (allFriends.isEmpty() || !isEditing) {
                // allFriends is refilled in place and handed to the adapter again, so the search,
                // which reads the same list, sees the new entries.
                allFriends.clear();
                allFriends.addAll(result);
                selectAdapter.setItems(allFriends);
            }
        }
    }

    /**
     * Acts only when no friends are loaded, so a previously loaded list stays visible after a
     * failed reload.
     */
    private void showNoFriends() {
        if (allFriends.isEmpty()) {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setNoDataContent("暂无好友");
            mEmptyLayout.setType(2);
        }
    }

    /**
     * Receives the request result on the thread that created it, treating what 0 as a failure and
     * what 1 as carrying the response body as a String. It holds the activity through a
     * WeakReference, so a late response neither keeps it alive nor touches it once it has been
     * collected.
     */
    private static class FriendListHandler extends Handler {

        private final WeakReference<SelectFriendsActivity> activityRef;
        private final Context context;

        private FriendListHandler(SelectFriendsActivity activity) {
            activityRef = new WeakReference<>(activity);
            // The context is read from the activity's mContext field at construction and is used
            // for the error toasts.
            context = activity.mContext;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    SelectFriendsActivity selectFriendsActivity = activityRef.get();
                    if (selectFriendsActivity != null) {
                        selectFriendsActivity.showNoFriends();

                        Utils.toastShow(context, context.getString(R.string.server_error));
                    }
                    break;
                }
                case 1: {
                    final String respondStr = (String) msg.obj;

                    final ServerBaseBean serverBaseBean = JSON.parseObject(respondStr, ServerBaseBean.class);

                    // Only retcode 200 leads to parsing; any other code is handled like a failure.
                    // The per-character pinyin conversion of every name runs in an AsyncTask, off
                    // the main thread.
                    if (serverBaseBean.getRetcode() == 200) {
                        new AsyncTask<Void, Void, List<FriendItem>>() {

                            @Override
                            protected List<FriendItem> doInBackground(Void... params) {

                                List<FriendItem> friends = null;
                                try {
                                    // Pinyin is produced in lower case, without tone marks and
                                    // with ü as a single Unicode character, so it can be compared
                                    // with the lower-cased query.
                                    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                                    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                                    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                                    format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

                                    // The list sits under data.userList; any parse or conversion
                                    // failure is caught below and turns the result into null.
                                    String listStr = JSON.parseObject(serverBaseBean.getData().toString()).get("userList").toString();
                                    List<UserBaseBean> userBaseBeanList = JSON.parseArray(listStr, UserBaseBean.class);

                                    friends = new ArrayList<FriendItem>();
                                    StringBuilder indexStr = new StringBuilder("");
                                    StringBuilder firstPinYin = new StringBuilder("");
                                    StringBuilder pinYin = new StringBuilder("");
                                    String[] pinyinArray = null;
                                    for (UserBaseBean friend : userBaseBeanList) {
                                        // The three builders are reused for each user and emptied
                                        // at the top of the loop.
                                        indexStr.replace(0, indexStr.length(), "");
                                        firstPinYin.replace(0, firstPinYin.length(), "");
                                        pinYin.replace(0, pinYin.length(), "");
                                        String name;
                                        if (TextUtils.isEmpty(friend.getName())) {
                                            name = "";
                                        } else {
                                            name = friend.getName().toLowerCase();
                                            char[] input = name.trim().toCharArray();
                                            // Full pinyin and initials are collected only for the
                                            // leading run of characters in the range; after the
                                            // first character outside it, later characters add to
                                            // indexStr only. Example: two in-range characters
                                            // followed by "x" give two syllables and two initials,
                                            // and indexStr is both syllables followed by "x".
                                            boolean lastCNChar = true;
                                            for (char c : input) {
                                                String str = Character.toString(c);
                                                if (str.matches("[\u0800-\u9fa5]+")) {
                                                    try {
                                                        // Only the first reading of a character is used; a
                                                        // failed lookup is swallowed and that character adds
                                                        // nothing.
                                                        String pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)[0];
                                                        if (!TextUtils.isEmpty(pinyin)) {
                                                            indexStr.append(pinyin);

                                                            if (lastCNChar) {
                                                                pinYin.append(pinyin).append(" ");
                                                                firstPinYin.append(pinyin.charAt(0));
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                    }

                                                } else {
                                                    lastCNChar = false;
                                                    indexStr.append(str);
                                                }
                                            }
                                        }

                                        // pinyinArray keeps one syllable per character for
                                        // highlight lengths, while the stored pinyin has the
                                        // spaces removed. With no syllables the split yields one
                                        // empty string and pinyin is empty.
                                        String py = pinYin.toString();
                                        pinyinArray = py.split(" ");
                                        py = py.replace(" ", "");
                                        FriendItem item = new FriendItem(friend,
                                                name,
                                                indexStr.toString(),
                                                pinyinArray,
                                                py,
                                                firstPinYin.toString());
                                        friends.add(item);
                                    }

                                    // Sorting uses FriendItem.compareTo, which orders by indexStr.
                                    Collections.sort(friends);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    friends = null;
                                }
                                return friends;

                            }

                            @Override
                            protected void onPostExecute(List<FriendItem> result) {
                                applyFriends(result);
                            }

                            protected void applyFriends(List<FriendItem> result) {

                                SelectFriendsActivity selectFriendsActivity1 = activityRef.get();
                                // Dropped when the activity is gone or finishing, since the task
                                // may complete after the screen closed.
                                if (selectFriendsActivity1 == null || selectFriendsActivity1.isFinishing()) {
                                    return;
                                }

                                if (result == null) {

                                    Utils.toastShow(context, context.getString(R.string.server_error));
                                    selectFriendsActivity1.showNoFriends();
                                } else {
                                    selectFriendsActivity1.onFriendsLoaded(result);
                                }
                            }
                        }.execute();
                    } else {
                        SelectFriendsActivity selectFriendsActivity = activityRef.get();
                        if (selectFriendsActivity != null) {
                            selectFriendsActivity.showNoFriends();

                            Utils.toastShow(context, context.getString(R.string.server_error));
                        }
                    }
                    break;
                }
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    setResult(resultCode, data);
                    finish();
                }
                break;

        }
    }

    public static class FriendItem implements Serializable, Comparable {

        private UserBaseBean user;
        /**
         * 原始昵称
         */
        private String name;
        /**
         * 索引字符串
         */
        private String indexStr;
        private char indexChar;

        /**
         * 各字拼音
         */
        private String[] pinyinArray;
        private String pinyin;
        private String firstPinyin;

        public FriendItem(UserBaseBean friend, String name, String indexStr, String[] pinYinArray, String pinYin, String firstPinYin) {
            this.user = friend;
            this.name = name;
            this.indexStr = indexStr;
            this.pinyinArray = pinYinArray;
            this.pinyin = pinYin;
            this.firstPinyin = firstPinYin;
            if (indexStr != null && indexStr.length() > 0) {
                indexChar = indexStr.charAt(0);
            }
        }


        public UserBaseBean getUser() {
            return user;
        }

        public String getIndexStr() {
            return indexStr;
        }

        public char getIndexChar() {
            return indexChar;
        }


        /**
         * 获取两个人按全拼排列时的先后顺序
         */
        public int compareIndexStr(FriendItem another) {
            // A null indexStr and a null argument both compare as the empty string, so such
            // entries sort first.
            String first = "";
            if (this.indexStr != null) {
                first = this.indexStr;
            }
            String second = "";
            if (another != null) {
                if (another.indexStr != null) {
                    second = another.indexStr;
                }
            }
            return first.compareTo(second);
        }

        @Override
        public int compareTo(Object another) {
            // The raw Comparable casts its argument, so comparing with anything but a FriendItem
            // throws ClassCastException.
            return compareIndexStr((FriendItem) another);
        }

    }

    /**
     * One search hit for the adapter: the friend plus where and how far to highlight its name.
     * startIndex -1 with keyLength 0 marks a match without a highlight.
     */
    public static class SearchItem {
        /**
         * 关键字出现的开始位置
         */
        private int startIndex = -1;
        /**
         * 关键字长度
         */
        private int keyLength = 0;

        /**
         * 高亮颜色
         */
        private int highlightColor;

        private FriendItem friendItem;

        /**
         * 是否来自于网络数据
         */
        private boolean fromNet;


        public SearchItem(FriendItem friendItem, int startIndex, int keyLength, int hightLightColor, boolean isFromNet) {
            this.friendItem = friendItem;
            this.startIndex = startIndex;
            this.keyLength = keyLength;
            this.highlightColor = hightLightColor;
            this.fromNet = isFromNet;
        }

        public boolean isFromNet() {
            return fromNet;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getKeyLength() {
            return keyLength;
        }

        public int getHighlightColor() {
            return highlightColor;
        }

        public FriendItem getFriendItem() {
            return friendItem;
        }
    }
}
