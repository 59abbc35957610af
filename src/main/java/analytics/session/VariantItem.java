package analytics.session;

import org.json.JSONObject;

/**
 * One named item of a variant, kept as its JSON object.
 */
public final class VariantItem {
    /**
     * Kept as given, so later changes to the object show through here.
     */
    public final JSONObject json;

    public VariantItem(JSONObject json) {
        this.json = json;
    }
}
