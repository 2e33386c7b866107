// Stands in for AgentWeb's com.just.agentweb.PreAgentWeb (not served here): the built agent between
// createAgentWeb() and go(url).
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        // Does nothing here; AgentWeb does its setup in ready().
        return this;
    }

    public AgentWeb go(String url) {
        return agentWeb.go(url);
    }
}
