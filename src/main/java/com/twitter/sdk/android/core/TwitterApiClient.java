/*
 * Builds a single Retrofit instance over an OkHttp client, using either the guest session or a
 * user session. Its Gson converter carries the safe list and map adapters and the BindingValues
 * adapter. Service interfaces are created from that Retrofit and cached by interface class.
 */
package com.twitter.sdk.android.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.internal.TwitterApi;
import com.twitter.sdk.android.core.internal.network.OkHttpClientHelper;
import com.twitter.sdk.android.core.models.BindingValues;
import com.twitter.sdk.android.core.models.BindingValuesAdapter;
import com.twitter.sdk.android.core.models.SafeListAdapter;
import com.twitter.sdk.android.core.models.SafeMapAdapter;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Top-level container for Twitter App API endpoints
 */
public class TwitterApiClient {
    /**
     * Shared by every service this client creates, so they all use the same client, base URL and
     * converter.
     */
    final Retrofit retrofit;
    /**
     * Keyed by service interface class, with the value being the proxy Retrofit created for it.
     */
    final ConcurrentHashMap<Class, Object> serviceCache;

    /**
     * Requests go through the guest session provider's client instead of a user's credentials.
     */
    public TwitterApiClient() {
        this(OkHttpClientHelper.getOkHttpClient(TwitterCore.getInstance().getGuestSessionProvider()),
                new TwitterApi());
    }

    /**
     * The user's session and the kit's auth config together sign the requests.
     */
    public TwitterApiClient(TwitterSession session) {
        this(OkHttpClientHelper.getOkHttpClient(session, TwitterCore.getInstance().getAuthConfig()),
                new TwitterApi());
    }

    private Retrofit createRetrofit(OkHttpClient client, TwitterApi utils) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(utils.getBaseHostUrl())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new SafeListAdapter())
                .registerTypeAdapterFactory(new SafeMapAdapter())
                .registerTypeAdapter(BindingValues.class, new BindingValuesAdapter())
                .create();
    }

    private ConcurrentHashMap createServiceCache() {
        return new ConcurrentHashMap();
    }

    /**
     * Both public constructors end here, and this package-private one also lets a custom client
     * and TwitterApi be passed in.
     */
    TwitterApiClient(OkHttpClient client, TwitterApi utils) {
        this.retrofit = createRetrofit(client, utils);

        serviceCache = createServiceCache();
    }

    /**
     * @return AccountService interface to make calls using.
     */
     public AccountService getAccountService() {
        return getService(AccountService.class);
    }

    /**
     * putIfAbsent keeps the first proxy stored for a class, so concurrent callers get the same
     * instance; the unchecked cast holds because that value came from retrofit.create(cls).
     */
    protected <T> T getService(Class<T> cls){
        if (!serviceCache.contains(cls)) {
            serviceCache.putIfAbsent(cls, retrofit.create(cls));
        }
        return (T) serviceCache.get(cls);
    }

}
