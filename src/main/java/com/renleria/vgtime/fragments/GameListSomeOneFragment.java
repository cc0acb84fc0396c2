/*
 * Shows a paged list of games belonging to one user, picked by a numeric type, on top of
 * BaseListFragment's paging. newInstance stores the type and the target user. initView sets the
 * host title by comparing the target with the logged-in user. requestData sends a page request
 * whose reply comes back to messageHandler, which feeds onDataLoaded or onLoadError. A long press
 * on the viewer's own list asks for confirmation and sends a second request tagged 2; when it
 * succeeds, the list reloads.
 */
package com.renleria.vgtime.fragments;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.adapter.BaseListAdapter;
import com.renleria.vgtime.adapter.GameAdapter;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseListFragment;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.games.GameBaseBean;
import com.renleria.vgtime.util.DialogUtils;
import com.renleria.vgtime.util.UIHelper;
import com.renleria.vgtime.util.Utils;

import listener.OnItemLongClickListener;

import api.ApiRequests;

import dxt.duke.union.R;

import java.util.List;

public class GameListSomeOneFragment extends BaseListFragment<GameBaseBean> implements OnItemLongClickListener {
    public static final String TARGET_ID_KEY = "targetId";
    private int type;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;

    private int targetUserId;//为0，则表示当前登录用户


    /**
     * Both values live only in plain fields, not in the arguments Bundle, so they must be set
     * through this factory or the setters before the fragment is shown.
     */
    public static GameListSomeOneFragment newInstance(int type, int targetId) {
        GameListSomeOneFragment contentFragment = new GameListSomeOneFragment();
        contentFragment.setType(type);
        contentFragment.setTargetUserId(targetId);
        return contentFragment;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetId) {
        this.targetUserId = targetId;
    }


    @Override
    protected void initView(View view) {
        // Hides the shadow view that GameListSomeOneFragment_ViewBinding attaches.
        include_shadow.setVisibility(View.GONE);
        // The casts require the host activity to be a SimpleBackActivity. The own-games title
        // appears only when a user is logged in and the target id equals theirs; a logged-out
        // viewer always gets the other-user title.
        if(BaseApplication.getInstance().isLoggedIn()){
            if(targetUserId==BaseApplication.getInstance().getCurrentUser().getUserId()){
                ((SimpleBackActivity)getActivity()).setTitleText("我的游戏");
            }else{
                ((SimpleBackActivity)getActivity()).setTitleText("他的游戏");
            }
        }else{
            ((SimpleBackActivity)getActivity()).setTitleText("他的游戏");
        }
    }

    @Override
    protected BaseListAdapter<GameBaseBean> createAdapter() {
        // The adapter is built over dataList, so the rows it shows are the items that onDataLoaded
        // puts there. The fragment receives both click callbacks.
        GameAdapter gameAdapter=new GameAdapter(dataList, activity,themeManager);
        gameAdapter.setOnItemClickListener(this);
        gameAdapter.setOnItemLongClickListener(this);
        gameAdapter.setShowScore(true);
        gameAdapter.setShowSale(true);
        return gameAdapter;
    }

    @Override
    protected void requestData() {
        // Only types 1 to 4 are copied; any other type leaves operationType at 0, and that 0 is
        // still sent.
        int operationType=0;
        if(type==TYPE_1){
            operationType=TYPE_1;
        }else if(type==TYPE_2){
            operationType=TYPE_2;
        }else if(type==TYPE_3){
            operationType=TYPE_3;
        }else if(type==TYPE_4){
            operationType=TYPE_4;
        }
        // A target id of 0 asks for the logged-in user's own list, which needs a current user.
        // Otherwise the viewer's id is sent, or 0 when logged out. The page size is fixed at 20,
        // and the trailing 1 matches the case 1 branch of messageHandler.
        if(targetUserId==0){
            ApiRequests.getUserPostList(currentPage, 20,operationType, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 1);
        }else{
            if(BaseApplication.getInstance().isLoggedIn()){
                ApiRequests.getTargetPostList(currentPage, 20,targetUserId,operationType, BaseApplication.getInstance().getCurrentUser().getUserId(), messageHandler, 1);
            }else{
                ApiRequests.getTargetPostList(currentPage, 20,targetUserId,operationType,0, messageHandler, 1);
            }
        }
    }

    /**
     * The Handler binds to the looper of the thread that constructs the fragment. Every reply
     * first dismisses any progress dialog, including the one opened by the delete confirmation.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissDialog();
            switch (msg.what) {
                case 1:
                    // Retcode 200 means success: data is parsed as an object, and its gameList
                    // array is turned into beans for the next page.
                    ServerBaseBean gameBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (gameBaseBean.getRetcode() == 200) {
                        List<GameBaseBean> beanList = JSON.parseArray(JSON.parseObject(gameBaseBean.getData().toString()).get("gameList").toString(), GameBaseBean.class);
                        onDataLoaded(beanList);
                    } else {
                        // The toast appears only when the fragment is visible, but the load error
                        // is always reported, using the same code 2 as server errors.
                        if (isVisibleToUser) {
                            Utils.toastShow(activity, gameBaseBean.getMessage());
                        }
                        onLoadError(2);
                    }
                    break;
                // Reply to the delete request: on success the list is reloaded from the start, and
                // the server's message is shown either way.
                case 2:
                    ServerBaseBean beanresponse2 = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                    if (beanresponse2.getRetcode() == 200) {
                        refreshData();
                    }
                    Utils.toastShow(activity, beanresponse2.getMessage());
                    break;
                // The network-failure codes put the list into an error state only when arg1 is 1.
                // Code 10001 does so silently with state 1; 10002 and 10003 also toast a server
                // error when visible.
                case 10001:
                    if (msg.arg1 == 1) {
                        onLoadError(1);
                    }
                    break;
                case 10002:
                case 10003:
                    if (isVisibleToUser) {
                        Utils.toastShow(activity, activity.getString(R.string.server_error));
                    }
                    if (msg.arg1 == 1) {
                        onLoadError(2);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes dataList directly, so it must match the adapter's rows.
        UIHelper.showGameDetailActivity(activity, dataList.get(position).getGameId());
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // Deleting is offered only on the viewer's own list; the null check keeps a logged-out
        // viewer from reaching getUserId.
        if (BaseApplication.getInstance().getCurrentUser()!=null&&targetUserId == BaseApplication.getInstance().getCurrentUser().getUserId()) {
            DialogUtils.showConfirmDialog(activity, "确定删除这个游戏？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The progress dialog stays up until messageHandler receives the case 2 reply
                    // or an error code. The position is captured final for use inside the
                    // callback.
                    DialogUtils.showProgressDialog(activity, "", "");
                    ApiRequests.getGameRating(dataList.get(position).getGameId(), targetUserId, messageHandler, 2);
                }
            });
        }
    }
    @BindView(R.id.include_shadow)
    View include_shadow;

}
