/*
 * Builds Retrofit service proxies for the shop backend from one process-wide singleton. Each
 * getter calls createRetrofit, which assembles an OkHttpClient with the pending timeouts, the
 * shared disk cache, body logging and headerInterceptor, then puts the timeouts back to 15
 * seconds. All getters except getAccountApi build their proxy once under lock and return the
 * stored one afterwards. headerInterceptor adds Accept, Device, Version and, when UserSession
 * holds one, the access token to each request that reaches the network.
 */
package com.obvorio.common.http;

import android.text.TextUtils;

import com.obvorio.common.order.UserSession;
import com.obvorio.framework.common.util.AppForegroundChecker;
import com.obvorio.view.base.BaseApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.log.Logger;

public class ApiClient {

  /**
   * Volatile so the unlocked null test in getInstance never sees a half-built object.
   */
  private static volatile ApiClient instance;

  private final Object lock = new Object();

  private String acceptHeader = "Accept";
  private String acceptValue = "*/*";

  /**
   * Seconds; a setter's value reaches only the next createRetrofit, which then resets all three to
   * 15.
   */
  private int connectTimeout = 15;
  private int readTimeout = 15;
  private int writeTimeout = 15;

  /**
   * Resolved once, when the singleton is constructed, under the application's cache directory.
   */
  private File cacheDir = new File(BaseApp.getInstance().getCacheDir(), "cache");
  /**
   * 100 * 1024 * 1024 = 104,857,600 bytes; the product is formed in int, where it still fits, then
   * widened to long.
   */
  private long cacheSize = 100 * 1024 * 1024;
  /**
   * One Cache is shared by every client this class builds, so all services use the same directory
   * and size limit.
   */
  private Cache cache = new Cache(cacheDir,cacheSize);

  private Retrofit retrofit;
  private ShopService shopService;
  private WalletApiService paymentApi;
  private PaymentApiService orderApi;
  private AccountApiService parcelApi;
  private SearchApiService refundApi;
  private JdApiService freightApi;


  /**
   * The second null test inside the class lock keeps two first callers from both constructing.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      synchronized (ApiClient.class) {
        if (instance == null) {
          instance = new ApiClient();
        }
      }
    }
    return instance;
  }

  private Retrofit createRetrofit(String url) {
    // headerInterceptor is a network interceptor, so it runs only for requests sent to the server,
    // not for replies served from the cache. The logging interceptor is an application interceptor
    // and logs the request before those headers are added.
    OkHttpClient client  = new OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .addNetworkInterceptor(headerInterceptor)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .cache(cache)
                    .build();

    // timeouts set through the setters apply to the next client only
    resetTimeouts();

    // the obvorio.server property (e.g. http://127.0.0.1:8080) replaces the base's scheme+host(+port); the path is kept
    String server = System.getProperty("obvorio.server");
    if (server != null && !server.isEmpty()) url = url.replaceFirst("^[^:/]+://[^/]+", server);
    retrofit = new Retrofit.Builder()
            .client(client)
    .baseUrl(url)
   .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    return retrofit;
  }

  private void resetTimeouts() {
    connectTimeout = 15;
    readTimeout = 15;
    writeTimeout = 15;
  }

  /**
   * Throws if getInstance has not run yet, and returns the singleton for chaining, e.g.
   * getInstance().setConnectTimeout(30).getAccountApi(). A getter whose proxy is already stored
   * builds nothing, so the value waits for the next build.
   */
  ApiClient setConnectTimeout(int timeOut) {
    if (instance == null) {
      throw new RuntimeException("HttpConfig can not be null when set connect timeout.");
    }
    connectTimeout = timeOut;
    return instance;
  }

  ApiClient setReadTimeout(int timeOut) {
    if (instance == null) {
      throw new RuntimeException("HttpConfig can not be null when set read timeout.");
    }
    readTimeout = timeOut;
    return instance;
  }

