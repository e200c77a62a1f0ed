package com.obvorio.mvp;

/**
 * What a presenter of the mvp layer tells its view. The screens name the same events in several
 * ways (onLoadError, onEmpty, onLoadComplete: no answer; onDataError, onLoadFailed: refused), so
 * each callback does nothing unless the view overrides it, and a presenter calls the names that
 * its views use.
 */
public interface DataView {

    /**
     * Data of the given type arrived.
     */
    default void onDataLoaded(String type, Object data) {
    }

    /**
     * Data of the given type arrived (the SKU dialog's name for it).
     */
    default void onDataResult(String type, Object result) {
    }

    /**
     * The server refused the request for data of the given type; data is its answer.
     */
    default void onDataError(String type, Object data) {
    }

    default void onLoadFailed(String type, Object result) {
    }

    /**
     * The request got no answer (network error).
     */
    default void onLoadError() {
    }

    default void onEmpty() {
    }

    default void onLoadComplete() {
    }

    /**
     * The view should close (the SKU dialog), e.g. when its data could not be loaded.
     */
    default void onDismiss() {
    }

    default void onEvent(String name, Object info) {
    }
}
