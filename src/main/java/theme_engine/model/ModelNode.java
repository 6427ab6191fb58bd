package theme_engine.model;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * A model tag with its XML attributes, name to value.
 */
public class ModelNode extends BaseModel {
    private final Map<String, String> attributes = new HashMap<>();

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Reads the attributes of the tag the parser stands on and joins the parent's children.
     */
    public static ModelNode create(XmlPullParser parser, BaseModel parent) {
        ModelNode node = new ModelNode();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        node.setParent(parent);
        if (parent != null) {
            parent.getChildren().add(node);
        }
        return node;
    }
}
