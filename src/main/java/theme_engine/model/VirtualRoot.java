package theme_engine.model;

/**
 * The invisible root of one parse; the file's top-level model is its first child.
 */
public class VirtualRoot extends BaseModel {
}
