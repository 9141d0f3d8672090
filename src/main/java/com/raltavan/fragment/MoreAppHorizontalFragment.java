/*
 * Shows a horizontal row of other apps fetched from the server and, on a tap, hands the app to
 * MoreDialog to ask before opening it. onCreateView inflates the layout, sets up a MoreAppAdapter
 * over mListMoreApp and starts the request. The network callback later refills that same list and
 * tells the adapter to redraw. rootView, mTextTitle and mAdapter stay null until onCreateView has
 * run, and setTextColor and setBackgroundColor use them directly.
 */
package com.raltavan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lansatix.myinterface.OnRecyclerClickListener;
import lansatix.util.FunctionUtils;
import lansatix.util.Lo;

import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;
import com.raltavan.MoreDialog;
import com.raltavan.R;
import com.raltavan.adapter.MoreAppAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The server's more apps in one horizontal row (ExitDialogFragment's strip); a tap asks before
 * opening the app in the store.
 */
public class MoreAppHorizontalFragment extends Fragment {
    private static final String TAG = "MoreAppHorizontalFragment";

    private View rootView;
    private TextView mTextTitle;
    private MoreAppAdapter mAdapter;
    /**
     * Given to the adapter in onCreateView; the request callback refills this same object in place
     * and then calls notifyDataSetChanged.
     */
    private final List<MoreApp> mListMoreApp = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_app_horizontal, container, false);
        mTextTitle = rootView.findViewById(R.id.text_title_more_app);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_more_app);
        // Horizontal and not reversed, so the apps scroll sideways in a single row from the start
        // edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MoreAppAdapter(getActivity(), mListMoreApp);
        // Item width 80 dp and spacing 4 dp, converted for this screen's density; on a 480 dpi
        // screen 80 dp gives 80 * 480 / 160 = 240 px, cast down to int.
        mAdapter.setColumnWith((int) FunctionUtils.convertDpToPixel(80, getActivity()));
        mAdapter.setColumnSpace((int) FunctionUtils.convertDpToPixel(4, getActivity()));
        mAdapter.setOnItemClickListener(new OnRecyclerClickListener() {
            @Override
            public void onItemClicked(int position, View v, Object item) {
                // The adapter passes the tapped item as Object, and it is cast to MoreApp here, so
                // the adapter's items must be MoreApp; the dialog takes its title and message as
                // string resources.
                MoreDialog.downloadHorizontalApp(getActivity(), (MoreApp) item,
                        R.string.text_title_download_app, R.string.message_download_app);
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Runs on every view creation, so a recreated view fetches the list again.
        requestMoreApp();
        return rootView;
    }

    private void requestMoreApp() {
        // Asks for the apps listed for this package in the device's language code (such as "en");
        // the call is enqueued, so onCreateView returns the view before any answer arrives.
        RestClient.getInstance().getService().getListMoreApp(getActivity().getPackageName(), Locale.getDefault().getLanguage()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> response) {
                mListMoreApp.clear();
                // Clearing first means a repeated request replaces the earlier entries instead of
                // appending duplicates.
                mListMoreApp.addAll(response.getData().getListMoreApp());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(NetworkError error) {
                // A failure is only logged; the row keeps what it already showed, which is nothing
                // on the first load.
                Lo.e(TAG, "requestMoreApp error = " + error);
            }
        });
    }

    /** Colour of the title and the app names (call once the view exists). */
    public void setTextColor(int color) {
        mTextTitle.setTextColor(color);
        // The adapter takes the same colour for the app names.
        mAdapter.setColor(color);
    }

    /** Background of the strip (call once the view exists). */
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }
}
