/*
 * Renders a flat list of MedalItem entries, each either a section header or a medal row according
 * to its viewType tag. getItemViewType returns that tag, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the holder according to its class. Headers show the group
 * name, with "default" mapped to a fixed label, and take a text colour from the day-mode
 * preference. Medal rows show an image, a cup icon chosen by type, a name, a description and a
 * formatted get time. Only medal rows report clicks, using the listener captured when their holder
 * was created.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.games.PsnGameMedalListItemValueItemBean;
import com.renleria.vgtime.util.ImageLoaderManager;
import com.renleria.vgtime.util.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import dxt.duke.union.R;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

/**
 * Items are the nested MedalItem wrappers, not the beans themselves, because each one carries its
 * own view type.
 */
public class PsnMedalAdapter extends BaseListAdapter<PsnMedalAdapter.MedalItem> {
    private Context context;
    private OnItemClickListener listener;
    private ImageLoader imageLoader;

    /**
     * Replaced by the constructor's list, which is held by reference.
     */
    private List<MedalItem> medalList = new ArrayList<>();

    public PsnMedalAdapter(Context context, List<MedalItem> list, ImageLoader imageLoader) {
        this.context = context;
        this.medalList = list;
        this.imageLoader = imageLoader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two MedalItem constants produce a holder; any other viewType leaves holder
        // null.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == MedalItem.TYPE_SECTION) {
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_psngame_section, parent, false);
            holder = new SectionViewHolder(view);
        } else if (viewType == MedalItem.TYPE_MEDAL) {
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_psngame_medallist, parent, false);
            // The listener is captured now, so medal holders created before setOnItemClickListener
            // is called never report clicks.
            holder = new MedalViewHolder(view, listener);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MedalItem medalItem = medalList.get(position);
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // The header's content name must be non-null. The comparison ignores case, so
            // "Default" and "DEFAULT" also get the fixed label.
            if (medalItem.content.getName().equalsIgnoreCase("default")) {
                sectionViewHolder.saleTimeText.setText("本体");
            } else {
                sectionViewHolder.saleTimeText.setText(medalItem.content.getName());
            }
            // The preference is read on every bind and defaults to true, so an unset preference
            // gives the day colour. Setting the colour in both branches keeps recycled headers in
            // step with the current mode.
            if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
                sectionViewHolder.saleTimeText.setTextColor(context.getResources().getColor(R.color
                        .text_vice_black));
            } else {
                sectionViewHolder.saleTimeText.setTextColor(context.getResources().getColor(R.color
                        .night_text_vice));
            }
        } else if (holder instanceof MedalViewHolder) {
            MedalViewHolder medalViewHolder = (MedalViewHolder) holder;
            ImageViewAware imageAware = new ImageViewAware(medalViewHolder.medalImage);
            ImageLoaderManager.loadBitmap(imageLoader, medalItem.content.getUrl(), imageAware, 3);
            // Type 0, 1 and 2 each pick their own cup icon, and every other value, such as 3 or
            // -1, falls to the copper icon.
            if (medalItem.content.getType() == 0) {
                medalViewHolder.cupImage.setImageResource(R.mipmap.icon_psn_cup_global);
            } else if (medalItem.content.getType() == 1) {
                medalViewHolder.cupImage.setImageResource(R.mipmap.icon_psn_cup_gold);
            } else if (medalItem.content.getType() == 2) {
                medalViewHolder.cupImage.setImageResource(R.mipmap.icon_psn_cup_silver);
            } else {
                medalViewHolder.cupImage.setImageResource(R.mipmap.icon_psn_cup_copper);
            }
            medalViewHolder.titleText.setText(medalItem.content.getName());
            medalViewHolder.descriptionText.setText(medalItem.content.getRemarker());
            // The get time is formatted twice, once for the test and once for the text. A null or
            // empty result hides the time view instead of leaving a blank gap.
            if (!TextUtils.isEmpty(StringUtils.getPsnMedalGetTime(medalItem.content.getGetTime()))) {
                medalViewHolder.cupTimeText.setVisibility(View.VISIBLE);
                medalViewHolder.cupTimeText.setText(StringUtils.getPsnMedalGetTime(medalItem.content
                        .getGetTime()));
            } else {
                medalViewHolder.cupTimeText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces the reference only; the caller must notify the adapter afterwards.
     */
    public void setMedalList(List<MedalItem> list) {
        this.medalList = list;
    }

    public MedalItem getItem(int position) {
        return medalList.get(position);
    }

    @Override
    public int getItemCount() {
        return medalList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The tag stored in the item is what onCreateViewHolder receives, so it must be one of the
        // two MedalItem constants.
        return getItem(position).viewType;
    }

    /**
     * The item in the {@link RecyclerView}, either a section header or a medal.
     */
    public static class MedalItem {

        /**
         * Headers use 1 and medals use 0; these are the only values onCreateViewHolder turns into
         * a holder.
         */
        public static final int TYPE_SECTION = 1;
        public static final int TYPE_MEDAL = 0;
        /**
         * Both fields are final, so an item's type and content are fixed once it is built.
         */
        public final int viewType;
        public final PsnGameMedalListItemValueItemBean content;

        public MedalItem(int type, PsnGameMedalListItemValueItemBean content) {
            viewType = type;
            this.content = content;
        }

        @Override
        public String toString() {
            // Joins the type and the content as "type-content", for example "0-" followed by the
            // bean's text; a null content throws here.
            return viewType + "-" + content.toString();
        }
    }

    private static class MedalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView medalImage;
        ImageView cupImage;
        TextView titleText;
        TextView descriptionText;
        TextView cupTimeText;
        OnItemClickListener listener;

        public MedalViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            medalImage = (ImageView) itemView.findViewById(R.id.iv_medal);
            cupImage = (ImageView) itemView.findViewById(R.id.iv_medal_cup);
            titleText = (TextView) itemView.findViewById(R.id.tv_medal_title);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_medal_description);
            cupTimeText = (TextView) itemView.findViewById(R.id.tv_medal_cup_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check covers holders created before a listener was set; the position is
            // read at click time.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView saleTimeText;
        View bottomLine;

        public SectionViewHolder(View itemView) {
            super(itemView);
            saleTimeText = (TextView) itemView.findViewById(R.id.tv_saletime);
            bottomLine = itemView.findViewById(R.id.section_item_bottom_line);
        }
    }
}
