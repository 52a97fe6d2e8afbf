/*
 * Shows one stone's media from the fragment arguments in a web view with a spinner, and offers
 * download and share buttons for types other than movies and certificates. onCreateView reads the
 * arguments, chooses what to show and sets up the web view and its client, whose callbacks show or
 * hide the progress view as pages load, fail or follow links. A download or share tap stores its
 * operation in a field, then either calls CommonUtility.downloadOrShare at once or first asks for
 * storage permission. onRequestPermissionsResult records the outcome in the STORAGE preference
 * and, for request code 2, runs the stored operation.
 */
package pellavan.in.paladiyadiam.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import pellavan.in.paladiyadiam.custom_views.CustomWebView;
import pellavan.in.paladiyadiam.util.CommonUtility;
import pellavan.in.paladiyadiam.util.SharedPreferenceUtility;
import pellavan.in.paladiyadiam.util.StaticDataUtility;
import pellavan.in.paladiyadiamonds.R;

/**
 * This Class Used For Load Media Of Stones From internet.
 */
public class MediaView extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the STORAGE preference that gates download and share. It is set in onCreate, which
     * runs before onStart reads it.
     */
    private SharedPreferenceUtility preferenceUtility = null;
    private Activity activity;

    private WebView wv_media_loader;
    private LinearLayout ll_media_down_share;
    private AppCompatTextView aciv_download, aciv_share;

    /**
     * Filled from the arguments in onCreateView. The certificate case rewrites url. operation is
     * set by the last download or share tap and is read again by onRequestPermissionsResult.
     */
    private String type = "", url = "", stone_id = "", operation = "";
    /**
     * Stone details, handed unchanged to CommonUtility.downloadOrShare.
     */
    private String[] details = null;
    /**
     * Assigned only when url is non-null. The web view client callbacks below read it.
     */
    private CircularProgressView progressView = null;

    public MediaView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getBaseActivity();
        preferenceUtility = getBasePreferenceUtility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bundle.getString returns null for a missing key, so an absent MEDIAURL leaves url null.
        // With no arguments at all the fields keep their empty-string defaults. The catch only
        // logs, so the view is still inflated.
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                type = arguments.getString(StaticDataUtility.TYPE);
                url = arguments.getString(StaticDataUtility.MEDIAURL);
                stone_id = arguments.getString(StaticDataUtility.StoneId);
                details = arguments.getStringArray(StaticDataUtility.FillStoneDetail);
            }

        } catch (Exception e) {
            System.out.println("MediaView -- onCreateView -- Exception --> " + e.getMessage());
        }

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.media_view, container, false);
        // A clickable root consumes taps on empty areas. onClick has no case for the root's id, so
        // those taps do nothing.
        rootView.setOnClickListener(this);

        ll_media_down_share = rootView.findViewById(R.id.ll_media_down_share);
        aciv_download = rootView.findViewById(R.id.aciv_download);
        CommonUtility.setDiamondsShapesFont(activity, aciv_download);
        aciv_download.setOnClickListener(this);
        aciv_share = rootView.findViewById(R.id.aciv_share);
        CommonUtility.setDiamondsShapesFont(activity, aciv_share);
        aciv_share.setOnClickListener(this);

        // Movies, Omega movies and certificates get no download or share bar. Every other type
        // shows it, including a missing type, because equals(null) is false.
        if (getString(R.string.movie).equals(type) || getString(R.string.omegamovie).equals(type) || getString(R.string.certi).equals(type)) {
            ll_media_down_share.setVisibility(View.GONE);
        } else {
            ll_media_down_share.setVisibility(View.VISIBLE);
        }

        // Only a null url shows the not-available image. An empty url, left when there were no
        // arguments, still goes to the web view.
        if (url == null) {
            rootView.findViewById(R.id.aciv_image_not_available).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.wv_media_loader).setVisibility(View.GONE);
        } else {
            progressView = rootView.findViewById(R.id.progress_view);
            progressView.setVisibility(View.VISIBLE);
            // The cast succeeds only if the layout's view is a CustomWebView.
            wv_media_loader = (CustomWebView) rootView.findViewById(R.id.wv_media_loader);
            wv_media_loader.setVisibility(View.VISIBLE);

            // Certificates are shown through the Google Docs viewer
            if (getString(R.string.certi).equals(type)) {
                url = "https://docs.google.com/viewer?embedded=true&url=" + url;
            }

            // Media Loader Settings
            WebSettings webSettings = wv_media_loader.getSettings();
            // The wide viewport plus overview mode scale the page to the screen width. Built-in
            // zoom stays on, while setDisplayZoomControls(false) hides the on-screen buttons and
            // leaves pinch zoom.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.supportZoom();
            webSettings.setBuiltInZoomControls(true);
            wv_media_loader.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wv_media_loader.loadUrl(url);

            wv_media_loader.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // A failed request also hides the spinner, so it does not keep spinning. The
                    // base call keeps the default error handling.
                    progressView.setVisibility(View.GONE);
                    super.onReceivedError(view, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links open inside this same view: returning true tells the WebView the app
                    // handled the navigation, so nothing else opens it. The spinner shows again
                    // and is switched to determinate mode for the new load.
                    progressView.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    progressView.setIndeterminate(false);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Fires for the first page and for any page reached through a link.
                    progressView.setVisibility(View.GONE);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start until STORAGE holds the granted value. An empty value and the
        // false_true value both count as not granted. The 2 is the request code that
        // onRequestPermissionsResult treats as pending download or share work.
        if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty() || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
            CommonUtility.checkPermission(activity, 2, preferenceUtility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aciv_download:
            case R.id.aciv_share:
                // Both buttons share one path. The content description tells downloadOrShare which
                // operation to run, and keeping it in the field lets the permission callback
                // repeat it.
                operation = v.getContentDescription().toString();
                // Runtime permissions exist only from API 23. Older versions go straight to the
                // download or share.
                if (Build.VERSION.SDK_INT >= 23) {
                    // If storage is not granted yet, the tap only starts the permission check. The
                    // work resumes in onRequestPermissionsResult with code 2 once the grant
                    // arrives.
                    if (preferenceUtility.getString(StaticDataUtility.STORAGE).isEmpty() || preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.false_true))) {
                        CommonUtility.checkPermission(activity, 2, preferenceUtility);
                    } else {
                        CommonUtility.downloadOrShare(activity, type, stone_id, operation, url, details);
                    }

                } else {
                    CommonUtility.downloadOrShare(activity, type, stone_id, operation, url, details);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Done on every resume, so the back icon and this screen's title come back after another
        // fragment changed the toolbar.
        getBaseToolBar().setNavigationIcon(R.drawable.ic_back);
        AppCompatTextView tv_header = setToolBarText();
        tv_header.setText(getString(R.string.media_view));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
            case 2: {
                // Walks every result, but only the two storage permissions change STORAGE, and a
                // later entry overwrites an earlier one. Example: write granted, then read denied,
                // leaves false_true, so the operation below does not run.
                for (int i = 0; i < permissions.length; i++) {
                    int grant = grantResults[i];
                    if (grant == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.true_false));
                        }

                    } else if (grant == PackageManager.PERMISSION_DENIED) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            preferenceUtility.setString(StaticDataUtility.STORAGE, getString(R.string.false_true));
                        }

                    }
                }

                // Code 2 runs the stored operation when storage is granted and otherwise shows a
                // denied toast. Code 1 only updates the preference.
                if (preferenceUtility.getString(StaticDataUtility.STORAGE).equals(getString(R.string.true_false)) && requestCode == 2) {
                    CommonUtility.downloadOrShare(activity, type, stone_id, operation, url, details);
                } else if (requestCode == 2) {
                    Toast.makeText(activity, getString(R.string.denied_permission), Toast.LENGTH_SHORT).show();
                }

                break;
            }
            default:
                // Any other request code goes to the base fragment's handling.
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
        }
    }
}
