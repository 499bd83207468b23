/*
 * Shows one WebView that loads a page chosen by a stored flag, with a spinner while each page
 * loads. onCreate builds the view and then calls onNewIntent to do the first load. An intent
 * delivered later to an existing instance reloads through the same method. SPUtil's webView value
 * selects the privacy URL when it is 1 and the app URL otherwise. The nested client shows a
 * progress dialog when a page starts loading. A helper thread dismisses that dialog after about 60
 * seconds unless a finish or error callback dismisses it first. The back key steps through web
 * history before leaving the activity.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        startSetting();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // The view is looked up on each call; it exists because startSetting calls setContentView
        // before the first call here.
        WebView myWebView = findViewById(R.id.webViewMain);

        String url;
        int toWebView = SPUtil.getInstance(WebViewActivity.this).getWebView();
        // Any value other than 1, including the default 0, picks the app URL.
        if (toWebView == 1) {
            url = CommonUtil.getMyPrivacyUrl();
        } else {
            url = CommonUtil.getMyAppUrl();
        }

        myWebView.loadUrl(url);
    }

    private void startSetting() {
        setContentView(R.layout.activity_webview);
        WebView myWebView = findViewById(R.id.webViewMain);
        myWebView.setWebViewClient(new MainWebViewClient(this));
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.setVerticalScrollbarOverlay(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // 利用者に尋ね、その答えで許可(true/false)、許可を記憶しない(false)
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                // With setCancelable(false), back or an outside touch cannot close the prompt, so
                // the callback is answered only through OK or Cancel.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(getString(R.string.geolocation_msg, origin))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, answer)
                        .setNegativeButton(android.R.string.cancel, answer)
                        .show();
            }
        });
        // The clients and settings are all in place before the load started next, so even the
        // first page gets the spinner, JavaScript and location prompts.
        myWebView.getSettings().setGeolocationEnabled(true);

        //urlを読み込む
        onNewIntent(getIntent());

        myWebView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Back is consumed only while there is page history; otherwise default handling closes the
     * activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView myWebView = findViewById(R.id.webViewMain);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Links page-load callbacks to one progress dialog and a timeout thread that can dismiss it.
     */
    public class MainWebViewClient extends WebViewClient {
        private ProgressDialog dlg;
        private DismissThread thread;

        public MainWebViewClient(Context context) {
            super();

            // The dialog is built once per client and reused for every page load.
            this.dlg = new ProgressDialog(context);
            this.dlg.setIndeterminate(true);
            this.dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.dlg.setMessage(context.getString(R.string.wait_msg));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Showing a dialog over a window that is closing would throw, so a finishing
                // activity gets no spinner. Any exception here is swallowed.
                if (!WebViewActivity.this.isFinishing()) {
                    dlg.show();

                    // Each page start launches a new timer thread, and the field then points to
                    // the latest one.
                    thread = new DismissThread();
                    thread.start();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.requestFocus(View.FOCUS_DOWN);

            try {
                // A showing dialog means onPageStarted already ran and assigned thread, so stop_
                // goes to the latest timer.
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                    thread.stop_();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            try {
                // Same teardown as onPageFinished, so a failed load does not leave the spinner up
                // until the timeout.
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                    thread.stop_();
                }
            } catch (Exception e) {
            }
        }

        private class DismissThread extends Thread {
            /**
             * The loop checks this flag after each one-second sleep; stop_ clears it.
             */
            private boolean running = true;
            public void run() {
                try {
                    // After the 60th one-second sleep cnt reaches 0, so stop_ runs roughly 60 s
                    // after the page started loading.
                    int cnt = 60;
                    while (running) {
                        sleep(1000);

                        cnt--;
                        if (cnt == 0) {
                            stop_();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early: the dialog is dismissed and the thread's
                    // interrupt status is set again.
                    stop_();
                    Thread.currentThread().interrupt();
                }
            }

            /**
             * Called from the client callbacks and from the thread itself. After the flag is
             * cleared, the loop exits when its current sleep ends, up to a second later.
             */
            public void stop_() {
                running = false;

                try {
                    if (dlg != null && dlg.isShowing()) {
                        dlg.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The (View) signature fits a layout onClick handler. It closes the activity whatever the web
     * history holds.
     */
    public void closeView(View v) {
        finish();
    }
}
