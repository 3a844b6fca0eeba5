// Stand-in for kotlinx-serialization's Json: its configuration.
package json;

public class JsonFormat {
    public Object configuration;
}
