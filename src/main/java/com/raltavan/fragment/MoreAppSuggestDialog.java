/*
 * Shows a dialog that pages through suggested apps not yet installed on the device or, when there
 * is nothing to show, falls back to a plain exit confirmation. On view creation it chooses between
 * a network fetch through the REST service and a JSON copy kept in shared preferences. Both routes
 * filter out installed packages into mListMoreApp before fillDataToList decides between the pager
 * and the fallback layout. The pager adapter, each page and the selection listener read that
 * shared list, and the selected page drives the icon, title and store name shown under the pager.
 * Clicks on the dialog's labels and on each page are reported to the OnClickDialog listener given
 * to setListener.
 */
package com.raltavan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansatix.util.CacheCounter;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;
import lansatix.util.SharePrefUtils;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.raltavan.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class MoreAppSuggestDialog extends DialogFragment implements View.OnClickListener {

  private static final String TAG = "MoreAppSuggestDialog";
  /**
   * Shared preferences key holding the last fetched suggestion reply as JSON, written by cacheData
   * and read by loadDataFromCache.
   */
  private static final String SHARE_PREFS_SUGGEST_APP = "SUGGEST_APP";
  private static final int AUTO_DELAY = 2;
  private TextView mTextCancel, mTextExit, mTextTitle;
  /**
   * Receives cancel, exit and download clicks; MoreFragment reads this field directly through its
   * parent fragment.
   */
  private OnClickDialog mOnClick;
  private ViewPagerAdapter mAdapter;
  /**
   * Suggestions left after removing installed apps; the adapter, the page listener and the timer
   * task all read this same list.
   */
  private List<MoreAppSuggest> mListMoreApp;
  private ViewPager mViewPager;
  private CirclePageIndicator indicator;
  /**
   * Stays null until loadDataFromCache runs; onStart, which comes after onViewCreated, checks it
   * to choose the dialog height.
   */
  private String mJsonCached;

  private boolean isFling = false;
  /**
   * Index the timer task last moved the pager to; it changes only through RemindTask, not through
   * swipes.
   */
  private int page = 0;
  private LinearLayout layoutInForGame;
  /**
   * App whose details are shown under the pager, set when the list is first filled and on each
   * page selection.
   */
  private MoreAppSuggest moreAppSuggestSelected;

  private ImageView mImageIcon;
  private TextView mTextAppTitle;
  private TextView mTextStoreName;
  private View rootView;
  private Timer timer;

  /**
   * Screen size in pixels stored in onAttach for onStart, which derives the window size from it.
   */
  private int widthScreen = 0;
  private int heightScreen = 0;

  public static MoreAppSuggestDialog newInstance() {
    return newInstance(null);
  }

  public static MoreAppSuggestDialog newInstance(Bundle args) {
    MoreAppSuggestDialog fragment = new MoreAppSuggestDialog();
    // args is null when this is reached through the no-argument overload.
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(OnClickDialog listener) {
    mOnClick = listener;
  }

  /**
   * Called from onViewCreated, once the dialog window exists; the transparent background clears
   * the window's default so only the inflated layout is drawn.
   */
  protected void setNoTitle() {
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    DisplayMetrics metrics = FunctionUtils.getDisplayInfo();
    widthScreen = metrics.widthPixels;
    heightScreen = metrics.heightPixels;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // A fresh LayoutParams replaces the window attributes as a whole, so width, dim amount and the
    // dim flag are all set here.
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.width = (int) (widthScreen * 0.7);
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.dimAmount = 0.6f;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

    // Without network and cache only the exit confirmation is shown, so the dialog wraps its content
    if (!FunctionUtils.haveNetworkConnection(getContext()) && TextUtils.isEmpty(mJsonCached)) {
      setSizeDialog(layoutParams);
    } else {
      // Example: on a 1080 by 1920 screen the dialog is 756 px wide and, in this branch, 1824 px
      // tall.
      layoutParams.height = (int)(heightScreen * 0.95f);
      setSizeDialog(layoutParams);
    }
  }

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
    rootView =
        inflater.inflate(R.layout.dialog_more_game_suggestion, container, false);
    mViewPager = rootView.findViewById(R.id.viewpager_more_app);
    indicator = rootView.findViewById(R.id.circle_indicator);

    mTextCancel = rootView.findViewById(R.id.text_view_cancel);
    mTextExit = rootView.findViewById(R.id.text_view_exit);
    mTextTitle = rootView.findViewById(R.id.text_dialog_suggest_title);

    layoutInForGame = rootView.findViewById(R.id.layoutInForGame);

    mImageIcon = rootView.findViewById(R.id.image_icon_app);
    mTextAppTitle = rootView.findViewById(R.id.text_app_title_name);
    mTextStoreName = rootView.findViewById(R.id.text_store_name);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // The position is a valid index into mListMoreApp because the adapter builds one page per
        // list entry.
        moreAppSuggestSelected = mListMoreApp.get(position);
        mTextAppTitle.setText(moreAppSuggestSelected.getName());
        mTextStoreName.setText(moreAppSuggestSelected.getStoreName());
        FunctionUtils.displayImage(getContext(), mImageIcon, moreAppSuggestSelected.getUrlIcon());
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    mTextCancel.setOnClickListener(this);
    mTextExit.setOnClickListener(this);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // setNoTitle needs the dialog and init needs the text views inflated in onCreateView, so both
    // run here.
    setNoTitle();
    init();
    // A fresh fetch happens only when the cache counter asks for a reload and the network is up;
    // every other case reads the stored JSON first, which itself falls back to the network when
    // nothing is stored.
    if (CacheCounter.getInstance().IsReload()) {
      if (FunctionUtils.haveNetworkConnection(getContext())) {
        getListMoreApp();
      } else {
        loadDataFromCache();
      }
    } else {
      loadDataFromCache();
    }
  }

  /**
   * With nothing stored it fetches when online and shows only the exit confirmation when offline;
   * otherwise the JSON is parsed and filtered the same way as a network reply.
   */
  private void loadDataFromCache() {
    mJsonCached = SharePrefUtils.getString(SHARE_PREFS_SUGGEST_APP, "");
    if (TextUtils.isEmpty(mJsonCached)) {
      if (FunctionUtils.haveNetworkConnection(getContext())) {
        getListMoreApp();
      } else {
        hideMainLayout();
      }
    } else {
      // Gson rebuilds the object that cacheData stored with toJson, so cached and fetched data go
      // through the same filter.
      MoreAppSuggest moreAppSuggest = new Gson().fromJson(mJsonCached, MoreAppSuggest.class);
      mListMoreApp = getAppNotInstalled(moreAppSuggest.getListMoreApp());
      fillDataToList();
    }
  }

  private void setSizeDialog(WindowManager.LayoutParams p) {
    getDialog().getWindow().setAttributes(p);
  }

  private void init() {
    // TextView.setAllCaps exists only from ICE_CREAM_SANDWICH on, so older versions get the label
    // strings uppercased by hand.
    if (FunctionUtils.getCurrentSdkVersion() >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      mTextCancel.setAllCaps(true);
      mTextExit.setAllCaps(true);
    } else {
      String cancel = getResources().getString(R.string.text_button_cancel_dialog);
      String exit = getResources().getString(R.string.text_title_exit);
      mTextCancel.setText(cancel.toUpperCase());
      mTextExit.setText(exit.toUpperCase());
    }
  }

  @Override
  public void onClick(View view) {
    // Only the cancel and exit labels use this listener; with no listener set, clicks do nothing.
    int id = view.getId();
    if (id == R.id.text_view_cancel) {
      if (mOnClick != null) {
        mOnClick.onCancel();
      }
    } else if (id == R.id.text_view_exit) {
      if (mOnClick != null) {
        mOnClick.onExit();
      }
    }
  }

  /**
   * The device language code, for example "en", is sent with the suggestion request.
   */
  public String getLocale() {
    return Locale.getDefault().getLanguage();
  }

  public ApiService getWebService() {
    return RestClient.getInstance().getService();
  }

  /**
   * Collapses the pager, indicator and app details so only the title and labels remain, then turns
   * the title into the exit question; the title change needs resources, so it is skipped when the
   * fragment is not added.
   */
  private void hideMainLayout() {
    mViewPager.setVisibility(View.GONE);
    indicator.setVisibility(View.GONE);
    layoutInForGame.setVisibility(View.GONE);

    if (isAdded()) {
      mTextTitle.setText(R.string.message_confirm_exit_app);
      mTextTitle.setTextColor(getResources().getColor(android.R.color.black));
    }
  }

  private void fillDataToList() {
    // An empty list after filtering, for example every suggested app already installed, is handled
    // like no data at all.
    if (mListMoreApp != null && mListMoreApp.size() > 0) {
      setListAdapter();
    } else {
      hideMainLayout();
    }
  }

  private void getListMoreApp() {
    // The request is asynchronous, so the list is filled from the callback, after this method has
    // returned.
    getWebService().getMoreGameSuggest(getLocale())
        .enqueue(new NetworkCallback<NetResponse<MoreAppSuggest>>() {
          @Override public void onSuccess(NetResponse<MoreAppSuggest> moreAppSuggestNetResponse) {
            MoreAppSuggest moreAppSuggest = moreAppSuggestNetResponse.getData();
            // The reply is serialized before filtering, so the cache keeps the full list,
            // installed apps included, and a later read filters again against the device's current
            // state.
            String json = new Gson().toJson(moreAppSuggest);
            cacheData(json);
            // The reply can come after the dialog was dismissed; the list is still cached then.
            if (!isAdded()) return;
            mListMoreApp = getAppNotInstalled(moreAppSuggest.getListMoreApp());
            fillDataToList();
          }

          @Override public void onFailed(NetworkError networkError) {
            Lo.d(TAG, "LIST ERROR: " + networkError.getMessage());
            // On failure the stored JSON is not read; the dialog falls back to the exit
            // confirmation.
            hideMainLayout();
          }
        });
  }

  private void cacheData(String json) {
    SharePrefUtils.putString(SHARE_PREFS_SUGGEST_APP, json);
  }

  // Keeps only the suggested apps that are not installed on the device
  private List<MoreAppSuggest> getAppNotInstalled(List<MoreAppSuggest> listFull) {
    // A null list reaches fillDataToList, which then shows the fallback layout.
    if (listFull == null) {
      return null;
    }
    List<MoreAppSuggest> listSuggestApp = new ArrayList<>();
    for (int i = 0, n = listFull.size(); i < n; i++) {
      MoreAppSuggest moreAppSuggest = listFull.get(i);
      // Order is kept: of three suggestions where the second package is installed, the first and
      // third remain, in that order.
      if (FunctionUtils.appInstalledOrNot(moreAppSuggest.getPackageName(), getActivity())) {
        Lo.d(TAG, "PKG INSTALLED: " + moreAppSuggest.getPackageName());
      } else {
        listSuggestApp.add(moreAppSuggest);
      }
    }

    return listSuggestApp;
  }

  private void setListAdapter() {
    // The child fragment manager makes each page's getParentFragment return this dialog, which
    // MoreFragment.onClick casts to reach the listener.
    mAdapter = new ViewPagerAdapter(getChildFragmentManager());
    mViewPager.setAdapter(mAdapter);
    mViewPager.setCurrentItem(0);
    indicator.setViewPager(mViewPager);
    // The first app's details are filled in directly here rather than waiting for a page selection
    // event.
    if (mListMoreApp != null && mListMoreApp.size() > 0) {
      moreAppSuggestSelected = mListMoreApp.get(0);
      mTextAppTitle.setText(moreAppSuggestSelected.getName());
      mTextStoreName.setText(moreAppSuggestSelected.getStoreName());
      FunctionUtils.displayImage(getContext(), mImageIcon, moreAppSuggestSelected.getUrlIcon());
    }
  }

  public interface OnClickDialog {
    void onExit();

    void onDownload(String link, String appId);

    void onCancel();
  }

  /**
   * An inner class, so every call reads the dialog's current mListMoreApp; getCount and getItem
   * both depend on it being non-null.
   */
  public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      MoreAppSuggest detail = mListMoreApp.get(position);
      // The app entry is handed to the page by reference through init rather than through fragment
      // arguments.
      return MoreFragment.newInstance().init(detail).attachView(mViewPager, isFling);
    }

    @Override public int getCount() {
      return mListMoreApp.size();
    }
  }

  public static class MoreFragment extends Fragment implements View.OnClickListener {

    private MoreAppSuggest moreAppSuggest;
    private ViewPager mViewPager;

    private View root;
    private ImageView mImageIntro;
    private Button mButtonInstall;
    public static MoreFragment newInstance() {
      return new MoreFragment();
    }

    /**
     * init and attachView return the same instance so the adapter can chain them after
     * newInstance.
     */
    public MoreFragment init(MoreAppSuggest moreAppSuggest) {
      this.moreAppSuggest = moreAppSuggest;
      return MoreFragment.this;
    }

    // isFling is accepted but not used
    public MoreFragment attachView(ViewPager mViewPager, boolean isFling) {
      this.mViewPager = mViewPager;

      return MoreFragment.this;
    }

    public MoreAppSuggest getMoreAppSuggest() {
      return moreAppSuggest;
    }

    public void setMoreAppSuggest(MoreAppSuggest moreAppSuggest) {
      this.moreAppSuggest = moreAppSuggest;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

      root = inflater.inflate(R.layout.item_more_game_suggestion, container, false);

      mImageIntro = root.findViewById(R.id.image_app_ads);
      mButtonInstall = root.findViewById(R.id.button_install_app);
      return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Without an app entry the page stays blank and neither view gets a click listener, so
      // onClick never runs with a null entry.
      if (moreAppSuggest != null) {
        FunctionUtils.displayImage(getContext(), mImageIntro, moreAppSuggest.getUrlImage());

        mImageIntro.setOnClickListener(this);
        mButtonInstall.setOnClickListener(this);
      }
    }

    @Override public void onClick(View view) {
      // The promo image and the install button both land here, so either one starts the download
      // flow.
      String urlTarget = moreAppSuggest.getUrlTarget();
      // The page lives in the dialog's child fragment manager, so its parent holds the listener.
      OnClickDialog listener = ((MoreAppSuggestDialog) getParentFragment()).mOnClick;
      if (listener != null) {
        listener.onDownload(urlTarget, moreAppSuggest.getPackageName());
      }
      // Without a target URL the app's store page is opened
      if (TextUtils.isEmpty(urlTarget)) {
        FunctionUtils.openMarket(getContext(), moreAppSuggest.getPackageName());
      } else {
        FunctionUtils.openBrowser(getContext(), urlTarget);
      }
    }
  }

  /**
   * Runs on the Timer's background thread, so the pager change is posted to the UI thread, and
   * nothing happens once the fragment is no longer added.
   */
  class RemindTask extends TimerTask {

    @Override
    public void run() {
      if (!isAdded()) {
        return;
      }
      getActivity().runOnUiThread(new Runnable() {
        public void run() {
          if(isFling) return;
          // Page 0 is shown again once the counter reaches the last page; otherwise it
          // advances by one. With 3 apps, for example, it runs 1, 2, then back to 0.
          if (page >= mAdapter.getCount() - 1)
            page = 0;
          else
            page++;

          mViewPager.setCurrentItem(page, true);
        }
      });
    }
  }

  /**
   * mAdapter must already be set, since each tick reads its count; the first tick runs at once and
   * the rest every seconds times 1000 ms, so 2 gives a tick every 2000 ms, and each call starts a
   * new Timer.
   */
  public void pageSwitcher(int seconds) {
    timer = new Timer();
    timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
  }
}
