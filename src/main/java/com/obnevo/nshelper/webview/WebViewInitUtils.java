/*
 * Sets up a WebView for a local H5 page and connects it to native Java methods. initWebView
 * applies the settings, the Chrome and view clients and focus handling, then exposes one object
 * named _nativeJS. That object's invoke method takes a method name and a JSON array of arguments.
 * invoke finds the name among the registered handler objects through findMethod, converts each
 * array element to the matching parameter type, calls the method by reflection and returns its
 * result as JSON. The handler list starts with a JsMethodsObject from the constructor, and
 * addJsMethodObject appends more. Lookups read the list on every call, so handlers added after
 * initWebView are still found.
 */
package com.obnevo.nshelper.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnevo.nshelper.common.GsonUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * WebView 初始化 工具
 * 新增js接口时,请在JsMethodsObject内添加方法即可
 */
@SuppressLint("NewApi")
public class WebViewInitUtils {
    private final static boolean DEBUG = true;
    public static final String TAG = "NS_Helper";

    private Context mContext;
    /**
     * Handler objects that findMethod searches in order; index 0 is always a JsMethodsObject.
     */
    private List<Object> lstJsMethodObject = null;

    /**
     * Puts a JsMethodsObject built with the same context first in the list, so its methods win
     * over a same-named method on any object added later.
     */
    public WebViewInitUtils(Context context) {
        mContext = context;
        lstJsMethodObject = new ArrayList<Object>();
        JsMethodsObject m = new JsMethodsObject(context);
        lstJsMethodObject.add(m);
        Log.i(TAG, "WebViewInitUtils构造函数");
    }

    /**
     * 初始化 WebView
     *
     * @param webview
     */
    public void initWebView(WebView webview) {
        // A null view is only logged; no settings or bridge are applied.
        if (webview != null) {
            //初始化WebView 属性
            initSetting(webview);
            //初始化Javascript 接口
            initJavascriptInterface(webview);
        } else {
            Log.e(TAG, "初始化失败");
        }
    }

    /**
     * 其它 js 调用对象 方法
     *
     * @param o
     */
    public void addJsMethodObject(Object o) {
        // Rebuilds the list with the default JsMethodsObject first if it is null, keeping the
        // lookup order the constructor sets.
        if (lstJsMethodObject == null) {
            lstJsMethodObject = new ArrayList<Object>();
            lstJsMethodObject.add(new JsMethodsObject(mContext));
        }
        lstJsMethodObject.add(o);
    }

    /**
     * WebView 属性配置
     *
     * @param webview
     */
    private void initSetting(WebView webview) {
        Log.i(TAG, "initWebView");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each page load skip the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowContentAccess(true);
        //使JS能读取本地文件
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webview.getSettings().setSupportZoom(false);

        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new BZTWebViewClient());

