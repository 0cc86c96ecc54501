// Stand-in for wendux's WVJBWebView (WebViewJavascriptBridge for Android, JitPack only), which no registry serves.
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面调用 WebViewJavascriptBridge.callHandler(name, data, callback)（页面加载完成后注入），
 * 经 JS 接口 WVJBInterface 交给按名字注册的 handler；handler 的回应再用 evaluateJavascript 送回页面的 callback。
 */
public class WVJBWebView extends WebView {

    /**
     * The injected page object offers only callHandler. The library's page side can also register
     * its own handlers for calls from native code, which this stub does not support.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},id=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var cid='cb'+(++id);cbs[cid]=cb;"
            + "WVJBInterface.call(name,typeof data==='string'?data:JSON.stringify(data),cid);},"
            + "_respond:function(cid,data){var cb=cbs[cid];delete cbs[cid];if(cb)cb(data);}};})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "WVJBInterface");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /**
     * Calls run only from the page to native handlers in this stub. The library's callHandler for
     * calling from native code into the page is not provided.
     */
    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        handlers.put(handlerName, handler);
    }

    private class Bridge {

        @JavascriptInterface
        public void call(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    WVJBHandler handler = handlers.get(handlerName);
                    if (handler == null) return;
                    handler.handler(data, new WVJBResponseCallback<Object>() {
                        @Override
                        public void onResult(Object result) {
                            final String js = "WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                                    + (result instanceof String ? JSONObject.quote((String) result) : String.valueOf(JSONObject.wrap(result))) + ")";
                            post(() -> evaluateJavascript(js, null));
                        }
                    });
                }
            });
        }
    }

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }
}
