package convert;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts between the arrays a draft stores and the lists the editor works with; null stays null.
 */
public class ArrayConvertUtil {

    public static <T> ArrayList<T> toList(T[] array) {
        if (array == null) {
            return null;
        }
        return new ArrayList<T>(Arrays.asList(array));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> list, Class<T> type) {
        if (list == null) {
            return null;
        }
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }
}
