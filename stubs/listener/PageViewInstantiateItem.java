package listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the emoticon keyboard library's page view factory
 * (listener.PageViewInstantiateItem); the library is not served by any registry.
 */
public interface PageViewInstantiateItem<T> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
