package app.employee;

import android.net.Uri;

/**
 * Stand-in for the contract of another app's shared account provider (app.employee.EmployeeContract).
 * That app and its provider are not part of this tree, and the provider is not written here: without
 * that app, queries on CONTENT_URI return null, which the callers handle. The authority is that app's
 * own; its real name is not in this tree.
 */
public final class EmployeeContract {

    public static final class EmployeeColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://app.employee.provider/employee");
    }
}
