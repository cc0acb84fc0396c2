package interfaces;

/**
 * The main screen's start-up steps: set up the tab host, then the hook for when start-up is done.
 */
public interface CommentListFragment {
    void initTabHost();

    void onInitComplete();
}
