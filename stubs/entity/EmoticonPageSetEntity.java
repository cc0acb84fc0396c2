package entity;

import listener.PageViewInstantiateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the emoticon keyboard library's emoticon set (entity.EmoticonPageSetEntity); the
 * library is not served by any registry. Its Builder splits the emoticon list into grid pages of
 * rows x columns cells, one of them kept for the delete cell when it goes last (135 emoticons at
 * 4 x 7 make 5 pages). The set's icon is shown nowhere (the popup has no set tabs), so it is not
 * kept.
 */
public class EmoticonPageSetEntity<T> {
    private final List<EmoticonPageEntity<T>> pageEntityList;

    private EmoticonPageSetEntity(List<EmoticonPageEntity<T>> pageEntityList) {
        this.pageEntityList = pageEntityList;
    }

    public List<EmoticonPageEntity<T>> getPageEntityList() {
        return pageEntityList;
    }

    public static class Builder<T> {
        private int rowCount;
        private int columnCount;
        private List<? extends T> emoticonList;
        private PageViewInstantiateItem<EmoticonPageEntity> pageViewInstantiateItem;
        private EmoticonPageEntity.Type indicatorPosition = EmoticonPageEntity.Type.GONE;

        public Builder<T> setRowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        public Builder<T> setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder<T> setEmoticonList(ArrayList<? extends T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setPageViewInstantiateItem(PageViewInstantiateItem<EmoticonPageEntity> pageViewInstantiateItem) {
            this.pageViewInstantiateItem = pageViewInstantiateItem;
            return this;
        }

        public Builder<T> setIndicatorPosition(EmoticonPageEntity.Type indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            List<EmoticonPageEntity<T>> pages = new ArrayList<>();
            int perPage = rowCount * columnCount - (indicatorPosition == EmoticonPageEntity.Type.LAST ? 1 : 0);
            if (emoticonList != null && perPage > 0) {
                for (int start = 0; start < emoticonList.size(); start += perPage) {
                    List<T> page = new ArrayList<T>(emoticonList.subList(start, Math.min(start + perPage, emoticonList.size())));
                    pages.add(new EmoticonPageEntity<T>(page, rowCount, columnCount, indicatorPosition, pageViewInstantiateItem));
                }
            }
            return new EmoticonPageSetEntity<T>(pages);
        }
    }
}
