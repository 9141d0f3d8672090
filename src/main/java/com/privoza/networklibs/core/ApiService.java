package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.FontPacks;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.ListPhotoBackground;
import com.privoza.networklibs.core.model.MoreAppFullBanner;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

/**
 * The server's calls. Paths are relative to NetworkConfig's base URL; a @Url argument is the
 * request's URL itself (relative to the base, or absolute).
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so they resolve against the base URL's path rather than its
     * host root.
     */
    @GET("App/NavigateAds")
    Call<NetResponse<Advertisement>> getNavigateAds(@Query("packageName") String packageName);

    /** Plain-text body. */
    @GET
    Call<String> getLocalISO(@Url String url);

    /**
     * The locale query is appended to the given URL.
     */
    @GET
    Call<NetResponse<Data>> getListSticker(@Url String url, @Query("locale") String locale);

    @GET
    Call<NetResponse<ListPhotoBackground>> getListBackground(@Url String url, @Query("locale") String locale);

    /**
     * This call names its query parameter language, not locale.
     */
    @GET("App/MoreApps")
    Call<NetResponse<ListMoreApp>> getListMoreApp(@Query("packageName") String packageName, @Query("language") String language);

    @GET("App/MoreGameSuggest")
    Call<NetResponse<MoreAppSuggest>> getMoreGameSuggest(@Query("locale") String locale);

    @GET("App/MoreAppFullBanner")
    Call<NetResponse<MoreAppFullBanner>> getMoreAppFullBanner(@Query("locale") String locale);

    /** The font packs to download, one per zip on the server. */
    @GET("App/FontPacks")
    Call<NetResponse<List<FontPacks>>> getListFontPacks(@Query("locale") String locale);
}
