/*
 * Loads "key=value" lines from a resource into a Hashtable. It reads UTF-8 one character at a
 * time, drops '\r', and hands each line to addLine at '\n' or end of stream. A missing resource
 * leaves the table empty, so get returns null for every key.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Strings by key, from a UTF-8 resource of "key=value" lines.
 */
public class TextTable {

    private final Hashtable table = new Hashtable();

    public TextTable(String path) {
        InputStream in = getClass().getResourceAsStream(path);
        if (in == null) {
            System.out.println(new StringBuffer().append("TextTable: no ").append(path).toString());
            return;
        }
        StringBuffer line = new StringBuffer();
        try {
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            int c;
            do {
                c = reader.read();
                // End of stream also flushes the buffer, so a last line without '\n' is kept.
                if (c == '\n' || c == -1) {
                    addLine(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            } while (c != -1);
            reader.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    private void addLine(String line) {
        int split = line.indexOf('=');
        // split > 0 requires a non-empty key, so lines with no '=' or starting with '=' are
        // skipped. The value runs from the first '=', so "a=b=c" maps a to "b=c". A repeated key
        // keeps its last value.
        if (split > 0) {
            table.put(line.substring(0, split), line.substring(split + 1));
        }
    }

    public String get(String key) {
        return (String) table.get(key);
    }
}
