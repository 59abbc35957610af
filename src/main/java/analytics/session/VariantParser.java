/*
 * Turns the "variants" array of a JSON object into Variant objects. Each one is tied to a
 * DocumentType looked up by name or created on the spot, and carries its id, version, raw JSON and
 * named items. Array entries that are not objects are skipped.
 */
package analytics.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VariantParser {
    public static List<Variant> parseVariants(JSONObject json) {
        JSONArray variantsArray = json.optJSONArray("variants");
        // A missing array gives null, while an empty array gives an empty list.
        if (variantsArray == null) {
            return null;
        }
        List<Variant> variants = new ArrayList<>();
        for (int i = 0; i < variantsArray.length(); i++) {
            JSONObject variantsObject = variantsArray.optJSONObject(i);
            if (variantsObject != null) {
                // A missing "document" key falls back to the default type's name.
                String id = variantsObject.optString("document", DocumentType.defaultType.name);
                // Known type names reuse the shared DocumentType from the table, and any other
                // name gets a new instance.
                Variant variantDocument = new Variant(DocumentType.types.containsKey(id) ? DocumentType.types.get(id) : new DocumentType(id));
                // A missing or non-numeric id or version becomes 0.
                variantDocument.id = variantsObject.optInt("id");
                variantDocument.version = variantsObject.optInt("version");
                variantDocument.json = variantsObject;
                JSONArray itemsArray = variantsObject.optJSONArray("items");
                if (itemsArray != null) {
                    for (int j = 0; j < itemsArray.length(); j++) {
                        JSONObject itemObject = itemsArray.optJSONObject(j);
                        if (itemObject != null) {
                            // Items without a name are skipped, and the rest are stored under
                            // their name.
                            String name = itemObject.optString("name", null);
                            if (name != null) {
                                VariantItem item = new VariantItem(itemObject);
                                variantDocument.items.put(name, item);
                            }
                        }
                    }
                }
                variants.add(variantDocument);
            }
        }
        return variants;
    }
}
