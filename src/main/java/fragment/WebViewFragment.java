/*
 * Fragment whose view is a WebView opened on the domain saved under DOMAIN in the private "app"
 * preferences; AppDetailSubscriber writes that key, and both sides open the file through
 * preferences.
 */
package fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
    public static final String DOMAIN = "domain";
    public WebView webPresenter;

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webPresenter = new WebView(requireContext());
        String domain = preferences(requireContext()).getString(DOMAIN, null);
        // With no saved domain nothing is loaded and the page stays blank.
        if (domain != null)
            webPresenter.loadUrl(domain);
        return webPresenter;
    }
}
