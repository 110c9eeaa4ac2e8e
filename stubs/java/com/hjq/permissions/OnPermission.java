/*
 * Stand-in for XXPermissions (com.hjq.permissions, old API; not served): the result of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all permissions granted; all is true when every requested one was. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions denied; never is true when the user denied one for good. */
    void noPermission(List<String> denied, boolean never);
}
