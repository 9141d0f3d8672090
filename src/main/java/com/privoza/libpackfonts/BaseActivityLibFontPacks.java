/*
 * Makes a fullscreen, untitled FragmentActivity base that wraps support-library fragment work in a
 * few helpers. popFragment, removeFragment, addFragmentToRootContent and addFragment all pass
 * through operatorTransaction, which tags each fragment with its class's simple name. A fragment
 * placed this way can later be found with getFragment(generateTag(cls)). The class also exposes
 * the default language code and the API service from the RestClient singleton.
 */
package com.privoza.libpackfonts;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import lansatix.util.ViewUtils;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import java.util.Locale;

public class BaseActivityLibFontPacks extends FragmentActivity {

    public enum BackStack {NONE, ADD_TO_BACK_STACK, POP_BACK_STACK}

    public enum Transaction {NONE, ADD, REPLACE, REMOVE}

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature may only be requested before content is set, so subclasses must call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public String getLocale() {
        // This is only the language part, such as "en", with no country.
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public void popFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    public void addFragment(int contentId, Fragment fragment, BackStack backStack) {
        operatorTransaction(contentId, fragment, Transaction.REPLACE, backStack);
    }

    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            // The tag is the canonical name, not the simple name that generateTag gives, so
            // getFragment must be passed the canonical name to find this dialog.
            String tag = dialogFragment.getClass().getCanonicalName();
            dialogFragment.show(getSupportFragmentManager(), tag);
        }
    }

    public Fragment getFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    public String generateTag(Class<? extends Fragment> fragmentClass) {
        return fragmentClass.getSimpleName();
    }

    public void operatorTransaction(int contentId, Fragment fragment, Transaction transaction, BackStack backStack) {
        FragmentManager fm = this.getSupportFragmentManager();
        String tag = generateTag(fragment.getClass());

        if (backStack == BackStack.POP_BACK_STACK) {
            // Flags 0 pops every entry above the one named tag and keeps that entry; if no entry
            // has that name, nothing is popped. Running the pending transactions makes the pop
            // finish before this method returns.
            fm.popBackStack(tag, 0);
            fm.executePendingTransactions();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            // With Transaction.NONE no case matches, and an empty transaction is still committed.
            // REMOVE does not use contentId, so the 0 that removeFragment passes is never read.
            switch (transaction) {
                case ADD:
                    ft.add(contentId, fragment, tag);
                    break;
                case REPLACE:
                    ft.replace(contentId, fragment, tag);
                    break;
                case REMOVE:
                    ft.remove(fragment);
                    break;
            }

            if (backStack == BackStack.ADD_TO_BACK_STACK) {
                ft.addToBackStack(tag);
            }

            // This commits even after the activity's state has been saved, and in that case the
            // change can be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }
}
