/*
 * Lets a component ask the host to open the user login screen.
 */
package com.solvotra.componentservice.user;

import android.content.Context;

public interface UserService {
    void goToUserLogin(Context context);
}
