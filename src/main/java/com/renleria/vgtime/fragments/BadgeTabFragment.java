/*
 * Shows three badge lists in a view pager and titles the host screen by whose badges they are.
 * getFragments makes one BadgeListFragment per title, giving each the type 1, 2 or 3 in title
 * order (gold, silver, bronze) and the targetId argument. getFragments loops over the titles field
 * that getTitles fills, so getTitles has to run first. onViewCreated sets the title to "my badges"
 * when no target id is given or it matches the logged-in user, and to "his badges" otherwise.
 */
package com.renleria.vgtime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renleria.vgtime.activitys.SimpleBackActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.base.fragment.BaseViewPagerFragment;

import java.util.HashMap;

public class BadgeTabFragment  extends BaseViewPagerFragment {
    public static final  String ARG_TARGET_ID="targetId";
    int targetUserId;
    @Override
    protected String[] getTitles() {
         titles =  new String[]{ "金徽章", "银徽章", "铜徽章"};
        return titles;
    }

    @Override
    protected HashMap<Integer, Fragment> getFragments() {
        Bundle bundle=getArguments();
        for (int j = 0; j < titles.length; j++) {
            BadgeListFragment badgeListFragment = BadgeListFragment.newInstance();
            badgeListFragment.setType(j + 1);
            badgeListFragment.setTargetId(bundle.getInt(ARG_TARGET_ID));
            fragmentMap.put(j, badgeListFragment);

        }
        return fragmentMap;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A limit of 2 keeps all three pages alive, the current one plus both neighbours, so
        // switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // -1 marks "no target given" when the fragment has no arguments, and that case falls
        // through to the "my badges" title below.
        targetUserId=getArguments() ==null?-1 : getArguments().getInt(ARG_TARGET_ID);
        // Casting to SimpleBackActivity ties this fragment to that host, since the title view
        // lives there.
        if(targetUserId!=-1)
            if(BaseApplication.getInstance().getCurrentUser() != null && BaseApplication.getInstance().getCurrentUser().getUserId()==targetUserId)
                ((SimpleBackActivity)getActivity()).tv_title.setText("我的徽章");
            else
                ((SimpleBackActivity)getActivity()).tv_title.setText("他的徽章");
        else ((SimpleBackActivity)getActivity()).tv_title.setText("我的徽章");
    }
}
