/*
 * Stand-in for the Umeng push SDK's ITagManager (the served push aar can't load on the JVM here): only its
 * Result, the outcome TagManager hands to TCallBack.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;
        public String errors;

        public Result(String status, String errors) {
            this.status = status;
            this.errors = errors;
        }
    }
}
