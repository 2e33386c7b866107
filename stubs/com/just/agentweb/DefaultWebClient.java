// Stands in for AgentWeb's com.just.agentweb.DefaultWebClient (not served here): only its OpenOtherPageWays
// option (how a link to another app is opened: directly, after asking, or not at all).
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /**
         * AgentWeb's enum also has DERECT and DISALLOW.
         */
        ASK
    }
}
