package options;

/** Options of the open tool; nothing in the editor sends any yet. */
public class ToolOptions {

    public interface OptionListener {
    }
}
