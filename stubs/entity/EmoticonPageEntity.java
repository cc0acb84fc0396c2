package entity;

import android.view.View;

import listener.PageViewInstantiateItem;

import java.util.List;

/**
 * Stand-in for the emoticon keyboard library's page (entity.EmoticonPageEntity); the library is not
 * served by any registry. One grid page: its emoticons, its rows and columns, where the delete cell
 * goes, what builds its view, and that view once built.
 */
public class EmoticonPageEntity<T> {
    /** Where the page's delete cell goes: none, or the last cell. */
    public enum Type {GONE, LAST}

    private final List<T> emoticonList;
    private final int rowCount;
    private final int columnCount;
    private final Type delBtnStatus;
    private final PageViewInstantiateItem<EmoticonPageEntity> pageViewInstantiateItem;
    private View pageView;

    public EmoticonPageEntity(List<T> emoticonList, int rowCount, int columnCount, Type delBtnStatus,
                              PageViewInstantiateItem<EmoticonPageEntity> pageViewInstantiateItem) {
        this.emoticonList = emoticonList;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.delBtnStatus = delBtnStatus;
        this.pageViewInstantiateItem = pageViewInstantiateItem;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public Type getDelBtnStatus() {
        return delBtnStatus;
    }

    public PageViewInstantiateItem<EmoticonPageEntity> getPageViewInstantiateItem() {
        return pageViewInstantiateItem;
    }

    public View getPageView() {
        return pageView;
    }

    public void setPageView(View pageView) {
        this.pageView = pageView;
    }
}
