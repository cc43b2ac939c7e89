/*
 * Fetches video and playlist arrays from the collection API over one shared asynchronous client
 * and hands Gson-parsed lists to a Callback. Each request builds its URL from collectionApi() when
 * it is made, and the response handler parses the body. HTTP errors and parse errors both end in
 * the caller's onFailure.
 */
package kr.pridavik.serotv.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import kr.pridavik.serotv.model.Playlist;
import kr.pridavik.serotv.model.Video;

public class ApiCaller {

    /**
     * Both fields are static, so every request from this class shares one parser and one client.
     */
    private static Gson gson = new Gson();
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The collection API's base URL, read on each call from the serotv.collectionApi setting.
     */
    private static String collectionApi() {
        // When the property is unset, the built-in default base URL is used.
        return System.getProperty("serotv.collectionApi", "https://collection-api.example/collectionapi");
    }

    public static void getAllVideos(final Callback<List<Video>> callback) {
        client.get(collectionApi() + "/videos", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The caller's onSuccess runs inside this try, so an exception it throws is also
                // caught and reported through onFailure.
                try {
                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would otherwise lose, so Gson builds the list with the right element class.
                    List<Video> videos = gson.fromJson(responseString, new TypeToken<List<Video>>() {}.getType());
                    callback.onSuccess(videos);

                } catch (Exception e) {
                    // The response handler's own onFailure is reused, so parse errors reach the
                    // caller the same way HTTP errors do.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Follows the same request, parse and error path as getAllVideos, but for the playlists
     * endpoint.
     */
    public static void getPlaylists(final Callback<List<Playlist>> callback) {
        client.get(collectionApi() + "/playlists", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    List<Playlist> list = gson.fromJson(responseString, new TypeToken<List<Playlist>>() {}.getType());
                    callback.onSuccess(list);

                } catch (Exception e) {
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }
}