  ApiClient setWriteTimeout(int timeOut) {
    if (instance == null) {
      throw new RuntimeException("HttpConfig can not be null when set write timeout.");
    }
    writeTimeout = timeOut;
    return instance;
  }

  /**
   * Stores nothing: every call builds a new client and proxy, so pending timeouts always apply
   * here.
   */
  AppApiService getAccountApi() {
    retrofit = createRetrofit("https://api.shop.example/");
    AppApiService appApiService = retrofit.create(AppApiService.class);
    return appApiService;
  }

  /**
   * The re-check inside the lock lets a thread that waited find the proxy already built; the other
   * caching getters below follow the same pattern.
   */
  SearchApiService getRefundApi() {
    if (refundApi == null) {
      synchronized (lock) {
        if (refundApi == null) {
          retrofit = createRetrofit("https://api.shop.example/");
          refundApi = retrofit.create(SearchApiService.class);
        }
      }
    }
    return refundApi;
  }

  ShopService getShopService() {
    if (shopService == null) {
      synchronized (lock) {
        if (shopService == null) {
          retrofit = createRetrofit("https://api.shop.example/");
          shopService = retrofit.create(ShopService.class);
        }
      }
    }
    return shopService;
  }

  public AccountApiService getParcelApi() {
    if (parcelApi == null) {
      synchronized (lock) {
        if (parcelApi == null) {
          retrofit = createRetrofit("https://api.shop.example/");
          parcelApi = retrofit.create(AccountApiService.class);
        }
      }
    }
    return parcelApi;
  }

  PaymentApiService getOrderApi() {
    if (orderApi == null) {
      synchronized (lock) {
        if (orderApi == null) {
          retrofit = createRetrofit("https://api.shop.example/");
          orderApi = retrofit.create(PaymentApiService.class);
        }
      }
    }
    return orderApi;
  }

  WalletApiService getPaymentApi() {
    if (paymentApi == null) {
      synchronized (lock) {
        if (paymentApi == null) {
          retrofit = createRetrofit("https://api.shop.example/");
          paymentApi = retrofit.create(WalletApiService.class);
        }
      }
    }
    return paymentApi;
  }

  JdApiService getFreightApi() {
    if (freightApi == null) {
      synchronized (lock) {
        if (freightApi == null) {
          retrofit = createRetrofit("https://api.shop.example/");
          freightApi = retrofit.create(JdApiService.class);
        }
      }
    }
    return freightApi;
  }

  /**
   * addHeader appends rather than replaces, so an endpoint declaring its own Accept header goes
   * out with both values.
   */
  private Interceptor headerInterceptor = new Interceptor() {
    @Override
    public Response intercept(Chain chain) throws IOException {
      final String HEADER_APP_VERSION = "Version";
      final String HEADER_DEVICE = "Device";
      final String HEADER_DEVICE_VALUE = "Android";
      // token
      final String HEADER_TOKEN = "accessToken";

      String version = AppForegroundChecker.getVersionName(BaseApp.getInstance());
      String token = UserSession.getToken();
      Request request;
      // TextUtils.isEmpty covers both null and "", so without a token the accessToken header is
      // left off rather than sent empty.
      if (TextUtils.isEmpty(token)) {
        request = chain.request()
                .newBuilder()
                .addHeader(acceptHeader, acceptValue)
                .addHeader(HEADER_DEVICE, HEADER_DEVICE_VALUE)
                .addHeader(HEADER_APP_VERSION, version)
                .build();
      } else {
        request = chain.request()
           .newBuilder()
           .addHeader(acceptHeader, acceptValue)
           .addHeader(HEADER_DEVICE, HEADER_DEVICE_VALUE)
           .addHeader(HEADER_APP_VERSION, version)
           .addHeader(HEADER_TOKEN, token)
           .build();
      }
      // the access token is left out of the log
      Logger.debug("HEADER => %s", request.headers().newBuilder().removeAll(HEADER_TOKEN).build().toString());
      Response response = chain.proceed(request);
      return response;
    }
  };
}
