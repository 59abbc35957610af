package analytics.session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A config variant of a document: id, version, its JSON and its items by name.
 */
public final class Variant {
    /**
     * Fixed at creation; the other fields are filled in afterwards.
     */
    public final DocumentType documentType;
    public int id;
    public int version;
    public JSONObject json;
    /**
     * Keyed by item name, so a second item with the same name replaces the first.
     */
    public final Map<String, VariantItem> items = new HashMap<>();

    public Variant(DocumentType documentType) {
        this.documentType = documentType;
    }
}
