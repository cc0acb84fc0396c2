/*
 * Keeps at most four adapter items as stacked child views and makes only the front one draggable.
 * An adapter change sets dataChanged and requests layout. onLayout then rebuilds the stack before
 * positioning the cards. TopCardListener turns a drag into card movement and progress callbacks,
 * and each gesture ends in flyOut or resetTopCard. The touch handler, flyOut and rebuildCards
 * share the animating flag, so no second fling starts until the fling's end action or a rebuild
 * clears it.
 */
package com.renleria.vgtime.widget.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右甩出的卡片堆：适配器的第0项是最上面的卡片，最多叠放MAX_VISIBLE张。
 * 拖动顶部卡片超过宽度的1/4后松手，卡片向该方向飞出，依次回调onCardsEmpty（调用方据此删掉第0项）、
 * onLeftCardExit/onRightCardExit，剩余不多时回调onAdapterAboutToEmpty；拖动中回调onScrollProgress；
 * 轻点顶部卡片回调ItemClickListener。topCardListener.selectLeft()/selectRight()用代码甩出顶部卡片。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Also the remaining count at or below which onAdapterAboutToEmpty fires after a fling.
     */
    private static final int MAX_VISIBLE = 4;

    public interface FlingListener {
        void onCardsEmpty();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScrollProgress(float progress, float scrollXProgress);
    }

    public interface ItemClickListener {
        void onItemClick(MotionEvent event, View v, Object dataObject);
    }

    /**
     * Public so callers can trigger selectLeft or selectRight. It is attached as the touch
     * listener of whichever view is on top.
     */
    public final TopCardListener topCardListener = new TopCardListener();

    private Adapter adapter;
    private FlingListener flingListener;
    private ItemClickListener itemClickListener;
    /**
     * Set by setAdapter and by adapter notifications, and consumed by the next onLayout.
     * Rebuilding happens only inside a layout pass.
     */
    private boolean dataChanged;
    /**
     * Views from the last rebuild, indexed by adapter position, and offered back to getView as
     * convertView.
     */
    private List<View> cardViews = new ArrayList<>();
    private View topCard;
    /**
     * Set from the start of a fling until its end action or the next rebuild. While it is set,
     * touches on the card are swallowed and flyOut returns at once.
     */
    private boolean animating;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        // 卡片堆只能从顶部依次甩出，不支持跳到某一项
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first so that measureCard can size cards from getMeasuredWidth and
        // getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureCard(getChildAt(i));
        }
    }

    private void measureCard(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Each card gets this view's measured size as an exact limit, minus padding and margins. A
        // MATCH_PARENT card fills it, and a WRAP_CONTENT card is capped by it.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            dataChanged = false;
            rebuildCards();
        }
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Cards are centred horizontally and aligned to the top. For example, a width of 1080
            // with no padding or margins and a 900px card gives childLeft 90. The stacked look
            // comes only from translation and scale.
            int childLeft = getPaddingLeft() + lp.leftMargin
                    + (availableWidth - lp.leftMargin - lp.rightMargin - child.getMeasuredWidth()) / 2;
            int childTop = getPaddingTop() + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    /**
     * 按适配器当前的数据重新放置卡片，旧卡片View按位置交给getView复用
     */
    private void rebuildCards() {
        // The InLayout variants are used because this runs inside onLayout, where another
        // requestLayout is not wanted.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View convertView = i < cardViews.size() ? cardViews.get(i) : null;
            views.add(adapter.getView(i, convertView, this));
        }
        float step = 8 * getResources().getDisplayMetrics().density;
        // 下面的卡片先加，第0项最后加在最上层；越往下越小、越靠下，露出边缘
        for (int i = count - 1; i >= 0; i--) {
            // Clears leftover drag or fly-out state. For example, at density 2 the step is 16px,
            // so card 2 sits 32px lower at 0.9 scale and card 3 sits 48px lower at 0.85.
            View card = views.get(i);
            card.animate().cancel();
            card.setTranslationX(0);
            card.setTranslationY(i * step);
            card.setRotation(0);
            card.setScaleX(1 - 0.05f * i);
            card.setScaleY(1 - 0.05f * i);
            // Lower cards lose any earlier listener, so only the top card can be dragged.
            card.setOnTouchListener(null);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            // Passing true prevents a new layout request. Params that are not MarginLayoutParams
            // are converted, because measureCard and onLayout cast to that type.
            addViewInLayout(card, -1, checkLayoutParams(lp) ? lp : generateLayoutParams(lp), true);
            // onMeasure ran before this rebuild, so a newly added card is measured here before
            // onLayout positions it.
            measureCard(card);
        }
        cardViews = views;
        topCard = count > 0 ? views.get(0) : null;
        if (topCard != null) {
            topCard.setOnTouchListener(topCardListener);
        }
        animating = false;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Null params get the MATCH_PARENT by WRAP_CONTENT defaults.
        return p == null ? generateDefaultLayoutParams() : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 顶部卡片的拖动处理，也供调用方用selectLeft/selectRight直接甩出顶部卡片
     */
    public class TopCardListener implements View.OnTouchListener {

        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events for a stale view, or during a fly-out, are consumed and ignored.
            if (animating || v != topCard) {
                return true;
            }
            // Offsets use raw screen coordinates, so moving the card under the finger does not
            // change them. On DOWN they are computed but not used.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // 卡片可向任意方向拖动，不让外层的ViewPager、下拉刷新抢走事件
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The card follows only once movement passes the touch slop, so a small tap
                    // still counts as a click on UP.
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        v.setTranslationX(dx);
                        v.setTranslationY(dy);
                        // For example, dx 270 on a 1080px view gives 3.75 degrees of rotation.
                        v.setRotation(15f * dx / Math.max(1, getWidth()));
                        if (flingListener != null) {
                            float threshold = getExitThreshold();
                            // On a 1080px view the threshold is 270. A drag of dx -135, dy 0
                            // reports 0.5 and -0.5, and both values stop at magnitude 1.
                            flingListener.onScrollProgress(Math.min(1f, (float) Math.hypot(dx, dy) / threshold),
                                    Math.max(-1f, Math.min(1f, dx / threshold)));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        if (itemClickListener != null && adapter != null && adapter.getCount() > 0) {
                            itemClickListener.onItemClick(event, v, adapter.getItem(0));
                        }
                    } else if (Math.abs(dx) > getExitThreshold()) {
                        flyOut(dx < 0);
                    } else {
                        resetTopCard();
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        resetTopCard();
                    }
                    dragging = false;
                    break;
            }
            return true;
        }

        public void selectLeft() {
            flyOut(true);
        }

        public void selectRight() {
            flyOut(false);
        }
    }

    /**
     * Never below 1, so the progress division stays finite before the view has a width.
     */
    private float getExitThreshold() {
        return Math.max(1f, getWidth() / 4f);
    }

    private void resetTopCard() {
        if (topCard == null) {
            return;
        }
        // Only translation and rotation are animated back, because rebuildCards gave the top card
        // no offset and scale 1.
        topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
        if (flingListener != null) {
            flingListener.onScrollProgress(0, 0);
        }
    }

    private void flyOut(final boolean left) {
        // Makes selectLeft and selectRight do nothing on an empty stack or while a fling is
        // running.
        if (topCard == null || animating || adapter == null || adapter.getCount() == 0) {
            return;
        }
        animating = true;
        final View card = topCard;
        // Captured before the animation so the exit callback still gets this item after
        // onCardsEmpty runs.
        final Object dataObject = adapter.getItem(0);
        // This distance moves the card fully past the edge from its centred position.
        float distance = getWidth() + card.getWidth();
        card.animate()
                .translationX(left ? -distance : distance)
                .rotation(left ? -30 : 30)
                .setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The card view is not removed here. It stays off screen until an adapter
                        // change triggers rebuildCards.
                        animating = false;
                        if (flingListener == null) {
                            return;
                        }
                        flingListener.onScrollProgress(0, 0);
                        flingListener.onCardsEmpty();
                        if (left) {
                            flingListener.onLeftCardExit(dataObject);
                        } else {
                            flingListener.onRightCardExit(dataObject);
                        }
                        // Counted after onCardsEmpty. For example, five items with one removed
                        // reports 4.
                        if (adapter.getCount() <= MAX_VISIBLE) {
                            flingListener.onAdapterAboutToEmpty(adapter.getCount());
                        }
                    }
                });
    }
}
