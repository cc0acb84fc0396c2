/*
 * Hosts a single fragment chosen by a page value looked up in SimpleBackPage. The page supplies
 * the title and fragment class, and the intent supplies the fragment's argument bundle. A weak
 * reference to the shown fragment lets the activity forward activity results, back presses and
 * chat text edits to it, depending on its type. On finish, if the argument bundle carries a post
 * id and a detail type, they go back to the caller with pageResultCode, plus the reply count when
 * a CommentListFragment is shown.
 */
package com.renleria.vgtime.activitys;

import listener.ChatSendListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.activities.BaseSwipeBackActivity;
import com.renleria.vgtime.base.fragment.BaseFragment;
import com.renleria.vgtime.bean.SimpleBackPage;
import com.renleria.vgtime.fragments.CommentListFragment;
import com.renleria.vgtime.fragments.CommentTabFragment;
import com.renleria.vgtime.fragments.DraftListFragment;
import com.renleria.vgtime.fragments.MessageDetailFragment;
import com.renleria.vgtime.util.Logs;

import dxt.duke.union.R;

import java.lang.ref.WeakReference;

/**
 * frame承载
 */
public class SimpleBackActivity extends BaseSwipeBackActivity  implements ChatSendListener {
    /**
     * Intent extra keys: one holds the page value and one holds the bundle passed to the fragment
     * as arguments.
     */
    public static final String pageExtraKey = "BUNDLE_KEY_PAGE";
    public static final String argsExtraKey = "BUNDLE_KEY_ARGS";
    /**
     * -1 means unset. A value assigned before initData(Bundle) takes precedence over the intent, and a
     * missing extra gives page 0.
     */
    protected int pageId = -1;
    private static final String fragmentTagKey = "FLAG_TAG";
    /**
     * Serves both as the result code set on finish and as the only code that CommentTabFragment
     * results are forwarded for.
     */
    public static int pageResultCode=200;
    /**
     * Holds the fragment weakly. It is null until showPage succeeds, and get() can return null
     * afterwards.
     */
    protected WeakReference<Fragment> currentFragment;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @Override
    public void setTheme(int resid) {
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            super.setTheme(R.style.TransparentActivityStyle_Day);
        } else {
            super.setTheme(R.style.TransparentActivityStyle_Night);
        }
    }


    @Override
    public void startActivity(Intent intent) {
        // Hides the soft keyboard of the focused view before every activity launch from here.
        View view =getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();

        if (pageId == -1) {
            pageId = intent.getIntExtra(SimpleBackActivity.pageExtraKey, 0);
        }
        showPage(pageId, getIntent());
    }


    public void setTitleText(String titleName) {
        tv_title.setText(titleName);
    }

    protected void showPage(int pageValue, Intent data) {
        if (data == null) {
            finish();
        }
        // A page value that SimpleBackPage does not know finishes the activity.
        SimpleBackPage page = SimpleBackPage.getPageByValue(pageValue);
        if(page==null){
            finish();
        }else{
            // The back icon follows the day-mode preference; the remaining arguments set no right
            // button, text or listeners.
            setTitleBar(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                    R.drawable.btn_title_back_selector:R.drawable.btn_title_back_selector_night, 0, "", null, null);

            // A title of 0 means no title, so the text is cleared; otherwise it is used as a
            // string resource id.
            if (page.getTitle() == 0) {
                tv_title.setText("");
            } else {
                tv_title.setText(page.getTitle());
            }
            try {
                // Reflection needs a public no-argument constructor. Any failure is only printed,
                // which leaves the container empty and currentFragment unchanged.
                Fragment fragment = (Fragment) page.getClz().newInstance();
                Bundle args = data.getBundleExtra(argsExtraKey);
                if (args != null) {
                    fragment.setArguments(args);
                }

                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                // A fixed tag and replace keep a single hosted fragment in the container.
                trans.replace(R.id.container, fragment, SimpleBackActivity.fragmentTagKey);
                // The transaction is allowed even after state has been saved, at the cost of it
                // being lost if the activity is restored.
                trans.commitAllowingStateLoss();

                currentFragment = new WeakReference<Fragment>(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.loge("onActivityResult","666"+"-requestCode-"+requestCode+" resultCode="+resultCode);
        // Request code 4 goes to a DraftListFragment whatever the result code. Other requests
        // reach the selected tab of a CommentTabFragment only when resultCode equals
        // pageResultCode.
        if(requestCode==4){
            if (currentFragment != null && currentFragment.get() instanceof DraftListFragment) {
                currentFragment.get().onActivityResult(requestCode, resultCode, data);
            }
        }else{
            if (resultCode == pageResultCode) {
                if (currentFragment != null && currentFragment.get() instanceof CommentTabFragment) {
                    ((CommentTabFragment) currentFragment.get()).pagerAdapter.getItem(((CommentTabFragment) currentFragment.get()).currentPage).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void finish() {
        // The post id and detail type come from the launching intent's argument bundle, with -1
        // marking each as absent.
        Bundle bundle = getIntent().getBundleExtra(SimpleBackActivity.argsExtraKey);
        if(bundle!=null) {

            int postId = bundle.getInt(CommentListFragment.EXTRA_POST_ID_KEY,-1);
            int postType=bundle.getInt(CommentListFragment.EXTRA_DETAIL_TYPE_KEY,-1);
            Logs.loge("finish","333"+"-postId-"+postId+" postType="+postType);
            // A result is set only when both values are present; otherwise the caller receives
            // whatever result was set before.
            if(postId!=-1&&postType!=-1){
                Intent intent = new Intent();
                intent.putExtra(CommentListFragment.EXTRA_POST_ID_KEY,Integer.valueOf(postId));
                intent.putExtra(CommentListFragment.EXTRA_DETAIL_TYPE_KEY,Integer.valueOf(postType));
                //设置返回数据
                if(currentFragment!=null&&currentFragment.get() instanceof  CommentListFragment){
                    intent.putExtra(CommentListFragment.EXTRA_TOTAL_COUNT_KEY,((CommentListFragment)currentFragment.get()).replyNum);
                }
                //设置返回码
                this.setResult(pageResultCode, intent);
            }
        }else{
            Logs.loge("finish","444");
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // When the hosted BaseFragment reports lazy load enabled, the back press is consumed and
        // nothing happens; any other case uses default back handling.
        if(currentFragment!=null&&currentFragment.get()!=null&&currentFragment.get() instanceof BaseFragment){
            BaseFragment baseFragment = (BaseFragment) currentFragment.get();
            if(!baseFragment.isLazyLoadEnabled()){
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && currentFragment.get() instanceof BaseFragment) {
            ((BaseFragment) currentFragment.get()).isLazyLoadEnabled();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onTextEdited(Editable str){
        // Only a MessageDetailFragment receives edited text; currentFragment must be non-null when
        // this is called.
        if (currentFragment.get() instanceof MessageDetailFragment) {
            ((ChatSendListener) currentFragment.get()).onTextEdited(str);
        }
    }
}
