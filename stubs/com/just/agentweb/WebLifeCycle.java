// Stands in for AgentWeb's com.just.agentweb.WebLifeCycle (not served here): the WebView follows the host's lifecycle.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
