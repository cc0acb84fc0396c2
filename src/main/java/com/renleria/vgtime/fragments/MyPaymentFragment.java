package com.renleria.vgtime.fragments;

import android.support.v4.app.Fragment;

import com.renleria.vgtime.base.fragment.BaseViewPagerFragment;

import java.util.HashMap;

/**
 * My tips: the ones I gave (list type 0) and the ones I received (list type 1).
 */
public class MyPaymentFragment extends BaseViewPagerFragment {
    @Override
    protected String[] getTitles() {
        // The tab index is the PaymentListFragment type.
        titles = new String[]{"我打赏的", "打赏我的"};
        return titles;
    }

    @Override
    protected HashMap<Integer, Fragment> getFragments() {
        for (int i = 0; i < titles.length; i++) {
            if (fragmentMap.get(i) == null) {
                fragmentMap.put(i, PaymentListFragment.newInstance(i));
            }
        }
        return fragmentMap;
    }
}
