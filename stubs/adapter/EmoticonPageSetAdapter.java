package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import entity.EmoticonPageEntity;
import entity.EmoticonPageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the emoticon keyboard library's pager adapter (adapter.EmoticonPageSetAdapter); the
 * library is not served by any registry. One pager page per grid page of the sets added, each view
 * made by that page's PageViewInstantiateItem.
 */
public class EmoticonPageSetAdapter extends PagerAdapter {
    private final List<EmoticonPageEntity<?>> pages = new ArrayList<>();

    public void addPageSetEntity(EmoticonPageSetEntity<?> pageSetEntity) {
        pages.addAll(pageSetEntity.getPageEntityList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmoticonPageEntity<?> page = pages.get(position);
        View view = page.getPageViewInstantiateItem().instantiateItem(container, position, page);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
