package co.caldevo.library.model.datastores;

/**
 * DataItemStore.DataItemStoreListener under the name the watch's settings take.
 */
public interface DataStoreListener extends DataItemStore.DataItemStoreListener {
}
