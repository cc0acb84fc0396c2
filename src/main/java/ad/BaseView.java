package ad;

/**
 * The two hooks BaseActivity.onCreate runs after the layout is bound: initData reads the intent
 * extras and starts the first requests, then initView sets up the views with those values.
 */
public interface BaseView {
    void initData();

    void initView();
}
