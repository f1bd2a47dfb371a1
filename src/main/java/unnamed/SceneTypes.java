package unnamed;

/**
 * Scene display types (220xx). System scenes answer device events (battery 22012, 22014,
 * 22016) and are not capped; the other scenes are counted against the caps.
 */
public final class SceneTypes {
    public static boolean isSystemScene(int type) {
        return type == 22012 || type == 22014 || type == 22016;
    }

    public static boolean isCountedScene(int type) {
        // type / 100 == 220 takes 22000 to 22099. For example, 22012 is in that range but is a
        // system scene, so it is not counted.
        return type / 100 == 220 && !isSystemScene(type);
    }
}
