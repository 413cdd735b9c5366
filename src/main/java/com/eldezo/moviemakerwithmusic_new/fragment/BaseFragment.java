/*
 * Base support fragment giving subclasses empty service-call hooks, the default locale's language
 * code, and root-view cleanup when its view is destroyed.
 */
package com.eldezo.moviemakerwithmusic_new.fragment;

import android.support.v4.app.Fragment;

import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.ViewUtils;

import java.util.Locale;

public class BaseFragment extends Fragment {

    public void getCustomService() {
        //OVERRIDE HERE
    }

    public void getWebService() {
        //OVERRIDE HERE
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Runs before the superclass teardown, while getView() still returns this fragment's root
        // view.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