        webview.requestFocusFromTouch();
        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);
        //H5 缓存机制
        webview.getSettings().setDomStorageEnabled(true);
        //支持H5定位
        webview.getSettings().setGeolocationEnabled(true);

        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG, "WebView LongClick");
                return true;
            }
        });

        //DEBUG设置
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        // Remote debugging is turned on only when the app is built debuggable and the device runs
        // API 19 or later, the first level that has setWebContentsDebuggingEnabled.
        if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            enableRemoteDebugging();
        } else {
            Log.i(TAG, "can not set WebView Debug");
        }
    }

    /**
     * 调试设置
     */
    @TargetApi(19)
    private void enableRemoteDebugging() {
        try {
            // This static switch applies to every WebView in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
            Log.i(TAG, "WebView.setWebContentsDebuggingEnabled=true");
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "You have one job! To turn on Remote Web Debugging! YOU HAVE FAILED! ");
            e.printStackTrace();
        }
    }

    /**
     * Javascript 接口
     *
     * @param webview
     */
    private void initJavascriptInterface(WebView webview) {
        // Pages reach the bridge as _nativeJS.invoke(name, argsJson).
        addJavascriptInterface(webview, "_nativeJS");
    }

    private void addJavascriptInterface(WebView webview, String strObjectName) {
        Object obj = new Object() {
            // WebView calls this on its own background thread, not the UI thread, so the handler
            // methods run there too.
            @JavascriptInterface
            public String invoke(String methodName, String args) {
                String result = null;
                FindMethodResult findMethodResult = findMethod(methodName);
                // An unknown name returns null to the page without parsing args.
                if (findMethodResult == null) {
                    Log.e(TAG, " method:" + methodName + ",不存在!");
                    return result;
                }
                JSONArray jsonArgs = null;

                Method method = findMethodResult.method;
                Object o = findMethodResult.obj;

                // If args is not a valid JSON array, jsonArgs stays null; a handler with no
                // parameters still runs because the loop below never reads it.
                try {
                    jsonArgs = new JSONArray(args);
                } catch (Exception e) {
                    Log.e(TAG, "字符串:" + args + ",转jsonarray异常", e);
                }
                ResultWrap resultWrap = new ResultWrap();
                Class<?>[] params = method.getParameterTypes();
                Object[] objArgs = new Object[params.length];
                int index = 0;
                String value = null;
                try {
                    // Element i of the array feeds parameter i. Example: for a handler foo(String
                    // name, int count) and args ["a",3], name gets the text a and count gets
                    // GsonUtil.fromJson("3", int.class).
                    for (Class<?> clazz : params) {
                        value = jsonArgs.getString(index);
                        //字符串 不使用json解析
                        if (value instanceof String && clazz.equals(String.class)) {
                            objArgs[index] = value;
                        } else {
                            objArgs[index] = GsonUtil.fromJson(value, clazz);
                        }
                        index++;
                    }
                    // Any exception while converting or invoking, including an array shorter than
                    // the parameter list, is logged with the parameter index reached, and result
                    // stays null.
                    resultWrap.result = method.invoke(o, objArgs);
                } catch (Exception e) {
                    Log.e(TAG, "类:" + o.getClass().getName() + " 方法:" + method.getName() + " 参数索引" + index + ",value:" + value + " 发生异常。", e);
                }
                // The return value, or null, is serialized with GsonUtil; a void handler also
                // gives null here.
                result = GsonUtil.toJson(resultWrap.result);
                return result;
            }
        };
        webview.addJavascriptInterface(obj, strObjectName);
    }

    /**
     * 去找到Javascript的处理方法
     *
     * @param methodName
     * @return
     */
    FindMethodResult findMethod(String methodName) {
        FindMethodResult findMethodResult = null;
        if (lstJsMethodObject == null || lstJsMethodObject.size() == 0) {
            return findMethodResult;
        }
        // Objects are scanned in list order and the first public method with a matching name is
        // returned, without checking the parameter count. An overloaded name therefore picks
        // whichever overload getMethods lists first, and public inherited methods are included in
        // the search.
        for (int i = 0; i < lstJsMethodObject.size(); i++) {
            Object obj = lstJsMethodObject.get(i);
            Class<?> objClass = obj.getClass();
            Method[] methods = objClass.getMethods();
            for (Method method : methods) {
                String mName = method.getName();

                if (mName.equals(methodName)) {
                    findMethodResult = new FindMethodResult(obj, method);

                    return findMethodResult;
                }

            }
        }
        // Null when no registered object has a public method with that name.
        return findMethodResult;
    }

    /**
     * Only releases the MediaPlayer passed to it when playback completes; no other Chrome
     * callbacks are overridden.
     */
    private static class MyWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }

    /**
     * Pairs the matched method with the handler object it must be invoked on.
     */
    private static class FindMethodResult {
        public Method method;
        public Object obj;

        public FindMethodResult(Object obj, Method method) {
            this.method = method;
            this.obj = obj;
        }
    }

    /**
     * Holds the reflective call's return value; it stays null if the call throws.
     */
    private final class ResultWrap {
        Object result;
    }

    private static class BZTWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isSameOrigin(view.getUrl(), url)) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets startActivity work when the view's context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the URL, the link is dropped after logging.
                    Log.w(TAG, "no activity to open url: " + url, e);
                }
            }
            // Returning true in both branches stops the WebView's own navigation; the first branch
            // loads the URL itself.
            return true;
        }

        private static boolean isSameOrigin(String current, String url) {
            if (current == null || url == null) {
                return false;
            }
            Uri a = Uri.parse(current);
            Uri b = Uri.parse(url);
            // The scheme is compared case-insensitively, the host exactly and the port by value,
            // where Uri gives -1 for an absent port. A current page without a scheme never
            // matches.
            return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                    && TextUtils.equals(a.getHost(), b.getHost())
                    && a.getPort() == b.getPort();
        }
    }

}
