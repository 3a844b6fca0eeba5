// Stand-in for Crashlytics' MetaDataStore: writes a session's user id and its keys.
package metadatastore;

import java.util.Map;

public interface MetadataStore {
    void writeValue(String sessionId, String value);

    void writeKeys(String sessionId, Map keys, boolean internal);
}
