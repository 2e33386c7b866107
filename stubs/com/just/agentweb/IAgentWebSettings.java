// Stands in for AgentWeb's com.just.agentweb.IAgentWebSettings (not served here): access to the WebView's settings.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
