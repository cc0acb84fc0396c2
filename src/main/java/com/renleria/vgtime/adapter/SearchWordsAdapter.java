/*
 * Shows search suggestions as one flat RecyclerView list of WordItem rows: an optional
 * recent-searches header followed by its words, then a hot-words header followed by its words.
 * updateWords rebuilds that list from the two string lists, and getItemViewType maps each
 * WordItem's type to a header holder or a word holder. A header row can clear the recent words,
 * which stores the empty list through BaseApplication, rebuilds the rows and tells the owning
 * SearchActivity to clear its results. Word rows pass their clicks to the OnItemClickListener.
 */
package com.renleria.vgtime.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleria.vgtime.activitys.SearchActivity;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.util.StringUtils;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class SearchWordsAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<WordItem> words = new ArrayList<>();
    private List<String> recentWords = new ArrayList<>();
    private List<String> hotWords = new ArrayList<>();
    private OnItemClickListener listener;
    private Activity activity;

    /**
     * words is the caller's list itself, and updateWords clears and refills it in place, so the
     * caller sees the rebuilt rows too.
     */
    public SearchWordsAdapter(Context context, List<WordItem> recentItems, List<String> recentWordsP, List<String> hotWordsP, Activity activity) {
        this.context = context;
        this.words = recentItems;
        this.recentWords = recentWordsP;
        this.hotWords = hotWordsP;
        this.activity = activity;
    }

    /**
     * Holders copy the listener when they are created, so set it before the list first lays out;
     * word holders made earlier keep the old one.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == WordItem.TYPE_SECTION) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_listview_section, parent, false);
            viewHolder = new SectionViewHolder(view);
        } else if (viewType == WordItem.TYPE_ITEM) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_searchlist, parent, false);
            viewHolder = new WordViewHolder(view, listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WordItem section = words.get(position);
        if (holder instanceof SectionViewHolder) {
            final SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            sectionHolder.timeView.setText(section.content);

            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                sectionHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_vice_black));
            } else {
                sectionHolder.timeView.setTextColor(context.getResources().getColor(R.color.night_text_vice));
            }
            // Only the recent header can show the clear button and bottom line.
            // Other headers always hide them.
            if (section.content.equals("最近搜索")) {
                if (recentWords.size() > 0) {
                    sectionHolder.clearView.setVisibility(View.VISIBLE);
                    sectionHolder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    sectionHolder.clearView.setVisibility(View.GONE);
                    sectionHolder.bottomLine.setVisibility(View.GONE);
                }
            } else {
                sectionHolder.clearView.setVisibility(View.GONE);
                sectionHolder.bottomLine.setVisibility(View.GONE);
            }
            sectionHolder.clearView.setText("清空最近搜索");
            sectionHolder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recentWords.size() > 0) {
                        recentWords.clear();
                    }
                    // Stores the emptied recent list through BaseApplication, then rebuilds words
                    // with only the hot header and the hot words.
                    BaseApplication.setRecentWords(StringUtils.List2String(recentWords));
                    updateWords(recentWords, hotWords);
                    ((SearchActivity) activity).clearResults();
                    sectionHolder.clearView.setVisibility(View.GONE);
                }
            });
        } else if (holder instanceof WordViewHolder) {
            final WordViewHolder itemHolder = (WordViewHolder) holder;
            itemHolder.wordView.setText(section.content);
            // Recent words sit at positions 1..n after their header, so position n is the last
            // recent word and drops its divider. Example: recent a, b and hot x give header, a, b,
            // header, x, and b at position 2 hides its divider.
            if (position == recentWords.size()) {
                itemHolder.divider.setVisibility(View.GONE);
            } else {
                itemHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新最近搜索和热词内容
     */
    public void updateWords(List<String> recentWordsP, List<String> hotWordsP) {
        //insert之前，将原数据清空
        if (words.size() != 0)
            words.clear();
        // A null or empty recent list adds no recent header at all. hotWordsP must not be null,
        // since its header is always added and its size is read.
        if (recentWordsP != null && recentWordsP.size() > 0) {
            WordItem recentSection = new WordItem(WordItem.TYPE_SECTION, "最近搜索");
            words.add(recentSection);
            if (recentWordsP.size() > 0) {
                for (int i = 0; i < recentWordsP.size(); i++) {
                    WordItem recentItem = new WordItem(WordItem.TYPE_ITEM, recentWordsP.get(i));
                    words.add(recentItem);
                }
            }
        }
        WordItem hotSection = new WordItem(WordItem.TYPE_SECTION, "热词");
        words.add(hotSection);
        for (int i = 0; i < hotWordsP.size(); i++) {
            WordItem recentItem = new WordItem(WordItem.TYPE_ITEM, hotWordsP.get(i));
            words.add(recentItem);
        }
        // These become the lists that the header's visibility check, the clear action and the
        // divider test use.
        recentWords = recentWordsP;
        hotWords = hotWordsP;
    }

    public WordItem getWord(int position) {
        return words.get(position);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows report TYPE_SECTION and word rows report TYPE_ITEM, and onCreateViewHolder
        // picks the layout from that.
        return getWord(position).type;
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView clearView;
        View bottomLine;

        public SectionViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_saletime);
            clearView = (TextView) itemView.findViewById(R.id.tv_section_clear);
            bottomLine = itemView.findViewById(R.id.section_item_bottom_line);
        }
    }

    private static class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView wordView;
        View divider;
        OnItemClickListener listener;

        public WordViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            wordView = (TextView) itemView.findViewById(R.id.tv_hotwordcontent);
            divider = itemView.findViewById(R.id.item_search_line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current position, or NO_POSITION (-1) while
                // the adapter's changes wait for layout; the listener receives that value as it
                // is.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public static class WordItem {
        public static final int TYPE_SECTION = 1;
        public static final int TYPE_ITEM = 0;
        public final int type;
        public final String content;

        public WordItem(int type, String title) {
            this.type = type;
            this.content = title;
        }

        @Override
        public String toString() {
            // Joins the type and the content with a dash, e.g. "0-abc" for a word row; content
            // must be non-null.
            return type + "-" + content.toString();
        }
    }
}
