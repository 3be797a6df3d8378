/*
 * Sets up process-wide state when the app starts: it installs MultiDex, opens the default shared
 * preferences and Paper storage, and builds the Retrofit client kept in the static api field.
 * Every request passes first through an interceptor that adds the package name and the stored
 * "neo" flag, then through a body logger. The static helpers read and write the same preferences,
 * which MenuUtamaActivity fills with the fetched config and a "neo" of "0", so they work only once
 * onCreate has set prefs.
 */
package com.android.pianogame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.util.Log;

import com.android.pianogame.karaoke.data.KaraokeSong;
import com.android.pianogame.model.Config;
import com.android.pianogame.model.Song;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.musicgametiles.marshmellobestpianotile.R;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public final class App extends Application {

    private static SharedPreferences prefs;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate, so that classes from secondary dex files
        // can load when the app's code first needs them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs first in onCreate because the static helpers and the interceptor read prefs. A
        // helper called earlier meets a null prefs, which its catch turns into a logged error or
        // the default value.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Paper.init(this);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // This interceptor is added before the logger, so the logged request already carries the
        // extra query parameters and header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Each request gains pac, the package name in Base64 without line breaks, and neo,
                // which is read at request time. It is "1" until MenuUtamaActivity stores "0"
                // after a config fetch.
                HttpUrl url = original.url().newBuilder()
                        .addQueryParameter("pac", Base64.encodeToString(getPackageName().getBytes(),Base64.NO_WRAP))
                        .addQueryParameter("neo", getString("neo","1"))
                        .build();

                // The User-Agent header is replaced with the package name. The method and body are
                // copied unchanged, so POST calls keep their payload.
                Request.Builder builder = original.newBuilder()
                        .header("User-Agent", getPackageName())
                        .method(original.method(), original.body())
                        .url(url);
                return chain.proceed(builder.build());
            }
        }).addInterceptor(logging).build();

        // The trailing slash makes relative paths such as "exec?req=config" resolve under the
        // key's path. The origin is a setting so that runs and tests can point at another server.
        String origin = System.getProperty("pianogame.origin", "https://script.google.com");
        api = new Retrofit.Builder().baseUrl(origin + "/macros/s/" + getString(R.string.app_key) + "/").addConverterFactory(GsonConverterFactory.create())
                .client(client).build().create(ApiService.class);
    }

    /**
     * The three POST calls differ only by the req query value, and Gson parses their replies into
     * the listed types. fetchUrl takes its URL per call and returns the raw body unparsed.
     */
    public interface ApiService {
        @POST("exec?req=config")
        Call<Config> fetchConfig();

        @POST("exec?req=karaoke")
        Call<List<KaraokeSong>> fetchKaraoke();

        @POST("exec?req=musics")
        Call<List<Song>> fetchSongs();

        @GET
        Call<ResponseBody> fetchUrl(@Url String url);
    }


    /**
     * This field is null until onCreate builds it, so a call made before the Application is
     * created meets a null api.
     */
    public static ApiService api;

    //==========================================HELPER METHOD UNTUK SHARED PREFERENCES
    public static void putString(String key, String value) {
        try {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later get sees the value right away.
            prefs.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void putInt(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void putLong(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void putObject(String key, Object obj) {
        // obj must not be null, because toString runs before the try and a null would throw out of
        // this method.
        Log.d("put "+key, "object " + obj.toString());
        try {
            Gson gson = new GsonBuilder().create();
            prefs.edit().putString(key, gson.toJson(obj)).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }
    }
    public static int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
    public static long getLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
    public static <T> Object getObject(String key, Class<T> classOfT) {
        try {
            // A missing key reads as an empty string, which Gson turns into null. Malformed JSON
            // or a type mismatch is caught and also gives null. Callers cast the result, as
            // MainActivity does with Config.
            return new GsonBuilder().create().fromJson(prefs.getString(key, ""), classOfT);
        } catch (Exception ignored) {
            return null;
        }
    }
    public static void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
