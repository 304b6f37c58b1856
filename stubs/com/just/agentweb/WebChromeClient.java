// Stands in for AgentWeb's WebChromeClient (com.just.agentweb): the chrome client callers subclass;
// it is a plain android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
