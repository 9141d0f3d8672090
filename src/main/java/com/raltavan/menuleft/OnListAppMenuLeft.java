package com.raltavan.menuleft;

import com.privoza.networklibs.core.model.MoreApp;

/**
 * Events of the left menu's more-apps lists.
 */
public interface OnListAppMenuLeft {
    /**
     * The store account named by the server's app info.
     */
    void OnNameStoreChange(String acc);

    /**
     * An app of the lists was tapped, before its target or store page opens.
     */
    void onClickDownload(MoreApp moreApp);
}
