package analytics.session;

import java.util.HashMap;
import java.util.Map;

/**
 * The document a config variant belongs to. types holds the registered types by name;
 * defaultType is used when a variant names none.
 */
public final class DocumentType {
    public static final Map<String, DocumentType> types = new HashMap<>();
    public static final DocumentType defaultType = new DocumentType("config");

    static {
        // Registers the default so a lookup of "config" in types finds it. types is a plain
        // HashMap.
        types.put(defaultType.name, defaultType);
    }

    public final String name;

    /**
     * The constructor does not add itself to types; callers must put it there.
     */
    public DocumentType(String name) {
        this.name = name;
    }
}
