/*
 * Stand-in for JPush's TagAliasCallback (the JPush push SDK is not served by Maven Central).
 * Answers a tag/alias request: code 0 is success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
