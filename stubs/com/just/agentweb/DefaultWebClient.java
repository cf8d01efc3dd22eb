/*
 * Holds only the enum of ways to open other apps' links.
 */
package com.just.agentweb;

/** Stands in for AgentWeb's DefaultWebClient (see AgentWeb): how links to other apps open. */
public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        DERECT, ASK, DISAWLLOW
    }
}
