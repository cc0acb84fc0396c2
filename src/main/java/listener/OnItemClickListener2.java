package listener;

/**
 * The long-click listener under the name that the timeline adapters and the list fragments use.
 */
public interface OnItemClickListener2 extends OnItemLongClickListener {
}
