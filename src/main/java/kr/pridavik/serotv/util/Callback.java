/*
 * Delivers an asynchronous request's parsed result, or the error that ended it.
 */
package kr.pridavik.serotv.util;

public interface Callback<T> {
    void onSuccess(T result);
    void onFailure(Throwable error);
}
