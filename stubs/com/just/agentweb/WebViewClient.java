// Stands in for AgentWeb's WebViewClient (com.just.agentweb): the page client callers subclass; it
// is a plain android.webkit.WebViewClient, so the WebView calls it directly.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
