package theme_engine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the model tree that a theme file is parsed into.
 */
public abstract class BaseModel {
    private BaseModel parent;
    private final List<BaseModel> children = new ArrayList<>();

    public List<BaseModel> getChildren() {
        return children;
    }

    public BaseModel getParent() {
        return parent;
    }

    public void setParent(BaseModel parent) {
        this.parent = parent;
    }
}
