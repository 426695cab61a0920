package calvolix.apple.com.medicalentrancenepal.Network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the web API. The base URL is the setting (system property)
 * "webapi.base.url", by default this machine; callbacks run on the main thread.
 */
public class MyClient {
    public static final String BASE_URL_SETTING = "webapi.base.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static MyClient instance;
    private String baseUrl;
    private JsonPlaceHolderApi myApi;

    public static synchronized MyClient getInstance() {
        if (instance == null) {
            instance = new MyClient();
        }
        return instance;
    }

    /** Built again when the base URL setting has changed since the last call. */
    public synchronized JsonPlaceHolderApi getMyApi() {
        String url = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        if (myApi == null || !url.equals(baseUrl)) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build();
            myApi = retrofit.create(JsonPlaceHolderApi.class);
            baseUrl = url;
        }
        return myApi;
    }
}
