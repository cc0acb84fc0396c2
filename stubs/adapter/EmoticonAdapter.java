package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import entity.EmoticonPageEntity;
import listener.EmoticonClickListener;
import listener.EmoticonDisplayListener;

import java.util.List;

/**
 * Stand-in for the emoticon keyboard library's grid adapter (adapter.EmoticonAdapter); the library
 * is not served by any registry. It fills all rows x columns cells of one page, empty cells padding
 * the page and the delete cell last when the page says so. The display listener draws each cell and
 * sets its tap handler; the app gives it no click listener (null).
 */
public class EmoticonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final EmoticonPageEntity<T> pageEntity;
    private EmoticonDisplayListener<T> displayListener;

    public EmoticonAdapter(Context context, EmoticonPageEntity<T> pageEntity, EmoticonClickListener clickListener) {
        this.context = context;
        this.pageEntity = pageEntity;
    }

    public void setDisplayListener(EmoticonDisplayListener<T> displayListener) {
        this.displayListener = displayListener;
    }

    @Override
    public int getCount() {
        return pageEntity.getRowCount() * pageEntity.getColumnCount();
    }

    @Override
    public T getItem(int position) {
        List<T> list = pageEntity.getEmoticonList();
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(48)));
            FrameLayout background = new FrameLayout(context);
            FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(dp(44), dp(44), Gravity.CENTER);
            root.addView(background, backgroundParams);
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            background.addView(icon, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER));
            holder.root = root;
            holder.background = background;
            holder.icon = icon;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        boolean isDelBtn = pageEntity.getDelBtnStatus() == EmoticonPageEntity.Type.LAST && position == getCount() - 1;
        displayListener.onBindView(position, parent, holder, getItem(position), isDelBtn);
        return convertView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class ViewHolder {
        public View root;
        public View background;
        public ImageView icon;
    }
}
